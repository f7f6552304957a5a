// Replacement for the uCrop library: only what this app calls.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Starts [UCropActivity] to crop [source] (and, when several images are picked, every path in
 * the data source) and write the result to [destination]. The result Intent carries what
 * PictureSelector reads (see UCropActivity).
 */
class UCrop private constructor(source: Uri, destination: Uri, dataSource: ArrayList<String>) {
    private val cropOptionsBundle = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
        putStringArrayList(EXTRA_DATA_SOURCE, dataSource)
    }

    fun withOptions(options: Options): UCrop = apply { cropOptionsBundle.putAll(options.optionBundle) }

    fun setImageEngine(engine: UCropImageEngine?) {
        imageEngine = engine
    }

    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(context, UCropActivity::class.java).putExtras(cropOptionsBundle), requestCode)
    }

    /** The crop screen's settings; the screen uses the aspect ratio and the output folder. */
    class Options {
        val optionBundle = Bundle()

        fun setHideBottomControls(hide: Boolean) = optionBundle.putBoolean("$PREFIX.HideBottomControls", hide)

        fun setFreeStyleCropEnabled(enabled: Boolean) = optionBundle.putBoolean("$PREFIX.FreeStyleCrop", enabled)

        fun setShowCropFrame(show: Boolean) = optionBundle.putBoolean("$PREFIX.ShowCropFrame", show)

        fun setShowCropGrid(show: Boolean) = optionBundle.putBoolean("$PREFIX.ShowCropGrid", show)

        fun setCircleDimmedLayer(isCircle: Boolean) = optionBundle.putBoolean("$PREFIX.CircleDimmedLayer", isCircle)

        fun withAspectRatio(x: Float, y: Float) {
            optionBundle.putFloat(EXTRA_ASPECT_RATIO_X, x)
            optionBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y)
        }

        fun setCropOutputPathDir(dir: String?) = optionBundle.putString(EXTRA_OUTPUT_DIR, dir)

        fun isCropDragSmoothToCenter(smooth: Boolean) = optionBundle.putBoolean("$PREFIX.CropDragSmoothToCenter", smooth)

        fun isForbidSkipMultipleCrop(forbid: Boolean) = optionBundle.putBoolean("$PREFIX.ForbidSkipCrop", forbid)

        fun setMaxScaleMultiplier(multiplier: Float) = optionBundle.putFloat("$PREFIX.MaxScaleMultiplier", multiplier)
    }

    companion object {
        private const val PREFIX = "com.yalantis.ucrop"
        const val EXTRA_INPUT_URI = "$PREFIX.InputUri"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_DATA_SOURCE = "$PREFIX.DataSource"
        const val EXTRA_ASPECT_RATIO_X = "$PREFIX.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "$PREFIX.AspectRatioY"
        const val EXTRA_OUTPUT_DIR = "$PREFIX.OutputDir"
        const val EXTRA_OUTPUT_CROP_ASPECT_RATIO = "$PREFIX.CropAspectRatio"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "$PREFIX.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "$PREFIX.ImageHeight"
        const val EXTRA_OUTPUT_OFFSET_X = "$PREFIX.OffsetX"
        const val EXTRA_OUTPUT_OFFSET_Y = "$PREFIX.OffsetY"
        const val EXTRA_ERROR = "$PREFIX.Error"
        const val RESULT_ERROR = 96

        /**
         * The engine the app set. UCropActivity decodes with BitmapFactory itself, so the crop
         * does not wait on the engine's loader threads.
         */
        internal var imageEngine: UCropImageEngine? = null

        @JvmStatic
        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>): UCrop = UCrop(source, destination, dataSource)
    }
}
