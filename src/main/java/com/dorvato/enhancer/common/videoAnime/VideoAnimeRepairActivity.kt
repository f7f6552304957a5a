package com.dorvato.enhancer.common.videoAnime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvato.enhancer.R
import com.dorvato.enhancer.adapter.OptionVideoResoAdapter
import com.dorvato.enhancer.bean.OptionResolutionBean
import com.dorvato.enhancer.common.videoQuality.VideoQualityRepairActivity
import com.dorvato.enhancer.http.HttpParams

/**
 * desc 动漫视频修复
 */
class VideoAnimeRepairActivity : VideoQualityRepairActivity() {

    /** 当前选中的修复选项位置 */
    private var selectedOptionPos: Int = 0

    /**
     * Scale factor sent as "scale"; must match the option at index 0, which starts selected, so a
     * request without a click sends "2".
     */
    private var animeScale: String = "2"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.optionTv.visibility = View.VISIBLE
        binding.optionTv.text = "2 ts"
        // Cleared before adding the option view so only this screen's options show in the
        // container.
        binding.expandContainerLayout.removeAllViews()

        // 选项数据：尺寸放大倍率
        val options = ArrayList<OptionResolutionBean>()
        options.add(
            OptionResolutionBean(
                "2 ts",
                "HD",
                true
            )
        )
        options.add(
            OptionResolutionBean(
                "3 ts",
                "SD"
            )
        )
        options.add(
            OptionResolutionBean(
                "4 ts",
                "BD"
            )
        )

        // 动态加载尺寸放大选项布局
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

        // 设置标签文本
        val labelTv = optionView.findViewById<TextView>(R.id.option_label_tv)
        labelTv?.text = getString(R.string.photo_resolution_label)

        binding.expandContainerLayout.addView(optionView)

        // 设置数据
        adapter.setList(options)
        // Keeps one selection: clicking the current option is ignored, otherwise the old item is
        // cleared and the new one marked.
        adapter.setOnItemClickListener { _, _, position ->
            if (selectedOptionPos == position) return@setOnItemClickListener
            val item = adapter.getItemOrNull(position) ?: return@setOnItemClickListener

            val itemPreSelected = adapter.getItemOrNull(selectedOptionPos)
            itemPreSelected?.let {
                it.isSelected = false
                adapter.setData(selectedOptionPos, it)
            }

            item.isSelected = true
            // Maps the grid position to the scale value; any index past 1 falls to "4", so options
            // must stay in 2/3/4 order.
            animeScale = when (position) {
                0 -> "2"
                1 -> "3"
                else -> "4"
            }
            adapter.setData(position, item)
            binding.optionTv.text = item.title
            // Updated last so the old selection is cleared at its former index first.
            selectedOptionPos = position
        }
    }

    override fun getVideoDealParams(): HttpParams {
        // The scale chosen in the grid is added to the base parameters for the anime repair
        // request.
        return getBaseParams("app/videoRepair2/animeRepair")
            .add("scale", animeScale)
    }

    override fun getAlias(): String {
        return "video-AnimeRepair"
    }

}
