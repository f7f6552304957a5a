/*
 * Robolectric tests of the wallpaper and avatar pages: reaching them from the home hot row, their
 * type tabs, paging and pull-to-refresh, and saving an image from WallDetailActivity. Every save
 * asks functionAuth first. A free item saves at once. A locked item shows a reward pop, unless the
 * user is a VIP. The pop's watch button plays a rewarded ad that rewardVerify must confirm, or,
 * when RewardedAd.testAd is off, saves without an ad. Its VIP button opens PayVipActivity.
 * awaitSaved checks the save pop's title and compares the written bytes with the server's file.
 */
package com.dorvato.enhancer.wall

import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.WallDetailActivity
import com.dorvato.enhancer.activity.WallPaperActivity
import com.dorvato.enhancer.adapter.WallpaperListAdapter
import com.dorvato.enhancer.fragment.WallpaperListFragment
import com.dorvato.enhancer.utils.PreferenceUtil
import com.google.android.gms.ads.rewarded.RewardedAd
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WallpaperTest : WallJobTest() {

    /**
     * The hot row is the first item of home_fun_rv, and its inner list holds wallpapers at
     * position 0 and avatars at position 1, as the tests open them.
     */
    private fun homeHotItem(main: MainActivity, position: Int): View? =
        main.findViewById<RecyclerView>(R.id.home_fun_rv).item(0)?.findViewById<RecyclerView>(R.id.item_list_rv)?.item(position)

    /** Opens the wallpaper (or avatar) page from the home list's hot row. */
    private fun openFromHome(position: Int): WallPaperActivity {
        val main = open(MainActivity::class.java)
        waitFor("home list") { homeHotItem(main, position) != null }
        homeHotItem(main, position)!!.performClick()
        return follow(main, WallPaperActivity::class.java)
    }

    /**
     * Each type tab has its own WallpaperListFragment, found by its type_id argument. The result
     * is null until that fragment and its view exist, so callers poll it.
     */
    private fun WallPaperActivity.list(typeId: String): RecyclerView? =
        supportFragmentManager.fragments.filterIsInstance<WallpaperListFragment>()
            .find { it.arguments?.getString("type_id") == typeId }?.view?.findViewById(R.id.recyclerView)

    /**
     * This is the adapter's data list, which grows as pages load; for w1 it goes from 10 to 12
     * items.
     */
    private val RecyclerView.walls get() = (adapter as WallpaperListAdapter).data

    /** Waits for a type's first page, taps the image at [position] and asks to save it. */
    private fun WallPaperActivity.tapAndGet(typeId: String, position: Int): WallDetailActivity {
        waitFor("list of $typeId") { list(typeId)?.item(position) != null }
        list(typeId)!!.item(position)!!.performClick()
        return follow(this, WallDetailActivity::class.java).also { click(it, R.id.wall_download_layout) }
    }

    private fun WallDetailActivity.awaitSaved(key: String) {
        waitFor("save pop") { popView(R.id.pop_title_tv) != null }
        assertEquals(getString(R.string.save_album_success), popText(R.id.pop_title_tv))
        // The display name of the last MediaStore insert names the file written under
        // filesDir/Enhance. Matching its bytes against the server's file proves the saved image is
        // the one served.
        val name = shadowOf(app.contentResolver).insertStatements.last().contentValues.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME)
        assertEquals(server.file(key)!!.toList(), File(app.filesDir, "Enhance/$name").readBytes().toList())
    }

    @Test
    fun wallpapersFromHomeListTypesPageRefreshAndSaveAFreeImage() {
        logIn()
        val walls = openFromHome(0)
        waitFor("type tabs") { walls.texts(R.id.paper_indicator).size == 3 }
        assertEquals(listOf("Nature", "City", "Abstract"), walls.texts(R.id.paper_indicator))
        // The first page holds 10 of w1's items.
        waitFor("first page") { walls.list("w1")?.walls?.size == 10 }
        val list = walls.list("w1")!!
        // Scrolling to the last loaded item makes the list request page 2, which brings the total
        // to 12.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor("second page") { list.walls.size == 12 }
        assertEquals("2", server.calls("app/wallpaper/list").last().params["pageNo"])
        val before = server.calls("app/wallpaper/list").size
        // SwipeRefreshLayout keeps its listener in the private field mListener, so the test reads
        // it by reflection and calls onRefresh directly. The first request after that must ask for
        // page 1 again.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(walls.findViewById(R.id.refreshView), "mListener").onRefresh()
        waitFor("refresh") { server.calls("app/wallpaper/list").size > before }
        assertEquals("1", server.calls("app/wallpaper/list")[before].params["pageNo"])

        walls.findViewById<View>(R.id.paper_indicator).withText("City")!!.performClick()
        // Tapping the City title moves the pager to its page 1.
        assertEquals(1, walls.findViewById<ViewPager2>(R.id.paper_pager).currentItem)
        val detail = walls.tapAndGet("w2", 0)
        detail.awaitSaved("static/wallpaper/w2-1.png")
        // Position 0 of w2 is w2-1, a free item, and the save takes exactly one functionAuth call
        // with its id.
        assertEquals("w2-1", server.calls("app/wallpaper/functionAuth").single().params["id"])
        // The save pop's view button finishes the detail page.
        detail.popView(R.id.pop_view_tv)!!.performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun avatarsFromHomeUseTheAvatarTypesListAndCheck() {
        logIn()
        val avatars = openFromHome(1)
        waitFor("avatar tabs") { avatars.texts(R.id.paper_indicator).size == 2 }
        assertEquals(listOf("Cartoon", "Portrait"), avatars.texts(R.id.paper_indicator))
        waitFor("avatar list") { avatars.list("a1")?.walls?.size == 10 }
        // Avatar lists lay out in two columns.
        assertEquals(2, (avatars.list("a1")!!.layoutManager as GridLayoutManager).spanCount)
        avatars.tapAndGet("a1", 1).awaitSaved("static/avatar/a1-2.png")
        assertEquals("a1-2", server.calls("app/avatar/functionAuth").single().params["id"])
        // Avatar pages use only the avatar endpoints, so no wallpaper list is ever requested.
        assertTrue(server.calls("app/wallpaper/list").isEmpty())

        // A media store that adds no row: the save is reported as failed.
        mediaStoreAddsNoRows()
        val refused = avatars.tapAndGet("a1", 3)
        waitFor("save pop") { refused.popView(R.id.pop_title_tv) != null }
        assertEquals(refused.getString(R.string.save_fail), refused.popText(R.id.pop_title_tv))
    }

    @Test
    fun lockedWallpaperIsSavedAfterAVerifiedRewardAdOrWithoutAnAdWhenNoneLoads() {
        logIn()
        val walls = open(WallPaperActivity::class.java)

        // With testAd on, a rewarded ad loads. Position 2 is w1-3, a locked item, so the reward
        // pop appears.
        RewardedAd.testAd = true
        val rewarded = walls.tapAndGet("w1", 2)
        waitFor("reward pop") { rewarded.popView(R.id.pop_watch_ad_tv) != null }
        rewarded.popView(R.id.pop_watch_ad_tv)!!.performClick()
        rewarded.awaitSaved("static/wallpaper/w1-3.png")
        // One rewardVerify call is made, and the server holds one reward for the user.
        assertEquals(1, server.calls("app/googleAds/rewardVerify").size)
        assertEquals(1, server.user("ann@example.com")!!.rewards)
        // Saving it again takes a new ad, verified again.
        rewarded.onBackPressedDispatcher.onBackPressed()
        // Going back dismisses the save pop, so the second save starts with no pop shown.
        assertNull(rewarded.popView(R.id.pop_title_tv))
        click(rewarded, R.id.wall_download_layout)
        waitFor("reward pop") { rewarded.popView(R.id.pop_watch_ad_tv) != null }
        rewarded.popView(R.id.pop_watch_ad_tv)!!.performClick()
        // Waiting on the server's reward count makes sure the second verification arrived before
        // the save is checked.
        waitFor("second reward") { server.user("ann@example.com")!!.rewards == 2 }
        rewarded.awaitSaved("static/wallpaper/w1-3.png")
        assertEquals(2, server.calls("app/googleAds/rewardVerify").size)

        // With testAd off no ad loads. The watch button still saves w1-6, and the verify count
        // stays at 2.
        RewardedAd.testAd = false
        val noAd = walls.tapAndGet("w1", 5)
        waitFor("reward pop") { noAd.popView(R.id.pop_watch_ad_tv) != null }
        noAd.popView(R.id.pop_watch_ad_tv)!!.performClick()
        noAd.awaitSaved("static/wallpaper/w1-6.png")
        assertEquals(2, server.calls("app/googleAds/rewardVerify").size)

        val toVip = walls.tapAndGet("w1", 8)
        waitFor("reward pop") { toVip.popView(R.id.pop_pay_vip_layout) != null }
        // The pop's VIP button opens PayVipActivity and no save pop follows.
        toVip.popView(R.id.pop_pay_vip_layout)!!.performClick()
        assertEquals(PayVipActivity::class.java.name, shadowOf(toVip).nextStartedActivity.component?.className)
        assertNull(toVip.popView(R.id.pop_title_tv))
    }

    @Test
    fun rewardTheServerDoesNotVerifySavesNothing() {
        logIn()
        RewardedAd.testAd = true
        val detail = open(WallPaperActivity::class.java).tapAndGet("w1", 2)
        waitFor("reward pop") { detail.popView(R.id.pop_watch_ad_tv) != null }
        // A token the server never issued makes rewardVerify fail. The app then toasts
        // verify_failed and saves nothing.
        PreferenceUtil.setToken(app, "expired")
        detail.popView(R.id.pop_watch_ad_tv)!!.performClick()
        waitFor("verify answer") { ShadowToast.getTextOfLatestToast()?.startsWith(detail.getString(R.string.verify_failed)) == true }
        assertEquals(1, server.calls("app/googleAds/rewardVerify").size)
        assertNull(detail.popView(R.id.pop_title_tv))
        // isNullOrEmpty covers both a missing Enhance folder, for which listFiles gives null, and
        // an empty one.
        assertTrue(File(app.filesDir, "Enhance").listFiles().isNullOrEmpty())
    }

    @Test
    fun vipSavesALockedWallpaperWithoutTheRewardPop() {
        logIn(vip = true)
        val walls = open(WallPaperActivity::class.java)
        // A VIP saves the locked w1-3 directly, and no watch-ad pop is shown.
        val detail = walls.tapAndGet("w1", 2)
        detail.awaitSaved("static/wallpaper/w1-3.png")
        assertNull(detail.popView(R.id.pop_watch_ad_tv))
    }
}
