package com.dorvato.enhancer

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.dorvato.enhancer.server.StandInServer
import com.dorvato.enhancer.utils.PreferenceUtil
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.util.ReflectionHelpers
import rxhttp.RxHttpPlugins

/** Base of the job tests: the app runs against the stand-in server, which each test starts anew. */
abstract class JobTest {
    lateinit var server: StandInServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // A new server per test keeps recorded calls and users from carrying over.
        server = StandInServer.start()
        // attach() also undoes offline().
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
        // The token comes from the server, so later requests authenticate as this user.
        val token = server.signIn(openId, nickName)
        if (vip) server.grantVip(openId)
        // vip is stored as 1 or 0, the same value given to setUserLevel below.
        PreferenceUtil.setUserInfo(app, mapOf("nickName" to nickName, "googleOpenId" to openId, "token" to token, "vip" to if (vip) 1 else 0).toJson())
        PreferenceUtil.setUserLevel(app, if (vip) 1 else 0)
        PreferenceUtil.setIsLogin(app, true)
        PreferenceUtil.setToken(app, token)
    }

    /** Requests that found no network since [offline]. */
    val offlineRequests = AtomicInteger()

    /** Takes the app off the network: each request fails as with no connection, until server.attach(). */
    fun offline() = RxHttpPlugins.init(OkHttpClient.Builder().addInterceptor { offlineRequests.incrementAndGet(); throw IOException("No network") }.build())

    /** Has the media store add no rows: its insert answers null. */
    fun mediaStoreAddsNoRows() = ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    })

    /** Runs the main looper until the condition holds, while requests are answered on other threads. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round runs the queued main-looper tasks, then checks the condition.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The condition is checked before the deadline, so one that holds at the deadline
            // still passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // The pause gives request threads time to answer before the next round.
            Thread.sleep(20)
        }
    }
}
