package com.dorvato.enhancer.activity

import android.content.Context
import android.content.Intent

private const val VIDEO_PATH = "path"
private const val MAX_VIDEO_DURATION = "duration"
private const val ITEM_ALIAS = "alias"
private const val PLAY_STOP = 0
private const val PLAY_PAUSE = 1
private const val PLAY_PLAY = 2
private const val PLAY_RESET = 100
fun startVideoEditAct(
    context: Context,
    path: String,
    alias: String,
    maxDuration: Int = 10 * 1000
) {
    // A blank path starts nothing and fails silently.
    if (path.isBlank()) return
    val intent = Intent(context, VideoEditActivity::class.java)
    intent.putExtra(VIDEO_PATH, path)
    intent.putExtra(ITEM_ALIAS, alias)
    intent.putExtra(MAX_VIDEO_DURATION, maxDuration)
    context.startActivity(intent)
}

/**
 * Top-level, so one state is shared by the whole process, not per activity.
 */
var playState = PLAY_PAUSE
