@file:JvmName("WallPaperActivityKt")

package com.dorvato.enhancer.activity

import android.content.Context
import android.content.Intent

/**
 * Intent extra key holding the avatar flag, read by WallPaperActivity.
 */
const val AI_ACTIVITY = "ai_page"

/**
 * 跳转到壁纸模块
 * @param isAvatar Boolean true为跳转到头像页面，false为跳转到壁纸页面
 */
fun Context.openWallpaperPage(isAvatar: Boolean = false) {
    startActivity(Intent(this, WallPaperActivity::class.java).apply {
        putExtra(AI_ACTIVITY, isAvatar)
    })
}
