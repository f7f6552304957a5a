package com.dorvato.enhancer.common.videoPortrait

import com.dorvato.enhancer.common.videoQuality.VideoQualityResultActivity

/**
 * desc 视频人像美化结果页
 */
class VideoPortraitResultActivity : VideoQualityResultActivity() {

    /**
     * Must equal the alias used by VideoPortraitEnhanceActivity.
     */
    override fun getAlias(): String {
        return "video-VideoBeauty"
    }
}
