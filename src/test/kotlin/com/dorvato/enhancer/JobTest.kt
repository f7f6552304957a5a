package com.dorvato.enhancer

import android.app.Application
import android.os.Looper
import com.dorvato.enhancer.server.StandInServer
import com.dorvato.enhancer.utils.PreferenceUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Base of the job tests: the app runs against the stand-in server, which each test starts anew. */
abstract class JobTest {
    lateinit var server: StandInServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.attach()
    }

    @After
    fun stopServer() {
        server.stop()
        // EventBus's default instance outlives the test: drop the screens this test left registered
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
    }

    /** Logs a user in as GoogleLoginActivity does after loginByGoogle, with a token the server issued. */
    fun logIn(openId: String = "ann@example.com", nickName: String = "Ann", vip: Boolean = false) {
        val token = server.signIn(openId, nickName)
        if (vip) server.grantVip(openId)
        PreferenceUtil.setUserInfo(app, mapOf("nickName" to nickName, "googleOpenId" to openId, "token" to token, "vip" to if (vip) 1 else 0).toJson())
        PreferenceUtil.setUserLevel(app, if (vip) 1 else 0)
        PreferenceUtil.setIsLogin(app, true)
        PreferenceUtil.setToken(app, token)
    }

    /** Runs the main looper until the condition holds, while requests are answered on other threads. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
