/*
 * Robolectric tests of the home screen's ads. A non-VIP user gets a banner AdView and a VIP gets
 * none. The home pop-up comes from server.homePop, which is set before MainActivity opens. Each
 * pop test waits for the cover image and taps it, then checks what was started: the VIP page, or a
 * web page with the pop's link and title. For a logged-out user and a pop that needs login, the
 * tap shows a login popup instead.
 */
package com.dorvato.enhancer.wall

import android.os.Looper
import android.view.ViewGroup
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.WebViewActivity
import com.dorvato.enhancer.bean.HomePopBean
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest : WallJobTest() {

    private fun homeBanner(main: MainActivity) = main.findViewById<ViewGroup>(R.id.home_banner_ad_layout)

    @Test
    fun homePlacesABannerForANonVipAndNoneForAVip() {
        logIn()
        val banner = homeBanner(open(MainActivity::class.java))
        // The banner layout holds the AdView as its first child.
        assertTrue(banner.getChildAt(0) is AdView)
        // After signing in as a VIP, a newly opened MainActivity leaves the banner layout empty.
        logIn("vip@example.com", "Vic", vip = true)
        assertEquals(0, homeBanner(open(MainActivity::class.java)).childCount)
    }

    /**
     * The arguments go to HomePopBean by position, with loginPower first. As the tests show, type
     * 99 opens the VIP page and type 0 opens url in WebViewActivity.
     */
    private fun pop(type: Int, url: String?, interval: Int = 0, loginPower: Int = 0) =
        HomePopBean(loginPower, 1, "en", server.fileUrl("static/icon/power.png"), type, url, "Offer", interval, "1")

    private fun MainActivity.awaitPop() = apply { waitFor("home pop") { popView(R.id.cover_iv) != null } }

    @Test
    fun homeAdsPopOpensTheVipPageOrItsLink() {
        logIn()
        server.homePop = pop(99, null)
        val vipMain = open(MainActivity::class.java).awaitPop()
        vipMain.popView(R.id.cover_iv)!!.performClick()
        assertEquals(PayVipActivity::class.java.name, shadowOf(vipMain).nextStartedActivity.component?.className)
        // The tap also dismisses the pop.
        assertNull(vipMain.popView(R.id.cover_iv))

        val link = server.baseUrl + "app/aboutUs/index"
        server.homePop = pop(0, link, interval = 1)
        val linkMain = open(MainActivity::class.java).awaitPop()
        linkMain.popView(R.id.cover_iv)!!.performClick()
        val web = shadowOf(linkMain).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals(link to "Offer", web.getStringExtra("url") to web.getStringExtra("title"))

        // This third open requests the pop again, making three requests in all, but with interval
        // 1 the pop must not show. The fifteen idle-and-sleep rounds give a late show time to
        // appear before the null check.
        val again = open(MainActivity::class.java)
        waitFor("second pop request") { server.calls("app/openWin/google").size == 3 }
        repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(again.popView(R.id.cover_iv))
    }

    @Test
    fun homeAdsPopThatNeedsLoginAsksALoggedOutUserToLogIn() {
        server.homePop = pop(99, null, loginPower = 1)
        val main = open(MainActivity::class.java).awaitPop()
        main.popView(R.id.cover_iv)!!.performClick()
        // A pop with loginPower 1 shows a login popup for a logged-out user and starts no
        // activity.
        assertNotNull(main.popView(R.id.login_btn))
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
