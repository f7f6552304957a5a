/*
 * Drives the home screen against the server that JobTest starts: the category list and its tool
 * grids, the error view when the server is unreachable, and the upgrade button for logged-out and
 * logged-in users. Each test builds MainActivity anew and waits on the main looper for network
 * results.
 */
package com.dorvato.enhancer.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvato.enhancer.JobTest
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.views.CustomLoginPop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeJobTest : JobTest() {

    /**
     * setup() runs create, start and resume, so the screen is live when it is returned.
     */
    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun homeListsTheServersToolCategoriesEachInItsGrid() {
        val main = startMain()
        val list = main.findViewById<RecyclerView>(R.id.home_fun_rv)
        // Three categories is what the server lists; waitFor idles the main looper until the
        // adapter has them.
        waitFor("tool list") { list.adapter!!.itemCount == 3 }
        assertEquals("Repair and enhance your photos and videos", main.findViewById<TextView>(R.id.home_title_tv).text)
        // (label, columns, tools) per category, as the server lists them.
        val rows = (0 until 3).map { i ->
            list.scrollToPosition(i)
            waitFor("category $i") { list.findViewHolderForAdapterPosition(i) != null }
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            val grid = row.findViewById<RecyclerView>(R.id.item_list_rv)
            Triple(row.findViewById<TextView>(R.id.item_label_tv).text.toString(),
                (grid.layoutManager as GridLayoutManager).spanCount, grid.adapter!!.itemCount)
        }
        assertEquals(listOf(Triple("Hot", 3, 2), Triple("Photo", 2, 5), Triple("Video", 2, 4)), rows)

        // A tool tapped while logged out asks for a login.
        list.scrollToPosition(1)
        waitFor("photo category") { list.findViewHolderForAdapterPosition(1) != null }
        val photoGrid = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.item_list_rv)
        waitFor("photo tools") { photoGrid.childCount > 0 }
        photoGrid.getChildAt(0).performClick()
        // Logged out, the tap opens exactly one login popup and starts no activity.
        assertEquals(1, main.popups<CustomLoginPop>().size)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun failedHomeLoadShowsTheErrorWithItsMessage() {
        val port = server.port
        // Stopping the server before the activity starts makes the home request fail. The port is
        // kept to check that the error text names the unreachable address.
        server.stop()
        val main = startMain()
        waitFor("error view") { main.findViewById<TextView>(R.id.load_error_tv) != null }
        val message = main.findViewById<TextView>(R.id.load_error_tv).text.toString()
        assertTrue(message, message.contains("127.0.0.1:$port"))
        // The list stays empty after the failure.
        assertEquals(0, main.findViewById<RecyclerView>(R.id.home_fun_rv).adapter!!.itemCount)
    }

    @Test
    fun upgradeOpensVipPageWhenLoggedInElseTheLoginPop() {
        val main = startMain()
        val upgrade = main.findViewById<View>(R.id.home_upgrade_tv)
        upgrade.performClick()
        assertEquals(1, main.popups<CustomLoginPop>().size)
        assertNull(shadowOf(main).nextStartedActivity)
        main.popups<CustomLoginPop>().single().performClick() // touch outside closes it

        // After logIn stores a server-issued token, the same button opens PayVipActivity and shows
        // no popup.
        logIn()
        upgrade.performClick()
        assertEquals(PayVipActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.popups<CustomLoginPop>().isEmpty())
    }
}
