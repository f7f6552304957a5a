/*
 * Builds the home screen: a server-fetched list of tool entries, a slogan title, an upgrade button
 * and, for non-VIP users, a banner ad. onViewCreated wires the views, starts the banner, shows the
 * loading state and requests the list, and the reply fills the adapter and title. Choosing a tool
 * runs getVideoDurationLimit, which either opens the entry's link or fetches a duration limit,
 * lets the user pick a video and opens an editor or a per-tool activity. The banner follows the
 * fragment's pause, resume and destroy.
 */
package com.dorvato.enhancer.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.startVideoEditAct
import com.dorvato.enhancer.adapter.HomeTypeAdapter
import com.dorvato.enhancer.bean.HomeBean
import com.dorvato.enhancer.bean.HomeFunBean
import com.dorvato.enhancer.bean.TipBean
import com.dorvato.enhancer.common.videoAnime.VideoAnimeRepairActivity
import com.dorvato.enhancer.common.videoPortrait.VideoPortraitEnhanceActivity
import com.dorvato.enhancer.common.videoQuality.VideoQualityRepairActivity
import com.dorvato.enhancer.common.videoResolution.VideoResolutionRepairActivity
import com.dorvato.enhancer.databinding.FragmentHomeBinding
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.isEmptyOrElse
import com.dorvato.enhancer.isLogin
import com.dorvato.enhancer.isVip
import com.dorvato.enhancer.openAct
import com.dorvato.enhancer.openActWithStr
import com.dorvato.enhancer.showLoginPop
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.utils.CommonUtil
import com.dorvato.enhancer.utils.MediaPickUtil
import rxhttp.RxHttp

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    /**
     * Created with the fragment, so it outlives recreated views and is reattached to each new
     * RecyclerView.
     */
    private val adapterList = HomeTypeAdapter()
    /**
     * Stays null for VIP users, so the lifecycle calls on it do nothing for them.
     */
    private var adBanner: AdView? = null
    private var titleTv: TextView? = null
    private var vipTv: TextView? = null
    /**
     * Inflates with the fragment's own layoutInflater and no parent, not with the passed-in
     * arguments.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding = FragmentHomeBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.home_fun_rv).apply {
            adapterList.setVideoRepairCallback { item ->
                getVideoDurationLimit(item)
            }
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = adapterList
        }
        titleTv = view.findViewById(R.id.home_title_tv)
        // Looked up as nullable, so the listener is set only when the layout has this view. A user
        // who is not logged in gets the login prompt instead of the purchase screen.
        vipTv = view.findViewById<TextView?>(R.id.home_upgrade_tv)?.apply {
            setOnClickListener {
                if (isLogin()) {
                    openAct(PayVipActivity::class.java)
                } else {
                    showLoginPop()
                }
            }
        }
        loadBannerAd()
        showLoading()
        getListData()
    }

    private fun loadBannerAd() {
        // VIP users get no ad, and the ad layout's visibility is left as the layout sets it.
        if (isVip()) return
        //初始化
        MobileAds.initialize(requireActivity())
        //创建AdView; a banner from an earlier view of this fragment is released first
        adBanner?.destroy()
        adBanner = AdView(requireActivity()).apply {
            setAdSize(AdSize.LARGE_BANNER)
        }
        //设置id广告单元编号(Ad Unit ID)
        adBanner?.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        binding.homeBannerAdLayout.removeAllViews()  //清除所有广告视图
        binding.homeBannerAdLayout.addView(adBanner)   //放入父布局中
        val adRequest = AdRequest.Builder().build()
        adBanner?.loadAd(adRequest)
        binding.homeBannerAdLayout.visibility = View.VISIBLE
    }

    //每一次选择视频需要修复都会先请求后台获取当前能处理的视频时长限制
    private fun getVideoDurationLimit(item: HomeFunBean) {
        // A missing alias is sent and matched as an empty string.
        val alias = item.alias ?: ""
        // An entry with a link never reaches the server request or the video picker.
        if (!item.url.isNullOrBlank()) {
            //直接跳转打开外部链接
            CommonUtil.skipAppOrToast(requireActivity(), item.url)
            return
        }
        showLoading()
        // Captured once, so the success callbacks open activities on this same activity.
        val act = requireActivity()
        val params = HttpParams(act, "app/videoRepair2/durationLimit")
            .add("toolAlias", alias)
        RxHttp.postForm(params.url).addAll(params.param)
            .toObservableResponse(TipBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                dismissLoading()
                MediaPickUtil.pickVideo(requireActivity(),
                    object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Only the first picked item is used, and a null or empty result
                            // passes null to getPickPhotoPath.
                            val videoPath = MediaPickUtil.getPickPhotoPath(result?.firstOrNull())
                            if (!videoPath.isNullOrBlank()) {
                                // ARM devices go to the editor with the server's duration, or
                                // 10000 when the reply has none. A device reporting only x86_64,
                                // for example, instead opens the activity matching the alias, and
                                // an unknown alias goes to CommonUtil.skipAppOrToast.
                                val abis = Build.SUPPORTED_ABIS ?: emptyArray()
                                if (abis.contains("arm64-v8a") || abis.contains("armeabi-v7a")) {
                                    startVideoEditAct(act, videoPath, alias, it.duration ?: 10000)
                                } else {
                                    when (alias) {
                                        "video-superResolve" -> act.openActWithStr(VideoResolutionRepairActivity::class.java, "video_path", videoPath)
                                        "video-AnimeRepair" -> act.openActWithStr(VideoAnimeRepairActivity::class.java, "video_path", videoPath)
                                        "video-VideoBeauty" -> act.openActWithStr(VideoPortraitEnhanceActivity::class.java, "video_path", videoPath)
                                        "video-enhanceQuality" -> act.openActWithStr(VideoQualityRepairActivity::class.java, "video_path", videoPath)
                                        else -> CommonUtil.skipAppOrToast(act, item.url)
                                    }
                                }
                            } else {
                                toast(getString(R.string.video_path_empty_tip))
                            }
                        }

                        // Cancelling the picker leaves the screen as it is, with the loading state
                        // already dismissed.
                        override fun onCancel() {
                        }
                    })
            }, {
                // The error view shows the error's message, or a fixed string chosen through
                // isEmptyOrElse.
                showErrorView(it.message.isEmptyOrElse(getString(R.string.get_ticket_info_error)))
            })
    }

    private fun getListData() {
        val params = HttpParams(requireActivity(), "app/toolBox/googleList")
        RxHttp.postForm(params.url).addAll(params.param)
            .toObservableResponse(HomeBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({
                dismissLoading()
                // Replaces the adapter's items with the reply's list.
                adapterList.setList(it.list)
                titleTv?.text = it.slogan
            }, { fail ->
                showErrorView(fail.message ?: requireActivity().getString(R.string.load_failed))
            })
    }

    override fun onPause() {
        super.onPause()
        // Forwarded to the banner so it follows the fragment's pause and resume.
        adBanner?.pause()
    }

    override fun onResume() {
        super.onResume()
        adBanner?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the last banner, since loadBannerAd only destroys earlier ones.
        adBanner?.destroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
