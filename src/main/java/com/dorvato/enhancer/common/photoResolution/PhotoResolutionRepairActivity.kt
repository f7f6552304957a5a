/*
 * Shows a photo whose path arrives in the intent extra "video_path", lets the user pick a target
 * resolution, and sends the photo for server-side super-resolution after checking usage rights. On
 * create it decodes the bitmap to size the preview, asks the server for a repair status and tip
 * text, and builds the resolution option grid. Tapping the enhance button branches on that status:
 * network failure, quota used up, allowed (VIP uploads at once, others watch a reward ad or go to
 * payment), or any other status behind a confirmation. An upload first goes to OSS, whose callback
 * sets photoUrl and then posts the repair request, with a progress popup shown meanwhile. EventBus
 * events re-query the status after a user refresh and show a notice after payment.
 */
package com.dorvato.enhancer.common.photoResolution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.common.OptionPanelViews
import com.dorvato.enhancer.common.closeOptionLayout
import com.dorvato.enhancer.common.expandOptionLayout
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.TopActivity
import com.dorvato.enhancer.adapter.OptionVideoResoAdapter
import com.dorvato.enhancer.bean.OptionResolutionBean
import com.dorvato.enhancer.bean.PhotoRepairBean
import com.dorvato.enhancer.bean.TipBean
import com.dorvato.enhancer.databinding.ActivityPhotoResolutionRepairBinding
import com.dorvato.enhancer.event.PaySuccessEvent
import com.dorvato.enhancer.event.RefreshUserEvent
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.http.HttpRequest
import com.dorvato.enhancer.utils.AdLoadUtil
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.OssUtil
import com.dorvato.enhancer.utils.PreferenceUtil
import com.dorvato.enhancer.utils.ScreenUtil
import com.dorvato.enhancer.views.CustomConfirmPop
import com.dorvato.enhancer.views.CustomRewardPop
import com.dorvato.enhancer.views.CustomSaveAlbumPop
import com.dorvato.enhancer.views.CustomUploadProgressPop
import com.dorvato.enhancer.views.CustomUploadSuccessPop
import com.dorvato.enhancer.getErrorMsg
import com.dorvato.enhancer.isVip
import com.dorvato.enhancer.openAct
import com.dorvato.enhancer.openActWithData
import com.dorvato.enhancer.showConfirmPop
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.toastError
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp
import rxhttp.wrapper.exception.ParseException

/**
 * The open members getAlias, getPhotoDealParams and skipToNextPage are the points a subclass can
 * override to change the tool alias, the endpoint and the result screen.
 */
open class PhotoResolutionRepairActivity : TopActivity<ActivityPhotoResolutionRepairBinding>() {
    /**
     * Empty when the extra is missing; it is also used for the fileSize request field.
     */
    private var photoPath = ""
    private var tipMsg = ""
    private lateinit var progressPopContent: CustomUploadProgressPop
    private var popProgress: BasePopupView? = null
    /**
     * Stays empty until the OSS upload succeeds; getBaseParams sends whatever value it holds.
     */
    private var photoUrl = ""
    /**
     * Pixel value sent as "ratio"; the default 1080 matches the option that initExpandData creates
     * already selected.
     */
    private var resolutionRatio = "1080"
    /**
     * Index of the selected option; it starts at 0 to agree with the first item being created
     * selected.
     */
    private var selectedOptionPos = 0


    private val animDuration = 200L
    /**
     * Lazy, so the panel views are read only when the panel is first opened or closed.
     */
    private val optionPanel by lazy {
        OptionPanelViews(binding.optionTv, binding.expandMaskView, binding.optionExpandLayout, binding.expandContainerLayout)
    }
    /**
     * Both stay 0 if the bitmap fails to load, and are then sent as 0 in the request.
     */
    private var photoWidth = 0
    private var photoHeight = 0

    private var repairStatus = 0 //0初始化，1正常可用，2当前时间段次数使用完毕，-1其他

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves an empty path, so the image load fails and the failure toast is
        // shown.
        photoPath = intent.getStringExtra("video_path") ?: ""
        binding.ivBack.setOnClickListener {
            // While the resolution panel is open, the back arrow only closes it, as onBackPressed
            // does.
            if (binding.optionExpandLayout.visibility == View.VISIBLE) {
                closeOptionLayout()
                return@setOnClickListener
            }
            finish()
        }

        // Disabled until getTicketAuth answers, so a click can never branch on the initial status
        // 0 or reach progressPopContent before it is created.
        binding.importTv.isEnabled = false
        binding.importTv.setOnClickListener {
            closeOptionLayout()
            if (repairStatus == -1) {
                toast(getString(R.string.empty_network_error))
                return@setOnClickListener
            }
            if (repairStatus == 2) {
                XPopup.Builder(this).asConfirm(getString(R.string.kind_tips), tipMsg) {}
                    .show()
                return@setOnClickListener
            }
            // For status 1, VIP users upload directly; others choose in the reward popup, where
            // index 0 plays a reward ad and any other index opens payment.
            if (repairStatus == 1) {
                if (isVip()) {
                    binding.importTv.isEnabled = false
                    popProgress?.show()
                    progressPopContent.setProgress(0)
                    uploadMedia()
                    return@setOnClickListener
                }
                XPopup.Builder(this)
                    .asCustom(CustomRewardPop(this, 1) { index ->
                        if (index == 0) {
                            AdLoadUtil.getInstance().showRewardAd(this) {
                                // The upload starts only inside the ad callback and is moved to
                                // the UI thread, because it touches views.
                                runOnUiThread {
                                    binding.importTv.isEnabled = false
                                    popProgress?.show()
                                    progressPopContent.setProgress(0)
                                    uploadMedia()
                                }
                            }
                        } else {
                            openAct(PayVipActivity::class.java)
                        }
                    }).show()
            } else {
                // Any other status, including 0 from a null server status, asks for confirmation
                // with tipMsg; a negative answer aborts.
                XPopup.Builder(this)
                    .asCustom(CustomConfirmPop(this, "", tipMsg) {
                        if (!it) return@CustomConfirmPop
                        binding.importTv.isEnabled = false
                        popProgress?.show()
                        progressPopContent.setProgress(0)
                        uploadMedia()
                    }).show()
            }
        }

        binding.optionTv.visibility = View.VISIBLE
        binding.optionTv.setOnClickListener { expandOrCloseOptionLayout() }
        binding.expandMaskView.setOnClickListener { closeOptionLayout() }

        ImageLoadUtil.loadOriginImage(this, photoPath) { load, bitmap ->
            runOnUiThread {
                if (load && bitmap != null) {
                    binding.repairPhotoIv.setImageBitmap(bitmap)
                    photoWidth = bitmap.width
                    photoHeight = bitmap.height

                    // Fits the image inside (screen width − 32dp) × 400dp. On a 1080px-wide screen
                    // at density 3, that box is 984×1200, ratio 0.82. A 4000×3000 photo (ratio
                    // 1.33) is wider than the box, so it becomes 984×738. A 3000×4000 photo (0.75)
                    // fills the height at 900×1200.
                    var maxWidth =
                        ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 32f)
                    val maxHeight =
                        ScreenUtil.dp2px(this, 400f)
                    val ratio = photoWidth.toFloat() / photoHeight
                    val maxRatio = maxWidth.toFloat() / maxHeight
                    //获取ImageView布局属性，对其进行设置
                    val layoutParams = binding.repairPhotoIv.layoutParams

                    if (ratio > maxRatio) {
                        layoutParams.width = maxWidth
                        layoutParams.height = (maxWidth / ratio).toInt()
                    } else {
                        layoutParams.height = maxHeight
                        layoutParams.width = (maxHeight * ratio).toInt()
                    }
                    binding.repairPhotoIv.layoutParams = layoutParams
                } else {
                    toast(getString(R.string.photo_load_failed))
                }
            }
        }

        // The popup is built once and reused for every upload; touch-outside and back dismissal
        // are off, so only the code closes it.
        progressPopContent = CustomUploadProgressPop(this, getString(R.string.photo_uploading))
        val builder = XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
        popProgress = builder.asCustom(progressPopContent)

        //初始化权限等信息
        getTicketAuth()
        initExpandData()
        if (!isVip()) {
            // Preloads the reward ad only for users who may need it in the click handler.
            AdLoadUtil.getInstance().loadRewardAd(this)
        }
    }

    private fun initExpandData() {
        // Cleared first so that a repeated call does not stack a second grid.
        binding.expandContainerLayout.removeAllViews()
        val list = arrayListOf(
            OptionResolutionBean("1080P", "HD", true),
            OptionResolutionBean("2K", "SD"),
            OptionResolutionBean("4K", "BD")
        )
        val adapter = OptionVideoResoAdapter()
        val view = LayoutInflater.from(this)
            .inflate(R.layout.option_video_resulution_layout, null, false)
        val resolutionRv = view.findViewById<RecyclerView>(R.id.option_resolution_rv)
        resolutionRv?.layoutManager = GridLayoutManager(this, 3)
        resolutionRv?.adapter = adapter
        binding.expandContainerLayout.addView(view)
        adapter.setList(list)

        // Re-tapping the selected option does nothing. Otherwise the old item is cleared, the new
        // one is marked, and the ratio is mapped from the position: 0 → 1080, 1 → 1440, and 2 or
        // any later index → 2160.
        adapter.setOnItemClickListener { _, _, position ->
            if (selectedOptionPos == position) {
                return@setOnItemClickListener
            }
            val item = adapter.getItemOrNull(position) ?: return@setOnItemClickListener
            val oldItem = adapter.getItemOrNull(selectedOptionPos)
            if (oldItem != null) {
                oldItem.isSelected = false
                adapter.setData(selectedOptionPos, oldItem)
            }
            item.isSelected = true
            resolutionRatio =
                when (position) {
                    0 -> "1080"
                    1 -> "1440"
                    else -> "2160"
                }
            adapter.setData(position, item)
            binding.optionTv.text = item.title
            selectedOptionPos = position
        }
    }

    /**
     * Sent as toolAlias in both the auth request and the repair request.
     */
    open fun getAlias() = "pic-makeSuperResolutionImage"

    /**
     * 获取基本请求参数
     * @param url 请求地址
     */
    fun getBaseParams(url: String): HttpParams {
        // File.length returns 0 for a missing file, so an unreadable path gives fileSize "0"
        // rather than an error.
        return HttpParams(this, url)
            .add("url", photoUrl)
            .add("toolAlias", getAlias())
            .add("fileSize", File(photoPath).length().toString())
            .add("width", photoWidth.toString())
            .add("height", photoHeight.toString())
    }

    //修复超分图像参数
    open fun getPhotoDealParams(): HttpParams {
        // Adds the chosen ratio to the shared fields, so it must run after photoUrl is set by
        // uploadMedia.
        return getBaseParams("app/picRepair2/makeSuperResolutionImage")
            .add("ratio", resolutionRatio)
    }

    private fun getTicketAuth() {
        // The button shows a loading animation until the status arrives; the success path restores
        // the label through dismissBtnLoading.
        showBtnLoading()
        val params = HttpParams(this, "app/picRepair2/functionAuth")
            .add("toolAlias", getAlias())
        RxHttp.postForm(params.url).addAll(params.param)
            .toObservableResponse(TipBean::class.java)
            .lifeOnMain(this)
            .subscribe({ tipsBean ->
                dismissBtnLoading()
                // A null status becomes 0, which routes clicks to the confirmation popup.
                repairStatus = tipsBean.status ?: 0
                binding.importTv.isEnabled = true
                tipMsg = tipsBean.tips ?: ""
            }, {
                // Status −1 makes the next click show a network error instead of uploading.
                repairStatus = -1
                binding.importTv.isEnabled = true
                toastError(getString(R.string.get_ticket_info_error), it)
                binding.importTv.revertAnimation {
                    binding.importTv.text = getString(R.string.enhance_str)
                }
            })
    }

    //上传OSS
    fun uploadMedia() {
        // Progress updates are posted onto the button's view queue so that the popup is updated on
        // the main thread.
        OssUtil.getInstance().uploadFile(this, photoPath, 2, {
            binding.importTv.post { progressPopContent.setProgress(it) }
        }) { load, fileName ->
            if (load) {
                binding.importTv.post { progressPopContent.setProgress(100) }
                // photoUrl has to be set before uploadPhotoInfo, because getBaseParams reads it
                // when building the request.
                photoUrl = PreferenceUtil.getOssRoot(this) + fileName
                uploadPhotoInfo()
                return@uploadFile
            }
            // On failure the second callback argument is shown as the toast text, and the button
            // is re-enabled for a retry.
            runOnUiThread {
                popProgress?.dismiss()
                binding.importTv.isEnabled = true
                toast(fileName)
            }
        }
    }

    /**
     * 修复图片时，上传图片信息给服务器
     */
    private fun uploadPhotoInfo() {
        // On success the button stays disabled, so the same photo cannot be submitted twice from
        // this screen.
        HttpRequest.postString(this, getPhotoDealParams(), {
            popProgress?.dismiss()
            XPopup.Builder(this).asCustom(
                CustomUploadSuccessPop(
                    this,
                    getString(R.string.pop_upload_photo_success_title),
                    getString(R.string.pop_upload_photo_success_intro)
                )
            ).show()
        }, {
            popProgress?.dismiss()
            binding.importTv.isEnabled = true
            // A ParseException whose errorCode is "200" shows its own message, or the success
            // intro when that is null; every other error shows upload_fail combined with the
            // error's text.
            if (it is ParseException && it.errorCode == "200") {
                XPopup.Builder(this)
                    .asCustom(
                        CustomSaveAlbumPop(
                            this,
                            it.message
                                ?: getString(R.string.pop_upload_photo_success_intro)
                        )
                    )
                    .show()
            } else {
                XPopup.Builder(this)
                    .asCustom(
                        CustomSaveAlbumPop(
                            this, getErrorMsg(
                                getString(R.string.upload_fail), it
                            )
                        )
                    )
                    .show()
            }
        })
    }

    /**
     * Passes the bean under "photo_item" and closes this screen, so back does not return here.
     */
    open fun skipToNextPage(bean: PhotoRepairBean) {
        openActWithData(PhotoResolutionResultActivity::class.java, "photo_item", bean)
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshUserEvent) {
        // Re-queries the status, for example after a VIP change, and briefly disables nothing
        // because the button stays enabled.
        getTicketAuth()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        // The notice is delayed by 500 ms and posted through the button's view.
        binding.importTv.postDelayed({
            showConfirmPop(false, getString(R.string.pay_success))
        }, 500)
    }

    override fun onStart() {
        super.onStart()
        // Guarded because onStart runs on every return to the foreground. Unregistering happens
        // only in onDestroy, so events still arrive while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // The button is disposed before unregistering and before super.onDestroy.
        binding.importTv.dispose()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }


    private fun showBtnLoading() {
        binding.importTv.startAnimation()
    }

    private fun dismissBtnLoading() {
        binding.importTv.revertAnimation {
            binding.importTv.text = getString(R.string.enhance_str)
        }
    }

    //region expand layout
    private fun expandOrCloseOptionLayout() {
        // Panel visibility is the only state used to decide whether to open or close.
        if (binding.optionExpandLayout.visibility == View.VISIBLE) {
            closeOptionLayout()
        } else {
            expandOptionLayout()
        }
    }

    private fun expandOptionLayout() {
        expandOptionLayout(optionPanel, animDuration)
    }

    private fun closeOptionLayout() {
        closeOptionLayout(optionPanel, animDuration)
    }

    /**
     * Mirrors the back arrow: the first press closes an open panel, and only a later press leaves
     * the screen.
     */
    override fun onBackPressed() {
        if (binding.optionExpandLayout.visibility == View.VISIBLE) {
            closeOptionLayout()
        } else super.onBackPressed()
    }
    //endregion

    override fun getViewBinding(): ActivityPhotoResolutionRepairBinding =
        ActivityPhotoResolutionRepairBinding.inflate(layoutInflater)
}
