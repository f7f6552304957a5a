/*
 * Renders each home category as a labelled section holding its own nested grid of HomeFunBean
 * entries. A category whose alias is "special" gets a three-column photo grid through
 * HomeHotAdapter; any other category gets a two-column grid through HomeFunAdapter. Clicks on
 * nested items first require login. They are then routed by the item's alias and url to wallpaper
 * pages, an app store, a photo picker that opens one of the photo tools, or a video callback that
 * the host must register through setVideoRepairCallback.
 */
package com.dorvato.enhancer.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.openWallpaperPage
import com.dorvato.enhancer.bean.HomeCategoryBean
import com.dorvato.enhancer.bean.HomeFunBean
import com.dorvato.enhancer.common.photoAddColor.PhotoColorAddActivity
import com.dorvato.enhancer.common.photoEnhanceColor.PhotoColorEnhanceActivity
import com.dorvato.enhancer.common.photoPortrait.PhotoPortraitEnhanceActivity
import com.dorvato.enhancer.common.photoRepairOld.PhotoOldRepairActivity
import com.dorvato.enhancer.common.photoResolution.PhotoResolutionRepairActivity
import com.dorvato.enhancer.isLogin
import com.dorvato.enhancer.openActWithStr
import com.dorvato.enhancer.showLoginPop
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.utils.CommonUtil
import com.dorvato.enhancer.utils.MediaPickUtil

class HomeTypeAdapter : BaseQuickAdapter<HomeCategoryBean, BaseViewHolder>(R.layout.item_home_type_layout) {
    /**
     * Null until setVideoRepairCallback is called; until then, clicks on "video" items do nothing.
     */
    private var videoRepairCallback: ((HomeFunBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: HomeCategoryBean) {
        holder.setText(R.id.item_label_tv, item.name)

        val hot = item.alias == "special"
        // A fresh nested adapter and click listener are built on every bind, so the section's data
        // always matches the item just bound.
        val adapter = if (hot) HomeHotAdapter() else HomeFunAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            if (!context.isLogin()) {
                context.showLoginPop(); return@setOnItemClickListener
            }
            // This item is the nested HomeFunBean and shadows the category item; an out-of-range
            // position ends the click quietly.
            val item = adapter.getItemOrNull(position) ?: return@setOnItemClickListener
            val alias = item.alias ?: ""
            val url = item.url
            // Branch order sets priority: "wallpaper" and "avatar" win first, and any non-blank
            // url then wins over the "video" and "pic" prefixes. For example, "pic-enhanceFace"
            // with a url goes to the app store, not the picker.
            when {
                alias == "wallpaper" -> context.openWallpaperPage()
                alias == "avatar" -> context.openWallpaperPage(true)
                !url.isNullOrBlank() -> CommonUtil.skipToAppStore(context, url)
                alias.startsWith("video") -> videoRepairCallback?.invoke(item)
                alias.startsWith("pic") -> {
                    // Only the first picked result is used, and a cancelled pick does nothing.
                    MediaPickUtil.pickPhoto(context, false, true, object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                            val vPath = MediaPickUtil.getPickPhotoPath(result?.firstOrNull())
                            // A null or blank path shows a toast and opens nothing.
                            if (vPath.isNullOrBlank()) {
                                context.toast(context.getString(R.string.video_path_empty_tip))
                            } else {
                                // Each known "pic-" alias opens its tool with the path under the
                                // "video_path" key; an unknown "pic-" alias falls back to the url
                                // handling.
                                when (alias) {
                                    "pic-enhanceImageColor" -> {
                                        context.openActWithStr(PhotoColorEnhanceActivity::class.java, "video_path", vPath)
                                    }
                                    "pic-colorizeImage" -> {
                                        context.openActWithStr(PhotoColorAddActivity::class.java, "video_path", vPath)
                                    }
                                    "pic-OldPhotoRepair" -> {
                                        context.openActWithStr(PhotoOldRepairActivity::class.java, "video_path", vPath)
                                    }
                                    "pic-makeSuperResolutionImage" -> {
                                        context.openActWithStr(PhotoResolutionRepairActivity::class.java, "video_path", vPath)
                                    }
                                    "pic-enhanceFace" -> {
                                        context.openActWithStr(PhotoPortraitEnhanceActivity::class.java, "video_path", vPath)
                                    }
                                    else -> {
                                        CommonUtil.skipAppOrToast(context, url)
                                    }
                                }
                            }
                        }

                        override fun onCancel() {}
                    })
                }
                else -> CommonUtil.skipAppOrToast(context, url)
            }
        }
        adapter.setList(item.data)

        val listView = holder.getView<RecyclerView>(R.id.item_list_rv)
        // The column count must match the chosen adapter, because HomeHotAdapter sizes its cells
        // for three per row.
        listView.layoutManager = if (hot) GridLayoutManager(context, 3) else GridLayoutManager(context, 2)
        listView.adapter = adapter
    }

    /**
     * Stores a single handler for "video" items; calling this again replaces the earlier one.
     */
    fun setVideoRepairCallback(videoRepairCallback: (item: HomeFunBean) -> Unit) {
        this.videoRepairCallback = videoRepairCallback
    }
}
