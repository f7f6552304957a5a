/*
 * Lays out wallpaper covers in a grid of spanCount columns, each sized to one shared column width
 * and to the item's own aspect ratio, then loaded with rounded corners. The width is set on
 * attach, so binding needs attach to happen first.
 */
package com.dorvato.enhancer.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.dpToPx
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.WallpaperBean
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.ScreenUtil

class WallpaperListAdapter(private val spanCount: Int) : BaseQuickAdapter<WallpaperBean, BaseViewHolder>(R.layout.item_wallpaper_list_layout), LoadMoreModule {

    private var photoWidth = 0
    private var margin = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only spanCount 2 takes the two-column formula; any other count divides by 3. For
        // example, (1080 - 144) / 2 gives 468.
        photoWidth = if (spanCount == 2) {
            (ScreenUtil.getScreenWidth(context) - context.dpToPx(48)) / 2
        } else {
            (ScreenUtil.getScreenWidth(context) - context.dpToPx(64)) / 3
        }
        margin = context.dpToPx(8)
    }

    override fun convert(holder: BaseViewHolder, item: WallpaperBean) {
        val originWidth = item.width ?: 1080
        val originHeigh = item.height ?: 1920
        val iv = holder.getView<ImageView>(R.id.item_cover_iv)
        val layParams = iv.layoutParams
        layParams.width = photoWidth
        // Keeps the aspect ratio, and missing sizes fall back to 1080x1920, so a width of 468
        // gives a height of 832.
        layParams.height = ((originHeigh * photoWidth).toFloat() / originWidth).toInt()
        iv.layoutParams = layParams
        ImageLoadUtil.showRoundCornerImg(iv, item.pic, 8)
    }
}
