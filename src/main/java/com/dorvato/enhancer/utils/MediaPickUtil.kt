/*
 * Launches PictureSelector galleries for images and videos with shared settings. These are Glide
 * thumbnails, the default style, no camera tile, unspecified orientation and direct return for
 * single selection, with paging turned on only below Android 11. Photo picks deliver their result
 * either through a request code, read back from the Intent by getPickPhotoPath, or through a
 * callback. getPickPhotoPath picks the most processed file path available for a selected item.
 */
package com.dorvato.enhancer.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle

object MediaPickUtil {

    fun pickPhoto(
        context: Context,
        maxNum: Int = 1,
        cropWidth: Int = 0,
        cropHeight: Int = 0,
        requestCode: Int = PictureConfig.CHOOSE_REQUEST
    ) {
        // Either side being positive enables cropping; for example width 100 with height 0 creates
        // an engine with no fixed ratio but with free-style disabled.
        val needCrop = cropHeight > 0 || cropWidth > 0
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(PictureSelectorStyle())
            .setMaxSelectNum(maxNum)
            .isWithSelectVideoImage(false)
            .setSelectionMode(if (maxNum == 1) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isDirectReturnSingle(true)
            .setCropEngine(if (needCrop) ImageFileCropEngine(cropWidth.toFloat(), cropHeight.toFloat()) else null)
            .setCompressEngine(ImageCompressEngine())
            .isDisplayCamera(false)
            .isPageStrategy(Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            .forResult(requestCode)
    }

    /**
     * Picks one video and returns it through the callback, with no crop or compress step.
     */
    fun pickVideo(context: Context, callBack: OnResultCallbackListener<LocalMedia>) {
        PictureSelector.create(context).openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(PictureSelectorStyle())
            .setMaxSelectNum(1)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isDirectReturnSingle(true)
            .isWithSelectVideoImage(false)
            .isDisplayCamera(false)
            .isPageStrategy(Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            .forResult(callBack)
    }

    /**
     * With cropping enabled, the default engine is used: a rectangular, free-style crop with no
     * fixed ratio.
     */
    fun pickPhoto(
        context: Context,
        compress: Boolean = false,
        cropEnable: Boolean = false,
        callBack: OnResultCallbackListener<LocalMedia>
    ) {
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(PictureSelectorStyle())
            .setMaxSelectNum(1)
            .isWithSelectVideoImage(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isDirectReturnSingle(true)
            .setCropEngine(if (cropEnable) ImageFileCropEngine() else null)
            .setCompressEngine(if (compress) ImageCompressEngine() else null)
            .isDisplayCamera(false)
            .isPageStrategy(Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            .forResult(callBack)
    }

    fun getPickPhotoPath(media: LocalMedia?): String?{
        if(media == null) return null

        // Prefers the cropped path, then the compressed path, then the real path. Below Android 10
        // it falls back to the raw path, and otherwise to availablePath.
        val path = when {
            !media.cutPath.isNullOrBlank() -> media.cutPath
            !media.compressPath.isNullOrBlank() -> media.compressPath
            !media.realPath.isNullOrBlank() -> media.realPath ?: ""
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> media.path ?: ""
            else -> media.availablePath ?: ""
        }
        // A path ending in ".0" is treated as unusable and yields null.
        if(path!!.endsWith(".0")) return null

        return  path
    }

    fun getPickPhotoPath(data: Intent?): String?{
        val result = PictureSelector.obtainSelectorList(data)
        // An empty or missing selection returns "" rather than null, so callers receive two
        // different empty results.
        if(result.isNullOrEmpty()) return ""
        return getPickPhotoPath(result.firstOrNull())
    }


}
