/*
 * Measures the display, converts between dp, sp and pixels, sizes a media container and detects
 * the on-screen navigation bar. Screen width and height come from the current window metrics on
 * API 30 and above, and from the default Display before that. fitToScreenWidth builds on
 * getScreenWidth. getNavigationBarHeight reads the system dimension only after
 * isNavigationBarExist finds the bar's view in the decor view. The converters return 0 when given
 * a null context.
 */
package com.dorvato.enhancer.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dorvato.enhancer.dp

object ScreenUtil {

    private const val NAVIGATION = "navigationBarBackground"

    fun getScreenWidth(sContext: Context): Int {
        val manager = sContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // On API 30+ the size comes from the current window's bounds; older versions read the
        // Display's width and height.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = manager.currentWindowMetrics.bounds
            bounds.width()
        } else {
            manager.defaultDisplay.width
        }
    }

    fun getScreenHeight(sContext: Context): Int {
        val manager = sContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = manager.currentWindowMetrics.bounds
            bounds.height()
        } else {
            manager.defaultDisplay.height
        }
    }

    /**
     * 获取状态栏高度
     */
    fun getSystemBarHeight(sContext: Context?): Int {
        if (null == sContext) {
            return 0
        }
        var statusBar = 0
        // Looks up the framework dimen by name. An id of 0 means the dimen wasn't found, and the
        // height then stays 0.
        val resourceId =
            sContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBar = sContext.resources.getDimensionPixelSize(resourceId)
        }
        return statusBar
    }

    /**
     * dp转化为px
     */
    fun dp2px(sContext: Context?, dpValue: Float): Int {
        if (null == sContext) {
            return 0
        }
        val scale: Float = sContext.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * dp转化为px
     */
    fun dp2px(sContext: Context?, dpValue: Int): Int {
        return dp2px(sContext, dpValue.toFloat())
    }

    /**
     * Sizes a photo or video container to the media's aspect ratio within the screen width minus
     * 32 dp, as the result and repair pages show it.
     */
    fun fitToScreenWidth(container: View, videoWidth: Int, videoHeight: Int) {
        // The longer side of the media gets the screen width less 32.dp, and the other side is
        // scaled by the aspect ratio.
        val maxSize = getScreenWidth(container.context) - 32.dp
        val layoutParams: ViewGroup.LayoutParams = container.layoutParams
        val rat = videoWidth.toFloat() / videoHeight
        // For example, 1920x1080 with maxSize 1000 gives width 1000 and height 562, and 1080x1920
        // gives height 1000 and width 562. Square media takes the else branch, so both sides
        // become maxSize.
        if (videoWidth > videoHeight) {
            layoutParams.width = maxSize
            layoutParams.height = (maxSize / rat).toInt()
        } else {
            layoutParams.height = maxSize
            layoutParams.width = (maxSize * rat).toInt()
        }

        // Assigning the changed params makes the view lay out again at its new size.
        container.setLayoutParams(layoutParams)
    }

    /**
     * px 转 dp
     */
    fun px2dp(sContext: Context?, pxValue: Float): Int {
        if (null == sContext) {
            return 0
        }
        val scale: Float = sContext.resources.displayMetrics.density
        // Rounds to the nearest dp: 28 px at density 2.75 is about 10.18, plus 0.5, which
        // truncates to 10.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 转化为sp
     */
    fun sp2px(sContext: Context?, spValue: Float): Int {
        if (null == sContext) {
            return 0
        }
        // scaledDensity includes the user's font-size setting, so the same sp value can give more
        // pixels when larger text is chosen.
        val fontScale: Float = sContext.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }


    /**
     * 底部虚拟按键栏是否存在
     */
    fun isNavigationBarExist(activity: Activity): Boolean {
        var hasNavigationBar = false
        val vp = activity.window.decorView as ViewGroup
        // Looks only at the direct children of the decor view and stops at the first one whose
        // resource entry name is navigationBarBackground.
        for (i in 0 until vp.childCount) {
            vp.getChildAt(i).context.packageName
            // Children without an id are skipped, because getResourceEntryName needs a real
            // resource id.
            if (vp.getChildAt(i).id != View.NO_ID) {
                val id = vp.getChildAt(i).id
                val resourceEntryName = activity.resources.getResourceEntryName(id)
                if (NAVIGATION == resourceEntryName) {
                    hasNavigationBar = true
                    break
                }
            }
        }
        return hasNavigationBar
    }

    /**
     * 底部虚拟按键栏的高度
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        var navigationBarHeight = 0
        // Returns 0 whenever the bar view isn't found, even though the navigation_bar_height dimen
        // exists.
        if (isNavigationBarExist(activity)) {
            val resources = activity.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            //获取NavigationBar的高度
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        return navigationBarHeight
    }

}
