/*
 * Shows a tabbed browser of wallpapers or avatars, and the extension below opens it with a boolean
 * extra that picks the mode. onCreate reads that extra to choose the title and the category
 * endpoint, then fetches the categories. A non-empty reply fills tabList, after which
 * initIndicators builds the tab strip and then the pager, whose adapters both read their counts
 * and items from tabList. Tab clicks set the pager's page, and the pager's page callback passes
 * scroll and selection back to the indicator, so the two stay in step; each page is a
 * WallpaperListFragment for one category id.
 */
package com.dorvato.enhancer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.CategoryBean
import com.dorvato.enhancer.databinding.ActivityWallPaperBinding
import com.dorvato.enhancer.dp
import com.dorvato.enhancer.dpToPx
import com.dorvato.enhancer.fragment.WallpaperListFragment
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.http.HttpRequest
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Intent extra key written by openWallpaperPage and read in onCreate; true selects avatar mode.
 */
const val AI_ACTIVITY = "ai_page"

/**
 * 跳转到壁纸模块
 * @param isAvatar Boolean true为跳转到头像页面，false为跳转到壁纸页面
 */
fun Context.openWallpaperPage(isAvatar: Boolean = false) {
    startActivity(Intent(this, WallPaperActivity::class.java).apply {
        putExtra(AI_ACTIVITY, isAvatar)
    })
}

class WallPaperActivity : TopActivity<ActivityWallPaperBinding>() {
    /**
     * 判断是否是AI头像
     */
    private var isAvatar: Boolean = false
    /**
     * Categories in server order; both adapters read size and items from it on demand, so it is
     * filled before either adapter is attached.
     */
    private val tabList = ArrayList<CategoryBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or a missing extra falls back to wallpaper mode.
        isAvatar = intent?.getBooleanExtra(AI_ACTIVITY, false) ?: false
        binding.backIv.setOnClickListener { finish() }
        binding.titleTv.text = getString(if (isAvatar) R.string.avatar else R.string.wall_paper)
        getTypeList()
    }

    private fun getTypeList() {
        showLoading()
        // The endpoint follows the mode, and HttpParams supplies the shared form fields;
        // lifeOnMain delivers the result on the main thread, tied to this activity's lifecycle.
        HttpRequest.postForm(if (isAvatar) "app/avatar/typeList" else "app/wallpaper/typeList")
            .addAll(HttpParams(this).param)
            .toObservableResponseList(CategoryBean::class.java).lifeOnMain(this)
            .subscribe({
                dismissLoading()
                // Cleared before the emptiness check, so an empty reply leaves no stale tabs.
                tabList.clear()
                if (it.isEmpty()) {
                    showErrorView(getString(R.string.empty_no_data))
                    return@subscribe
                }
                tabList.addAll(it)
                // The strip and pager are built only once data exists, because their counts come
                // from tabList.
                initIndicators()
            }, {
                // A null error message is shown as an empty string.
                showErrorView(it.message ?: "")
            })
    }

    private fun initIndicators() {
        // With adjustMode false, titles keep their natural width and the strip scrolls instead of
        // dividing the screen width evenly.
        val commonNavi = CommonNavigator(this).apply { adjustMode = false }
        val naviAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // Out-of-range indexes yield no title view.
                if (index < 0 || index > count - 1) return null
                return SimplePagerTitleView(this@WallPaperActivity).apply {
                    text = tabList[index].name.toString()
                    textSize = 14f
                    includeFontPadding = false
                    normalColor = ContextCompat.getColor(context, R.color.black3)
                    selectedColor = ContextCompat.getColor(context, R.color.white)
                    // Tapping a title moves the pager; the pager callback then moves the
                    // highlight.
                    setOnClickListener { binding.paperPager.currentItem = index }
                }
            }

            // MODE_MATCH_EDGE stretches the line to the full title width, and with a 32dp height
            // and a 24dp corner radius it draws a rounded block behind the title rather than a
            // thin underline.
            override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
                roundRadius = 24f.dp.toFloat()
                lineHeight = context.dpToPx(32).toFloat()
                yOffset = context.dpToPx(3).toFloat()
                mode = LinePagerIndicator.MODE_MATCH_EDGE
            }

        }
        commonNavi.adapter = naviAdapter

        binding.paperIndicator.navigator = commonNavi
        // The pager is built after the navigator is attached, so page events have an indicator to
        // drive.
        initViewPager()
        binding.paperPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Forwarding every scroll offset lets the highlight slide smoothly between tabs.
                binding.paperIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                commonNavi.adapter = naviAdapter
                binding.paperIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.paperIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    private fun initViewPager() {
        binding.paperPager.adapter = object : FragmentStateAdapter(this@WallPaperActivity) {
            override fun getItemCount(): Int = tabList.size

            // A null category id becomes an empty string; the mode is passed on so the page
            // queries the matching list.
            override fun createFragment(position: Int): Fragment =
                WallpaperListFragment.newInstance(tabList[position].id ?: "", isAvatar)
        }
        // Keeps up to three pages on each side of the current one alive.
        binding.paperPager.offscreenPageLimit = 3
    }

    override fun getViewBinding(): ActivityWallPaperBinding = ActivityWallPaperBinding.inflate(layoutInflater)

}
