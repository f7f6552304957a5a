/*
 * Connects uCrop to the picture selector's crop step. onStartCrop builds a UCrop request from the
 * source and destination URIs. It applies options derived from the circle flag and the target
 * width and height, and supplies a Glide-backed image engine for thumbnails and full bitmaps. The
 * fields are set once by a constructor and read again by initCropOptions each time a crop starts.
 * Thumbnail loads are skipped when the context's activity is finishing or destroyed.
 */
package com.dorvato.enhancer.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine

class ImageFileCropEngine: CropFileEngine {

    /**
     * When true, uCrop draws a circular dimmed layer and free-style cropping is turned off.
     */
    private var isCircleCrop: Boolean = false

    /**
     * The default of -1 means no fixed ratio; a ratio is applied only when both cropWidth and
     * cropHeight are above zero.
     */
    private var cropWidth: Float = -1f

    private var cropHeight: Float = -1f

    constructor(isCircleCrop: Boolean = false, cropWidth: Float = -1f, cropHeight: Float = -1f) {
        this.isCircleCrop = isCircleCrop
        this.cropWidth = cropWidth
        this.cropHeight = cropHeight
    }

    /**
     * Leaves isCircleCrop false, so for example (16f, 9f) gives a fixed 16:9 rectangular crop.
     */
    constructor(cropWidth: Float, cropHeight: Float) {
        this.cropWidth = cropWidth
        this.cropHeight = cropHeight
    }

    override fun onStartCrop(
        fragment: Fragment?,
        srcUri: Uri?,
        destinationUri: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        // Any null argument silently skips cropping, so uCrop is never started for that request.
        if (fragment == null) return
        if (srcUri == null) return
        if (destinationUri == null) return
        if (dataSource == null) return
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        uCrop.withOptions(initCropOptions(fragment.requireContext()))
        uCrop.setImageEngine(object : UCropImageEngine {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                if (!assertValidRequest(context)) {
                    return
                }
                // Thumbnails are decoded at no more than 180x180 px.
                Glide.with(context).load(url).override(180, 180).into(imageView)
            }

            override fun loadImage(
                context: Context,
                url: Uri,
                maxWidth: Int,
                maxHeight: Int,
                call: UCropImageEngine.OnCallbackListener<Bitmap?>?
            ) {
                Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // A cleared load reports null to the callback, so the listener must handle
                        // a missing bitmap.
                        call?.onCall(null)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        call?.onCall(resource)
                    }
                })
            }
        })
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }




    private fun initCropOptions(context: Context): UCrop.Options {
        val options = UCrop.Options()
        options.setHideBottomControls(false)
        // Free-style resizing is on only for a rectangular crop with no positive width: cropWidth
        // 0 and not circular enables it, while cropWidth 16 disables it.
        options.setFreeStyleCropEnabled(!isCircleCrop && cropWidth <= 0f) //圆形裁剪时建议使用固定宽高比裁剪
        options.setShowCropFrame(true)
        options.setShowCropGrid(true)
        options.setCircleDimmedLayer(isCircleCrop)//圆形裁剪
        if (cropWidth > 0f && cropHeight > 0f) {
            options.withAspectRatio(cropWidth, cropHeight)
        }
        options.setCropOutputPathDir(FileUtil.getSandboxPath(context))
        options.isCropDragSmoothToCenter(false)
        options.isForbidSkipMultipleCrop(false)
        options.setMaxScaleMultiplier(100f)
        return options
    }

    /**
     * Returns true for any context that is neither an activity nor a wrapper whose direct base
     * context is one, so loading goes ahead; only one wrapper level is unwrapped.
     */
    private fun assertValidRequest(context: Context?): Boolean {
        if (context is Activity) {
            return !isDestroy(context)
        } else if (context is ContextWrapper) {
            // Only contextWrapper can get activity
            if (context.baseContext is Activity) {
                val activity = context.baseContext as Activity
                return !isDestroy(activity)
            }
        }
        return true
    }

    private fun isDestroy(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }


}
