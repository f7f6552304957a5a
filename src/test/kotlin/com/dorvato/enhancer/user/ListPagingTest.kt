/*
 * Checks setListData against a WallpaperListAdapter set up for load-more. Page 1 replaces the
 * data, and later pages append. Load-more ends on the last page, on a short single page or on an
 * empty later page. A null result for page 1 clears the list.
 */
package com.dorvato.enhancer.user

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorvato.enhancer.adapter.WallpaperListAdapter
import com.dorvato.enhancer.bean.WallpaperBean
import com.dorvato.enhancer.http.ListBean
import com.dorvato.enhancer.setListData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListPagingTest {
    /**
     * Item ids are page-index, so "3-3" is the fourth item of page 3; totalPage is the fifth
     * argument.
     */
    private fun page(n: Int, size: Int, totalPage: Int) =
        ListBean(null, n, null, null, totalPage, 10, List(size) { WallpaperBean(id = "$n-$it") })

    /** A load-more adapter as WallpaperListFragment sets it up. */
    private fun adapter() = WallpaperListAdapter(2).apply {
        loadMoreModule.setOnLoadMoreListener { }
        loadMoreModule.isEnableLoadMore = true
    }

    private fun WallpaperListAdapter.state() = data.size to loadMoreModule.loadMoreStatus

    @Test
    fun setListDataReplacesPageOneAppendsLaterPagesAndEndsLoadMoreAtTheEnd() {
        val paged = adapter()
        paged.setListData(1, page(1, 10, 3))
        assertEquals(10 to LoadMoreStatus.Complete, paged.state())
        paged.setListData(2, page(2, 10, 3))
        assertEquals(20 to LoadMoreStatus.Complete, paged.state())
        paged.setListData(3, page(3, 4, 3))
        // 10 + 10 + 4 = 24 items, and page 3 of 3 ends load-more.
        assertEquals(24 to LoadMoreStatus.End, paged.state())
        assertEquals("3-3", paged.data.last().id)

        val short = adapter()
        short.setListData(1, page(1, 3, 1))
        assertEquals(3 to LoadMoreStatus.End, short.state())

        val emptyLater = adapter()
        emptyLater.setListData(1, page(1, 10, 5))
        emptyLater.setListData(2, page(2, 0, 5))
        // An empty page 2 of 5 appends nothing but still ends load-more.
        assertEquals(10 to LoadMoreStatus.End, emptyLater.state())

        emptyLater.setListData(1, page(1, 10, 5))
        emptyLater.setListData(1, null)
        assertEquals(0, emptyLater.data.size)
    }
}
