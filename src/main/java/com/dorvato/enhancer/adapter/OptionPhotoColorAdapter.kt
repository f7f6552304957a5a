/*
 * Shows OptionResolutionBean options as square title cells, three to a row. Each cell's selected
 * state follows item.isSelected, so that selector backgrounds can mark the chosen option. The cell
 * size is computed from the screen width when the adapter is attached.
 */
package com.dorvato.enhancer.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.OptionResolutionBean
import com.dorvato.enhancer.utils.ScreenUtil

class OptionPhotoColorAdapter : BaseQuickAdapter<OptionResolutionBean, BaseViewHolder>(R.layout.item_option_color_enhance_layout) {
    private var itemSize = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val screenWidth = ScreenUtil.getScreenWidth(context)
        val padding = ScreenUtil.dp2px(context, 72F)
        // 72dp is reserved for padding; at 1080 px wide and density 3, (1080 - 216) / 3 = 288 px
        // per square side.
        itemSize = (screenWidth - padding) / 3
    }

    override fun convert(holder: BaseViewHolder, item: OptionResolutionBean) {
        val titleTv = holder.getView<TextView>(R.id.item_title_tv)
        // Width and height both use itemSize, so every title cell is square.
        val layoutParams = titleTv.layoutParams
        layoutParams.width = itemSize
        layoutParams.height = itemSize
        titleTv.text = item.title
        titleTv.isSelected = item.isSelected
    }
}
