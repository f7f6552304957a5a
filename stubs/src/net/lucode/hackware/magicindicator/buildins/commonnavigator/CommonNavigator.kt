// Replacement for the MagicIndicator library: only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A horizontal, scrollable row of the adapter's titles with its indicator drawn behind them.
 * The current page's title is selected; setting the adapter (again) rebuilds the row and keeps
 * the current page. In adjust mode the titles share the width equally instead of scrolling.
 */
class CommonNavigator(context: Context) : FrameLayout(context) {
    private val scrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
    }
    private val content = FrameLayout(context)
    private val titleContainer = LinearLayout(context)
    private var titles: List<View?> = emptyList()
    private var indicator: IPagerIndicator? = null
    private var currentIndex = 0

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            rebuild()
        }

    var isAdjustMode = false
        set(value) {
            field = value
            rebuild()
        }

    /** Same switch as [isAdjustMode], under the name WallPaperActivity writes. */
    var adjustMode: Boolean
        get() = isAdjustMode
        @JvmName("setAdjustModeAlias") set(value) {
            isAdjustMode = value
        }

    init {
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        scrollView.addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        titleContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> (indicator as? View)?.invalidate() }
    }

    private fun rebuild() {
        content.removeAllViews()
        titleContainer.removeAllViews()
        val adapter = adapter ?: return
        val count = adapter.count
        titles = (0 until count).map { adapter.getTitleView(context, it) as? View }
        titles.forEach { title ->
            if (title == null) return@forEach
            val params = if (isAdjustMode) {
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            titleContainer.addView(title, params)
        }
        indicator = adapter.getIndicator(context)
        (indicator as? View)?.let { content.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        val titleWidth = if (isAdjustMode) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
        content.addView(titleContainer, LayoutParams(titleWidth, LayoutParams.MATCH_PARENT))
        indicator?.onTitlesProvided(titles)
        select(currentIndex)
        // Set during the pager's own layout, the new views miss that pass: lay them out after it.
        post { titleContainer.requestLayout() }
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageSelected(position: Int) {
        currentIndex = position
        select(position)
        titles.getOrNull(position)?.let { title ->
            scrollView.smoothScrollTo(title.left + title.width / 2 - scrollView.width / 2, 0)
        }
    }

    fun onPageScrollStateChanged(state: Int) {
        indicator?.onPageScrollStateChanged(state)
    }

    private fun select(position: Int) {
        titles.forEachIndexed { index, title ->
            val pagerTitle = title as? IPagerTitleView ?: return@forEachIndexed
            if (index == position) pagerTitle.onSelected(index, titles.size) else pagerTitle.onDeselected(index, titles.size)
        }
        indicator?.onPageSelected(position)
    }
}
