/*
 * Shows OptionResolutionBean choices as square cells, three to a row, each with a title, an intro
 * and a divider. The square size is worked out once from the screen width when the adapter is
 * attached to its RecyclerView. Each bind applies that size and mirrors item.isSelected onto the
 * root and every child view.
 */
package com.dorvato.enhancer.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.OptionResolutionBean
import com.dorvato.enhancer.utils.ScreenUtil

class OptionVideoResoAdapter : BaseQuickAdapter<OptionResolutionBean, BaseViewHolder>(R.layout.item_option_video_resolution_layout) {
    /**
     * Holds 0 until onAttachedToRecyclerView runs, so cells bound earlier would collapse.
     */
    private var itemSize = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val screenWidth = ScreenUtil.getScreenWidth(context)
        val padding = ScreenUtil.dp2px(context, 108F)
        // 108dp is reserved; at 1080 px wide and density 3, (1080 - 324) / 3 = 252 px per side.
        itemSize = (screenWidth - padding) / 3
    }

    override fun convert(holder: BaseViewHolder, item: OptionResolutionBean) {
        val itemRoot = holder.getView<View>(R.id.item_root_layout)
        val titleTv = holder.getView<TextView>(R.id.item_title_tv)
        val introTv = holder.getView<TextView>(R.id.item_intro_tv)
        val viewDivider = holder.getView<View>(R.id.item_divider_view)
        val layoutParams = itemRoot.layoutParams
        layoutParams.width = itemSize
        layoutParams.height = itemSize
        titleTv.text = item.title
        introTv.text = item.intro
        // Selected state is pushed onto each child separately so their selector drawables all
        // follow item.isSelected.
        itemRoot.isSelected = item.isSelected
        titleTv.isSelected = item.isSelected
        introTv.isSelected = item.isSelected
        viewDivider.isSelected = item.isSelected
    }
}
