/*
 * Shows a HomeFunBean as a photo-only grid cell whose size comes from the screen width. The size
 * is computed once, when the adapter is attached to a RecyclerView. Each bind then applies that
 * size to the cell's root layout before loading item.pic. The cell size therefore depends on
 * onAttachedToRecyclerView running before convert, which RecyclerView does when the adapter is set
 * on it.
 */
package com.dorvato.enhancer.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.HomeFunBean
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.ScreenUtil

class HomeHotAdapter : BaseQuickAdapter<HomeFunBean, BaseViewHolder>(R.layout.item_home_hot_list_layout) {
    /**
     * Stays 0 until the adapter is attached, so a cell bound before that would get zero size.
     */
    private var itemWidth = 0
    private var itemHeight = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val screenwidth = ScreenUtil.getScreenWidth(context)
        val itemSpace = ScreenUtil.dp2px(context, 64F)
        // Three cells share the screen width left after 64dp of spacing; at 1080 px wide and
        // density 3, (1080 - 192) / 3 = 296 px wide.
        itemWidth = (screenwidth - itemSpace) / 3
        // The height is 70% of the width, truncated, so 296 gives 207 px.
        itemHeight = (itemWidth * 0.7F).toInt()
    }

    override fun convert(holder: BaseViewHolder, item: HomeFunBean) {
        val itemRoot = holder.getView<FrameLayout>(R.id.item_root_layout)
        // The size is set again on every bind because recycled holders may come from a layout with
        // other params.
        val layoutParams = itemRoot.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        itemRoot.layoutParams = layoutParams
        ImageLoadUtil.showOriginImage(holder.getView<ImageView>(R.id.item_photo_iv), item.pic)
    }
}
