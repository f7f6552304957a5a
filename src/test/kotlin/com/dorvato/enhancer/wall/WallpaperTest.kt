package com.dorvato.enhancer.wall

import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.WallDetailActivity
import com.dorvato.enhancer.activity.WallPaperActivity
import com.dorvato.enhancer.adapter.WallpaperListAdapter
import com.dorvato.enhancer.fragment.WallpaperListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WallpaperTest : WallJobTest() {

    private fun homeHotItem(main: MainActivity, position: Int): android.view.View? =
        main.findViewById<RecyclerView>(R.id.home_fun_rv).item(0)?.findViewById<RecyclerView>(R.id.item_list_rv)?.item(position)

    private fun WallPaperActivity.tabTitles(): List<String> =
        findViewById<ViewGroup>(R.id.paper_indicator).let { indicator ->
            val titles = ArrayList<String>()
            fun walk(v: android.view.View) {
                if (v is TextView) titles += v.text.toString()
                if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(indicator)
            titles
        }

    private fun WallPaperActivity.list(typeId: String): RecyclerView? =
        supportFragmentManager.fragments.filterIsInstance<WallpaperListFragment>()
            .find { it.arguments?.getString("type_id") == typeId }?.view?.findViewById(R.id.recyclerView)

    private val RecyclerView.walls get() = (adapter as WallpaperListAdapter).data

    @Test
    fun wallpaperFromHomeListsTypesPagesRefreshesAndSavesAFreeImage() {
        logIn()
        val main = open(MainActivity::class.java)
        waitFor("home list") { homeHotItem(main, 0) != null }
        homeHotItem(main, 0)!!.performClick()
        val walls = follow(main, WallPaperActivity::class.java)
        waitFor("type tabs") { walls.tabTitles().size == 3 }
        assertEquals(listOf("Nature", "City", "Abstract"), walls.tabTitles())

        waitFor("first page") { walls.list("w1")?.adapter?.let { (it as WallpaperListAdapter).data.size } == 10 }
        val list = walls.list("w1")!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor("second page") { list.walls.size == 12 }
        assertEquals("2", server.calls("app/wallpaper/list").last().params["pageNo"])

        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(walls.findViewById(R.id.refreshView), "mListener").onRefresh()
        waitFor("refresh") { list.walls.size == 10 }
        assertEquals("1", server.calls("app/wallpaper/list").last().params["pageNo"])

        walls.findViewById<ViewGroup>(R.id.paper_indicator).let { } 
        waitFor("list item") { list.item(0) != null }
        list.item(0)!!.performClick()
        val detail = follow(walls, WallDetailActivity::class.java)
        click(detail, R.id.wall_download_layout)
        waitFor("save pop") { detail.popView(R.id.pop_title_tv) != null }
        assertEquals(detail.getString(R.string.save_album_success), detail.popText(R.id.pop_title_tv))
        val saved = shadowOf(detail.contentResolver).insertStatements.single()
        assertTrue(saved.contentValues.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH).endsWith("Enhance"))
        assertEquals("w1-1", server.calls("app/wallpaper/functionAuth").single().params["id"])
        detail.popView(R.id.pop_view_tv)!!.performClick()
        assertTrue(detail.isFinishing)
    }
}
