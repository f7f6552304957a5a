/*
 * Shows a repaired photo beside its original and saves the repaired one to the album. onCreate
 * reads the PhotoRepairBean from the intent, loads the converted photo directly and loads the base
 * photo as a bitmap whose size fixes the shared container. Compare mode clips the two overlapping
 * photo layouts on either side of the seek-bar divider. Saving checks permissions, downloads the
 * converted photo to a file and scans it into the media store. A banner ad is shown only to users
 * who are not VIP, and it follows the activity's lifecycle.
 */
package com.dorvato.enhancer.common.photoResolution

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.tbruyelle.rxpermissions3.RxPermissions
import com.dorvato.enhancer.R
import com.dorvato.enhancer.isVip
import com.dorvato.enhancer.activity.TopActivity
import com.dorvato.enhancer.bean.PhotoRepairBean
import com.dorvato.enhancer.databinding.ActivityPhotoResolutionResultBinding
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.utils.FileUtil
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.ScreenUtil
import com.dorvato.enhancer.views.CustomSaveAlbumPop
import kotlin.concurrent.thread
import rxhttp.RxHttp

open class PhotoResolutionResultActivity : TopActivity<ActivityPhotoResolutionResultBinding>() {
    /**
     * Null when the intent has no "photo_item" extra; the loads then get a null url or an empty
     * string, and saving shows the empty-path tip.
     */
    private var itemData: PhotoRepairBean? = null

    private var adBanner: AdView? = null
    /**
     * Created in onCreate; savePhotoToAlbum uses it for the permission check and request.
     */
    private lateinit var rxPermission: RxPermissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getParcelableExtra overload exists only from API 33; older releases use the
        // deprecated untyped one.
        itemData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("photo_item", PhotoRepairBean::class.java)
        } else {
            intent?.getParcelableExtra<PhotoRepairBean>("photo_item")
        }

        rxPermission = RxPermissions(this)

        binding.ivBack.setOnClickListener { finish() }
        binding.ivSave.setOnClickListener {
            savePhotoToAlbum()
        }
        // The radio group toggles which photo is shown; the layout starts on the optimized one.
        binding.finishModeRg.setOnCheckedChangeListener { group, checkedId ->
            switchFinishMode(checkedId)
        }
        binding.finishDividerSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                splitComparePhotos()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        loadBannerAd()

        // The origin photo is loaded as a bitmap, whose size sets the container for both photos.
        ImageLoadUtil.showOriginImage(binding.finishPhotoOptimizedIv, itemData?.convertUrl)
        // The result is handled through runOnUiThread before any view is touched. A failed load or
        // a null bitmap shows a toast and leaves the container unsized.
        ImageLoadUtil.loadOriginImage(this, itemData?.baseUrl ?: "") { load, bitmap ->
            runOnUiThread {
                if (load && bitmap != null) {
                    binding.finishPhotoOriginIv.setImageBitmap(bitmap)
                    initPhotoView(bitmap.width, bitmap.height)
                } else {
                    toast(getString(R.string.photo_load_failed))
                }
            }
        }
    }

    /**
     * Origin and optimized each show one photo whole. Compare shows both with the divider, each
     * photo clipped to its own side of it.
     */
    private fun switchFinishMode(checkedId: Int) {
        when (checkedId) {
            R.id.finish_optimize_rb -> {
                binding.finishOriginLayout.visibility = View.GONE
                binding.finishOptimizeLayout.visibility = View.VISIBLE
                binding.finishDividerSeek.visibility = View.GONE
                binding.finishOptimizeLayout.clipBounds = null
            }

            R.id.finish_origin_rb -> {
                binding.finishOriginLayout.visibility = View.VISIBLE
                binding.finishOptimizeLayout.visibility = View.GONE
                binding.finishDividerSeek.visibility = View.GONE
                binding.finishOriginLayout.clipBounds = null
            }

            R.id.finish_compare_rb -> {
                binding.finishOriginLayout.visibility = View.VISIBLE
                binding.finishOptimizeLayout.visibility = View.VISIBLE
                binding.finishDividerSeek.visibility = View.VISIBLE
                splitComparePhotos()
            }
        }
    }

    /**
     * The origin photo keeps the part left of the divider and the optimized photo the part right
     * of it. For example, progress 30 of 100 on a 1000 px wide container splits at 300 px.
     */
    private fun splitComparePhotos() {
        // Reads the container's laid-out size, so before layout both are 0 and both clip
        // rectangles are empty.
        val width = binding.finishPhotoContainer.width
        val height = binding.finishPhotoContainer.height
        // Width is multiplied by progress before dividing by max, so the integer split keeps pixel
        // precision instead of truncating progress/max to 0.
        val splitX = width * binding.finishDividerSeek.progress / binding.finishDividerSeek.max
        binding.finishOriginLayout.clipBounds = Rect(0, 0, splitX, height)
        binding.finishOptimizeLayout.clipBounds = Rect(splitX, 0, width, height)
    }

    private fun loadBannerAd() {
        // VIP users get no ad view, so adBanner stays null and the pause, resume and destroy calls
        // below do nothing.
        if (isVip()) return
        MobileAds.initialize(this)
        adBanner = AdView(this)
        adBanner!!.setAdSize(AdSize.LARGE_BANNER)
        adBanner?.adUnitId = "YOUR_AD_UNIT_ID"
        // Clears the layout first so it holds only this banner.
        binding.finishAdLayout.removeAllViews()
        binding.finishAdLayout.addView(adBanner)
        adBanner?.loadAd(AdRequest.Builder().build())
        binding.finishAdLayout.visibility = View.VISIBLE
    }

    private fun showBtnLoading() {
        binding.ivSave.startAnimation()
    }

    private fun dismissBtnLoading() {
        // Restores the button text to the save label once the revert animation ends.
        binding.ivSave.revertAnimation {
            binding.ivSave.text = getString(com.lxj.xpopup.R.string.xpopup_save)
        }
    }

    private fun initPhotoView(photoWidth: Int, photoHeight: Int) {
        ScreenUtil.fitToScreenWidth(binding.finishPhotoContainer, photoWidth, photoHeight)
    }

    private fun savePhotoToAlbum() {
        // Without the permissions, asks for them and, if they are granted, calls itself again so
        // the save restarts from the top; a refusal shows a toast.
        if (!FileUtil.isWsAndCameraPermissionGranted(rxPermission)) {
            FileUtil.requestWsAndCameraPermission(rxPermission) {
                if (it) {
                    savePhotoToAlbum()
                } else {
                    toast(getString(R.string.permission_save_media))
                }
            }
            return
        }
        val photoUrl = itemData?.convertUrl
        if (photoUrl.isNullOrBlank()) {
            toast(getString(R.string.photo_path_empty_tip))
            return
        }
        // The save button stays disabled until the download and scan end, which prevents
        // overlapping saves.
        binding.ivSave.isEnabled = false
        showBtnLoading()

        // The same path is passed to the download and then to the media scan.
        val targetPath = FileUtil.getRandomRepairPhotoPath(this, photoUrl)
        // lifeOnMain(this) delivers results on the main thread and ties the download to this
        // activity. On error the button is restored and a failure toast is shown.
        RxHttp.get(photoUrl).toDownloadObservable(targetPath)
            .lifeOnMain(this)
            .subscribe({
                // The media scan runs off the main thread. All view changes in the callback are
                // posted back to the UI thread.
                thread {
                    // The scan callback's flag picks the popup: the plain save popup on success,
                    // or the one with the save_fail text otherwise.
                    FileUtil.scanFile(this, targetPath) {
                        binding.ivSave.post {
                            dismissBtnLoading()
                            binding.ivSave.isEnabled = true
                            if (it) {
                                XPopup.Builder(this).asCustom(CustomSaveAlbumPop(this)).show()
                            } else {
                                XPopup.Builder(this)
                                    .asCustom(CustomSaveAlbumPop(this, getString(R.string.save_fail)))
                                    .show()
                            }
                        }
                    }
                }
            }) {
                dismissBtnLoading()
                binding.ivSave.isEnabled = true
                toast(getString(R.string.save_fail))
            }
    }

    /**
     * The banner pauses and resumes with the activity; nothing happens when there is no banner.
     */
    override fun onPause() {
        super.onPause()
        adBanner?.pause()
    }

    override fun onResume() {
        super.onResume()
        adBanner?.resume()
    }

    override fun onDestroy() {
        // The ad and the save button's animation are released before super.onDestroy.
        adBanner?.destroy()
        binding.ivSave.dispose()
        super.onDestroy()
    }

    override fun getViewBinding(): ActivityPhotoResolutionResultBinding {
        return ActivityPhotoResolutionResultBinding.inflate(layoutInflater)
    }

    open fun getAlias(): String {
        return "pic-makeSuperResolutionImage"
    }
}
