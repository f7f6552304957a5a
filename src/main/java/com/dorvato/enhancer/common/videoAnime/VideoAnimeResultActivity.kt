package com.dorvato.enhancer.common.videoAnime

import com.dorvato.enhancer.common.videoQuality.VideoQualityResultActivity

/**
 * desc 动漫视频修复结果页
 */
class VideoAnimeResultActivity : VideoQualityResultActivity() {

    /**
     * Must equal the repair screen's alias so both pages share the same identifier.
     */
    override fun getAlias(): String {
        return "video-AnimeRepair"
    }
}
