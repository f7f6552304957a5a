package com.dorvato.enhancer.common.videoQuality

/**
 * Intent extra key for the video item passed to the result page.
 */
const val VIDEO_ITEM = "video_item"
