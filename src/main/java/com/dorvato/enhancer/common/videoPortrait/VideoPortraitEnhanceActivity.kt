package com.dorvato.enhancer.common.videoPortrait

import android.os.Bundle
import android.view.View

import com.dorvato.enhancer.common.videoQuality.VideoQualityRepairActivity
import com.dorvato.enhancer.http.HttpParams

/**
 * desc 视频人像美化
 */
class VideoPortraitEnhanceActivity : VideoQualityRepairActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This mode has no options, so the option label is hidden.
        binding.optionTv.visibility = View.GONE
    }

    override fun getVideoDealParams(): HttpParams {
        // No extra parameter is added; only the base parameters are sent.
        return getBaseParams("app/videoRepair2/videoBeauty")
    }

    override fun getAlias(): String {
        return "video-VideoBeauty"
    }

}
