/*
 * Reuses the inherited photo repair screen with the colorize request path and its own alias. It
 * hides the option summary text because this subclass adds no options.
 */
package com.dorvato.enhancer.common.photoAddColor

import android.os.Bundle
import android.view.View
import com.dorvato.enhancer.common.photoResolution.PhotoResolutionRepairActivity
import com.dorvato.enhancer.http.HttpParams

class PhotoColorAddActivity : PhotoResolutionRepairActivity() {

    override fun getPhotoDealParams(): HttpParams {
        return getBaseParams("app/picRepair2/colorizeImage")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.optionTv.visibility = View.GONE
    }

    override fun getAlias(): String = "pic-colorizeImage"
}
