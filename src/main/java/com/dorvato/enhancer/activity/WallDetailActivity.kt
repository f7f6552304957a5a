/*
 * Shows one wallpaper or avatar that arrives as a Parcelable extra, sizes its image view to fit
 * the screen, and lets the user save the picture. Tapping the download area posts an authorization
 * request, and the response supplies both the download URL, stored in photoDownloadUrl, and a
 * status. A status of 0 downloads straight away; any other status opens a popup that offers either
 * a reward ad or the VIP purchase screen. downloadPhoto therefore relies on queryToDownload having
 * set the URL first. openWallDetail is the launcher that packs the bean under the shared extra
 * key.
 */
package com.dorvato.enhancer.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.WallpaperBean
import com.dorvato.enhancer.bean.WallpaperResBean
import com.dorvato.enhancer.databinding.ActivityAiWallDetailBinding
import com.dorvato.enhancer.dpToPx
import com.dorvato.enhancer.dp
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.isVip
import com.dorvato.enhancer.openAct
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.toastError
import com.dorvato.enhancer.utils.AdLoadUtil
import com.dorvato.enhancer.utils.FileUtil
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.ScreenUtil
import com.dorvato.enhancer.views.CustomRewardPop
import com.dorvato.enhancer.views.CustomSaveAlbumPop
import kotlin.math.max
import rxhttp.RxHttp

/**
 * The writer in openWallDetail and the reader in onCreate must both use this key, or the activity
 * opens with a null bean.
 */
private const val WALL_BEAN = "wall"

class WallDetailActivity : TopActivity<ActivityAiWallDetailBinding>() {

    /**
     * Set from the bean in onCreate; it picks both the layout branch and the authorization
     * endpoint.
     */
    private var isAvatar = false
    private var windowControl: WindowInsetsControllerCompat? = null
    private var mediaPath = ""
    private var wallpaperId = ""
    /**
     * Stays empty until a queryToDownload response arrives; downloadPhoto fetches whatever value
     * it holds.
     */
    private var photoDownloadUrl = ""

    override fun getViewBinding(): ActivityAiWallDetailBinding {
        return ActivityAiWallDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        windowControl = WindowCompat.getInsetsController(window, binding.rootView)
        windowControl?.hide(WindowInsetsCompat.Type.navigationBars())
        // API 33 and later use the typed overload. A missing extra yields null, and then every
        // field below falls back to its default.
        val wallItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(WALL_BEAN, WallpaperBean::class.java)
        } else {
            intent.getParcelableExtra<WallpaperBean>(WALL_BEAN)
        }
        isAvatar = wallItem?.isAvatar ?: false;
        binding.tvTitle.text = wallItem?.name
        mediaPath = wallItem?.pic ?: ""
        wallpaperId = wallItem?.id ?: ""

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.wallDownloadLayout.setOnClickListener {
            queryToDownload()
        }
        if (isAvatar) {
            // The avatar is shown as a square of screen width minus 48dp. For example, a 1080px
            // screen at density 3 gives 1080 - 144 = 936px on each side.
            val margin = dpToPx(48)
            val w = ScreenUtil.getScreenWidth(this) - margin
            val lp = binding.wallPaperIv.layoutParams as FrameLayout.LayoutParams
            lp.apply {
                this.topMargin = 0
                this.height = w
                this.width = w
                gravity = Gravity.CENTER
                bottomMargin = 24.dp
            }
            binding.wallPaperIv.layoutParams = lp
        } else {
            // max(1, ...) keeps the divisor below above zero, and missing sizes default to
            // 1080x1920.
            val photoW = max(1, wallItem?.width ?: 1080)
            val photoH = max(1, wallItem?.height ?: 1920)
            val availableHeight = ScreenUtil.getScreenHeight(this) - dpToPx(220)
            val lp = binding.wallPaperIv.layoutParams as FrameLayout.LayoutParams
            lp.apply {
                this.height = availableHeight
                // Width scales with the photo's aspect ratio. For example, a 2400px screen at
                // density 3 leaves 2400 - 660 = 1740px, so a 1080x1920 photo becomes
                // 1080*1740/1920 = 978.75, truncated to 978px wide.
                this.width = (photoW * availableHeight / photoH.toFloat()).toInt()
                gravity = Gravity.CENTER
                bottomMargin = 24.dp
            }
            binding.wallPaperIv.layoutParams = lp
        }
        ImageLoadUtil.showRoundCornerImg(binding.wallPaperIv, mediaPath, 16)
        // Preload the reward ad for non-VIP users
        if (!isVip()) {
            AdLoadUtil.getInstance().loadRewardAd(this)
        }
    }

    private fun queryToDownload() {
        showLoading()
        // Both endpoints take the same id parameter; only the path differs by item type.
        val params: HttpParams = if (isAvatar) {
            HttpParams(this, "app/avatar/functionAuth").add("id", wallpaperId)
        } else {
            HttpParams(this, "app/wallpaper/functionAuth").add("id", wallpaperId)
        }
        RxHttp.postForm(params.url).addAll(params.param)
            .toObservableResponse(WallpaperResBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                dismissLoading()
                // The URL is stored before branching, so both the free path and the ad path
                // download from it. It is empty when res is null.
                photoDownloadUrl = it.res?.pic ?: ""

                if (it.status == 0) {//完全免费

                    downloadPhoto();
                } else {
                    XPopup.Builder(this).asCustom(CustomRewardPop(this) { index ->
                        if (index == 0) {//免费解锁
                            AdLoadUtil.getInstance().showRewardAd(this) {
                                // runOnUiThread keeps the download's UI work on the main thread,
                                // whichever thread runs the ad callback.
                                runOnUiThread {
                                    downloadPhoto();
                                }
                            }
                        } else {
                            openAct(PayVipActivity::class.java)
                        }
                    }).show()
                }
            }, {
                dismissLoading()
                toastError(getString(R.string.collect_fail), it)
            })
    }

    fun downloadPhoto() {
        showLoading()
        // Disabling the button stops repeated taps from starting parallel downloads. Both the
        // success and error paths enable it again.
        binding.wallDownloadLayout.setEnabled(false)
        // A new file path is generated on every call, so saves never overwrite each other.
        val saveRandomPath = FileUtil.getRandomRepairPhotoPath(this, "xxx.jpg")
        RxHttp.get(photoDownloadUrl).toDownloadObservable(saveRandomPath)
            .lifeOnMain(this)
            .subscribe({
            dismissLoading()
            binding.wallDownloadLayout.setEnabled(true)
            FileUtil.scanFile(this, saveRandomPath) {
                runOnUiThread {
                    // The scan result decides the popup text: empty on success, the save-failure
                    // string otherwise.
                    val tip = if (it) {
                        ""
                    } else {
                        getString(R.string.save_fail)
                    }
                    XPopup.Builder(this).asCustom(
                        CustomSaveAlbumPop(
                            this, false, tip
                        ) {
                            //点完成/重新保存
                            if (it) {
                                // The popup passes true when the user confirms, and only then does
                                // the activity close.
                                finish()
                            }
                        }).show()
                }
            }
        }, {
            Logger.t("frag").i("download----photo--->${photoDownloadUrl}------error--->${it.message}")
            dismissLoading()
            binding.wallDownloadLayout.setEnabled(true)
            toast(getString(androidx.media3.exoplayer.dash.R.string.exo_download_failed))
        })
    }

    override fun onResume() {
        super.onResume()
        // The navigation bars are hidden again here, since they can reappear after the activity
        // returns to the foreground.
        windowControl?.hide(WindowInsetsCompat.Type.navigationBars())
    }

}

fun Context.openWallDetail(bean: WallpaperBean?) {
    // A null bean only shows a toast, and no activity is started.
    if (bean == null) {
        toast(getString(R.string.photo_path_empty_tip))
        return
    }
    val intent = Intent(this, WallDetailActivity::class.java)
    intent.putExtra(WALL_BEAN, bean)
    startActivity(intent);
}
