/*
 * Reuses the inherited photo repair screen, pointing its request at the face enhance path with no
 * extra parameters. It hides the option summary text because this subclass adds no options.
 */
package com.dorvato.enhancer.common.photoPortrait

import android.os.Bundle
import android.view.View
import com.dorvato.enhancer.common.photoResolution.PhotoResolutionRepairActivity
import com.dorvato.enhancer.http.HttpParams

class PhotoPortraitEnhanceActivity : PhotoResolutionRepairActivity() {

    override fun getPhotoDealParams(): HttpParams {
        return getBaseParams("app/picRepair2/enhanceFace")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.optionTv.visibility = View.GONE
    }

    override fun getAlias(): String = "pic-enhanceFace"
}
