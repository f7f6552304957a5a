/*
 * Extends the inherited photo repair screen with a picker offering three colour modes. On
 * creation, initExpandData builds the picker into the expand container. Each item click updates
 * colorMode, selectedOptionPos and the summary text, and getPhotoDealParams later reads colorMode
 * to add a mode parameter to the request. Only the click handler keeps the highlighted item, the
 * summary text and colorMode in step.
 */
package com.dorvato.enhancer.common.photoEnhanceColor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvato.enhancer.R
import com.dorvato.enhancer.adapter.OptionPhotoColorAdapter
import com.dorvato.enhancer.bean.OptionResolutionBean
import com.dorvato.enhancer.common.photoResolution.PhotoResolutionRepairActivity
import com.dorvato.enhancer.http.HttpParams

class PhotoColorEnhanceActivity : PhotoResolutionRepairActivity() {

    /**
     * Mode string sent with the request. It starts at the value for position 0, which matches the
     * option created with its selected flag set.
     */
    private var colorMode = "Rec709"
    /**
     * Index of the currently highlighted option. It starts at 0 to agree with the first option
     * being built as selected.
     */
    private var selectedOptionPos = 0

    override fun getPhotoDealParams(): HttpParams {
        val params = getBaseParams("app/picRepair2/enhanceImageColor")
        return params.add("mode", colorMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.optionTv.visibility = View.VISIBLE
        binding.optionTv.text = getString(R.string.color_mode_normal)

        initExpandData()
    }

    private fun initExpandData() {
        // Clears the container first so a repeat call does not add a second picker alongside the
        // first.
        binding.expandContainerLayout.removeAllViews()

        val optionList = mutableListOf<OptionResolutionBean>()

        val normal = getString(R.string.color_mode_normal)
        optionList.add(OptionResolutionBean(normal, "", true))

        val gorgeous = getString(R.string.color_mode_gorgeous)
        optionList.add(OptionResolutionBean(gorgeous, ""))

        val saturation = getString(R.string.color_mode_saturation)
        optionList.add(OptionResolutionBean(saturation, ""))

        val optionAdapter = OptionPhotoColorAdapter()
        val root = LayoutInflater.from(this)
            .inflate(R.layout.option_video_resulution_layout, null, false)
        root.findViewById<RecyclerView>(R.id.option_resolution_rv)?.layoutManager =
            GridLayoutManager(
                this@PhotoColorEnhanceActivity,
                3
            )
        root.findViewById<RecyclerView>(R.id.option_resolution_rv)?.adapter = optionAdapter
        root.findViewById<TextView>(R.id.option_label_tv)?.text =
            getString(R.string.color_mode_label)
        binding.expandContainerLayout.addView(root)

        optionAdapter.setList(optionList)
        optionAdapter.setOnItemClickListener { adapter, _, position ->
            if (selectedOptionPos == position) {
                return@setOnItemClickListener
            }

            val itemData =
                (adapter as OptionPhotoColorAdapter).getItemOrNull(position) ?: return@setOnItemClickListener
            // Unmarks the previous item and passes it back through setData so its row redraws as
            // unselected.
            val oldItem =
                adapter.getItemOrNull(selectedOptionPos)
            if (null != oldItem) {
                oldItem.isSelected = false
                adapter.setData(selectedOptionPos, oldItem)
            }

            itemData.isSelected = true
            // Option position -> colour mode sent to the server
            colorMode = when (position) {
                0 -> "Rec709"
                1 -> "ln17_256"
                else -> "LogC"
            }
            adapter.setData(position, itemData)

            binding.optionTv.text = itemData.title
            // Stored last so that the early-return check and the next deselect both use this
            // position; for example, after tapping 2, a tap on 2 is ignored.
            selectedOptionPos = position
        }
    }

    override fun getAlias(): String = "pic-enhanceImageColor"
}
