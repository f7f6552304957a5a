package com.dorvato.enhancer.common.videoResolution

import com.dorvato.enhancer.common.videoQuality.VideoQualityResultActivity

/**
 * desc 视频超分辨率结果页
 */
class VideoResolutionResultActivity : VideoQualityResultActivity() {

    /**
     * Kept equal to VideoResolutionRepairActivity's alias so the pair is identified the same way.
     */
    override fun getAlias(): String {
        return "video-superResolve"
    }

}
