package com.dorvato.enhancer.common.videoResolution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvato.enhancer.R
import com.dorvato.enhancer.adapter.OptionVideoResoAdapter
import com.dorvato.enhancer.bean.OptionResolutionBean
import com.dorvato.enhancer.common.videoQuality.VideoQualityRepairActivity
import com.dorvato.enhancer.http.HttpParams

/**
 * desc 视频超分辨率
 */
class VideoResolutionRepairActivity : VideoQualityRepairActivity() {

    /** 当前选中的修复选项位置 */
    private var selectedOptionPos: Int = 0

    /**
     * Target height sent as "ratio"; starts at "1080" to match the option at index 0, which is
     * preselected.
     */
    private var resolutionRatio: String = "1080"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.optionTv.visibility = View.VISIBLE
        // Removes any views the base layout put in the container before adding the resolution
        // options.
        binding.expandContainerLayout.removeAllViews()

        // 选项数据：输出分辨率
        val options = ArrayList<OptionResolutionBean>()
        options.add(
            OptionResolutionBean(
                "1080P",
                "HD",
                true
            )
        )
        options.add(
            OptionResolutionBean(
                "2K",
                "SD"
            )
        )
        options.add(
            OptionResolutionBean(
                "4K",
                "BD"
            )
        )

        // 动态加载分辨率选项布局
        val adapter = OptionVideoResoAdapter()
        val optionView = LayoutInflater.from(this)
            .inflate(
                R.layout.option_video_resulution_layout,
                null,
                false
            )
        val recyclerView =
            optionView.findViewById<RecyclerView>(R.id.option_resolution_rv)
        recyclerView?.layoutManager = GridLayoutManager(this, 3)
        recyclerView?.adapter = adapter
        binding.expandContainerLayout.addView(optionView)

        // 设置数据
        adapter.setList(options)
        // Single-selection rule: a repeat click does nothing, and the previous item is unmarked
        // before the new one is marked.
        adapter.setOnItemClickListener { _, _, position ->
            if (selectedOptionPos == position) return@setOnItemClickListener
            val item = adapter.getItemOrNull(position) ?: return@setOnItemClickListener

            val itemPreSelected = adapter.getItemOrNull(selectedOptionPos)
            itemPreSelected?.let {
                it.isSelected = false
                adapter.setData(selectedOptionPos, it)
            }

            item.isSelected = true
            // Grid position to height: 1080P is 1080, 2K is 1440, 4K is 2160; any later index also
            // gives 2160.
            resolutionRatio = when (position) {
                0 -> "1080"
                1 -> "1440"
                else -> "2160"
            }
            adapter.setData(position, item)
            binding.optionTv.text = item.title
            // Set after refreshing both rows so the old index is still known while it is being
            // cleared.
            selectedOptionPos = position
        }
    }

    override fun getVideoDealParams(): HttpParams {
        // The chosen height is appended as "ratio" to the super resolution request.
        return getBaseParams("app/videoRepair2/superResolve")
            .add("ratio", resolutionRatio)
    }

    override fun getAlias(): String {
        return "video-superResolve"
    }

}
