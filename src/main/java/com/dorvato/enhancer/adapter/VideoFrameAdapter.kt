/*
 * Shows a strip of video frame images from path or URL strings, each with a width given by the
 * host.
 */
package com.dorvato.enhancer.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.R
import com.dorvato.enhancer.utils.ImageLoadUtil

class VideoFrameAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_video_frame_layout) {
    private var itemWidth = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        val frameIv = holder.getView<ImageView>(R.id.frame_iv)
        val layoutParams = frameIv.layoutParams
        layoutParams.width = itemWidth
        frameIv.layoutParams = layoutParams
        ImageLoadUtil.showOriginImage(frameIv, item)
    }

    /**
     * Only rows bound after this call get the new width; the default width is 0.
     */
    fun setItemWidth(width: Int) {
        this.itemWidth = width
    }
}
