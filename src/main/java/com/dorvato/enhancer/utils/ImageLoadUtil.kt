package com.dorvato.enhancer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImageLoadUtil {

    /**
     * Loads a url or local path as it is.
     */
    fun showOriginImage(imageView: ImageView, url: String?) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        Glide.with(imageView).load(url).into(imageView)
    }

    /**
     * Loads centre-cropped with rounded corners; radius is in dp.
     */
    fun showRoundCornerImg(imageView: ImageView, url: String?, radius: Int) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // The radius in dp becomes pixels at the screen density.
        Glide.with(imageView).load(url)
            .transform(CenterCrop(), RoundedCorners(ScreenUtil.dp2px(imageView.context, radius)))
            .into(imageView)
    }

    /**
     * Decodes the image at its original size; the callback gets (true, bitmap) or (false, null).
     */
    fun loadOriginImage(context: Context, url: String, callback: (Boolean, Bitmap?) -> Unit) {
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback(true, resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback(false, null)
            }

            // The bitmap is only handed to the callback; nothing here keeps it, so there is
            // nothing to release on clear.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
