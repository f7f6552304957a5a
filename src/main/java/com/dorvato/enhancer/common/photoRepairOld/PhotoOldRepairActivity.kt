/*
 * Adds an on/off face-repair toggle to the inherited photo repair screen. A radio group inflated
 * into the expand container updates isFaceRepairOpen and the summary text. getPhotoDealParams then
 * sends that flag as 1 or 0.
 */
package com.dorvato.enhancer.common.photoRepairOld

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dorvato.enhancer.R
import com.dorvato.enhancer.common.photoResolution.PhotoResolutionRepairActivity
import com.dorvato.enhancer.http.HttpParams

class PhotoOldRepairActivity : PhotoResolutionRepairActivity() {

    /**
     * Defaults to on, matching the first radio button that is checked during setup.
     */
    private var isFaceRepairOpen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.optionTv.visibility = View.VISIBLE
        binding.optionTv.text = "ON"

        initFaceRepairBtn()
    }

    private fun initFaceRepairBtn() {
        binding.expandContainerLayout.removeAllViews()

        val root = LayoutInflater.from(this)
            .inflate(R.layout.option_photo_repair_layout, null, false)

        val rg = root.findViewById<RadioGroup>(R.id.option_repair_rg)
        // Any checked id other than the on button is treated as off.
        rg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.option_repair_on -> {
                    binding.optionTv.text = "ON"
                    isFaceRepairOpen = true
                }

                else -> {
                    binding.optionTv.text = "OFF"
                    isFaceRepairOpen = false
                }
            }
        }

        (rg.getChildAt(0) as RadioButton).isChecked = true


        binding.expandContainerLayout.addView(root)
    }

    /**
     * Reads the flag at request time, so the latest toggle state is sent; switching to off gives
     * faceRepair 0.
     */
    override fun getPhotoDealParams(): HttpParams {
        val params = getBaseParams("app/picRepair2/oldPicRepair")
        return params.add("faceRepair", if (isFaceRepairOpen) "1" else "0")
    }

    override fun getAlias(): String = "pic-OldPhotoRepair"
}
