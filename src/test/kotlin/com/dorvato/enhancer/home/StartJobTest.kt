/*
 * Robolectric tests of app start-up and the main screen, checked against the shared test server's
 * recorded calls and the login state kept in preferences. Each welcome-screen run waits until
 * WelcomeActivity finishes and then reads the activity it started. That path is checked three
 * ways: a good login refreshed at start, an offline start that keeps the stored login, and a
 * refused token that wipes it. The main-screen tests cover the home pop, the two tabs, a
 * recreation and the two-step back exit. The pop's showing interval is driven by planting its
 * last-shown time in preferences before each launch.
 */
package com.dorvato.enhancer.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dorvato.enhancer.JobTest
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.WelcomeActivity
import com.dorvato.enhancer.bean.HomePopBean
import com.dorvato.enhancer.fragment.HomeFragment
import com.dorvato.enhancer.fragment.UserFragment
import com.dorvato.enhancer.utils.PreferenceUtil
import com.dorvato.enhancer.views.CustomHomeAdsPop
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The pop-ups (XPopup views) shown over the activity's content. */
inline fun <reified T : View> Activity.popups(): List<T> {
    // Only direct children of the content frame are checked, so a view nested inside another child
    // is not found.
    val content = findViewById<ViewGroup>(android.R.id.content)
    return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<T>()
}

@RunWith(RobolectricTestRunner::class)
class StartJobTest : JobTest() {
    /**
     * One day in milliseconds, 86,400,000; the trailing L makes the result a Long, so it subtracts
     * straight from currentTimeMillis.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Undoes the trampoline IO scheduler that homePopFollowsItsIntervalRule installs, so later
     * tests get the normal IO threads back.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun startWelcome(): WelcomeActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The welcome screen finishes itself once it has started the next screen, so after this
        // wait callers can read that screen from the returned activity's shadow.
        waitFor("the splash to move on") { welcome.isFinishing }
        return welcome
    }

    @Test
    fun loggedInStartRefreshesTheUserBeforeOpeningMain() {
        logIn("ann@example.com", "Ann")
        // VIP is granted after logIn, so the level and vip flag checked below can only have come
        // from the refresh made at start.
        server.grantVip("ann@example.com")
        val welcome = startWelcome()
        assertEquals(1, server.calls("app/auth/refresh").size)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        assertTrue(PreferenceUtil.isLogin(app))
        assertEquals(1, PreferenceUtil.getUserLevel(app))
        assertEquals(1, PreferenceUtil.getUserInfo(app)?.vip)
    }

    @Test
    fun refreshAtStartKeepsTheLoginOfflineAndClearsOneTheServerRefuses() {
        // The login is written straight into preferences with a token the server never issued, so
        // only the server can tell that it is bad.
        PreferenceUtil.setIsLogin(app, true)
        PreferenceUtil.setUserLevel(app, 1)
        PreferenceUtil.setUserInfo(app, "{\"nickName\":\"Ann\"}")
        PreferenceUtil.setToken(app, "a-token-the-server-never-issued")
        // With no network the refresh fails, and every stored login value must survive unchanged.
        offline()
        startWelcome()
        assertTrue(PreferenceUtil.isLogin(app))
        assertEquals(1, PreferenceUtil.getUserLevel(app))
        assertEquals("a-token-the-server-never-issued", PreferenceUtil.getToken(app))

        // Back online, the same start reaches the server, which refuses the token. The screen
        // still goes on to MainActivity, but the whole login is wiped: flag false, level 0, token
        // empty and no user info.
        server.attach()
        val welcome = startWelcome()
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        assertFalse(PreferenceUtil.isLogin(app))
        assertEquals(0, PreferenceUtil.getUserLevel(app))
        assertEquals("", PreferenceUtil.getToken(app))
        assertNull(PreferenceUtil.getUserInfo(app))
    }

    @Test
    fun mainShowsTheHomePopSwitchesTabsAndLeavesOnASecondBack() {
        // The eighth argument, the one the interval test varies, is 0 here, so the pop shows on
        // this launch whatever last-shown time is stored.
        server.homePop = HomePopBean(0, 0, "en", server.fileUrl("static/icon/power.png"), 0, "", "Offer", 0, "1")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        var main = screen.get()
        waitFor("device refresh") { server.calls("app/device/refresh").isNotEmpty() }
        waitFor("home pop") { main.popups<CustomHomeAdsPop>().isNotEmpty() }
        // single() also asserts that exactly one home pop was added; tapping its close icon
        // removes it at once, with no wait.
        main.popups<CustomHomeAdsPop>().single().findViewById<View>(R.id.cancel_iv).performClick()
        assertTrue(main.popups<CustomHomeAdsPop>().isEmpty())

        // single fails if no fragment or more than one is visible, so each check also proves the
        // other tab is hidden.
        fun visible() = main.supportFragmentManager.fragments.single { it.isVisible }
        main.findViewById<View>(R.id.tab_user_layout).performClick()
        waitFor("user tab") { visible() is UserFragment }
        // The selected icon and the unselected home label show that the tab bar follows the click,
        // not only the fragment.
        assertTrue(main.findViewById<View>(R.id.tab_user_iv).isSelected)
        assertFalse(main.findViewById<View>(R.id.tab_home_tv).isSelected)
        main.findViewById<View>(R.id.tab_home_layout).performClick()
        waitFor("home tab") { visible() is HomeFragment }
        assertTrue(main.findViewById<View>(R.id.tab_home_tv).isSelected)

        // Recreated, as after a rotation: the restored tabs give way to the new ones.
        server.homePop = null
        // With homePop cleared, no pop covers the recreated screen.
        main = screen.recreate().get()
        // Exactly one fragment of each class in main_container, home first: after recreation the
        // restored pair is not doubled by the new pair.
        assertEquals(listOf(HomeFragment::class.java, UserFragment::class.java), main.supportFragmentManager.fragments.filter { it.id == R.id.main_container }.map { it.javaClass })

        // The first back shows the exit tip toast and keeps the activity; the second, right after,
        // finishes it.
        main.onBackPressed()
        assertEquals(main.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun homePopFollowsItsIntervalRule() {
        // Requests run on the subscribing thread, so each answer is waiting once the activity is set up.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // This is the store and key that PreferenceUtil.getHomePopShowTime reads back, so the
        // last-shown time can be planted before each launch.
        val prefs = app.getSharedPreferences("prefs_store", Context.MODE_PRIVATE)
        fun launch(interval: Int, lastShown: Long): Boolean {
            server.homePop = HomePopBean(0, 0, "en", server.fileUrl("static/icon/power.png"), 0, "", "Offer", interval, "1")
            // commit writes synchronously, so the planted time is in place before the activity
            // starts.
            prefs.edit().putLong("pop_time", lastShown).commit()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Runs the main-thread work that the answered request posted, so by now the pop has
            // either been shown or not.
            shadowOf(main.mainLooper).idle()
            return main.popups<CustomHomeAdsPop>().isNotEmpty()
        }
        // now is taken before any launch, so a time saved during a launch is at least now.
        val now = System.currentTimeMillis()
        // Interval 0: every launch, the last-shown time untouched.
        assertTrue(launch(0, now - day))
        assertEquals(now - day, PreferenceUtil.getHomePopShowTime(app))
        // Not yet more than 3 days: not shown, time kept.
        assertFalse(launch(3, now - 3 * day + 60_000))
        assertEquals(now - 3 * day + 60_000, PreferenceUtil.getHomePopShowTime(app))
        // More than 3 days, or never shown: shown and the time saved.
        assertTrue(launch(3, now - 4 * day - 60_000))
        assertTrue(PreferenceUtil.getHomePopShowTime(app) >= now)
        // A stored 0 acts as never shown: now minus 0 is far beyond any interval.
        assertTrue(launch(3, 0))
        assertTrue(PreferenceUtil.getHomePopShowTime(app) >= now)
    }
}
