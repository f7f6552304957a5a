package com.dorvato.enhancer.common.videoQuality

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.rxjava.rxlife.lifeOnMain
import com.tbruyelle.rxpermissions3.RxPermissions
import com.dorvato.enhancer.R
import com.dorvato.enhancer.isVip
import com.dorvato.enhancer.activity.TopActivity
import com.dorvato.enhancer.bean.TaskBean
import com.dorvato.enhancer.bean.TaskMediaBean
import com.dorvato.enhancer.databinding.ActivityVideoQualityResultBinding
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.utils.FileUtil
import com.dorvato.enhancer.utils.ScreenUtil
import com.dorvato.enhancer.utils.StringUtil
import com.dorvato.enhancer.views.CustomSaveAlbumPop
import com.dorvato.enhancer.views.CustomUploadProgressPop
import kotlin.concurrent.thread
import rxhttp.RxHttp
import rxhttp.wrapper.entity.Progress

/**
 * Intent extra key for the video item passed to the result page.
 */
const val VIDEO_ITEM = "video_item"

open class VideoQualityResultActivity : TopActivity<ActivityVideoQualityResultBinding>() {
    private var itemData: TaskMediaBean? = null
    private var itemId: String = ""
    private var videoDuration = 0L
    private var videoOriginSizeRatio = 0F
    private var videoRepairSizeRatio = 0F
    private var videoWidth = 0
    private var videoHeight = 0

    private var adBanner: AdView? = null
    private lateinit var rxPermission: RxPermissions
    private var popProgress: BasePopupView? = null
    private lateinit var progressPopContent: CustomUploadProgressPop

    private var localRepairVideoPath = ""
    private var localOriginVideoPath = ""

    private lateinit var exoOriginPlayer: ExoPlayer
    private lateinit var exoRepairPLayer: ExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(VIDEO_ITEM, TaskBean::class.java)
        } else {
            intent?.getParcelableExtra<TaskBean>(VIDEO_ITEM)
        }

        rxPermission = RxPermissions(this)
        itemData = data?.data
        itemId = data?.id ?: "task"
        videoWidth = data?.width ?: 0
        videoHeight = data?.height ?: 0
        val originSize = itemData?.baseFileSize ?: 0L
        val repairSize = itemData?.convertFileSize ?: 0L
        val totalSize = (originSize + repairSize).toFloat()
        // The two ratios split one 0–100 progress bar by file size. With 30 MB origin and 70 MB
        // repair they are 0.3 and 0.7, so the first download fills 0–30 and the second fills
        // 30–100.
        videoOriginSizeRatio = originSize.toFloat() / totalSize
        videoRepairSizeRatio = repairSize.toFloat() / totalSize
        videoDuration = itemData?.baseDuration ?: 0L

        binding.ivBack.setOnClickListener { finish() }
        binding.ivSave.setOnClickListener {
            saveVideoToAlbum()
        }
        progressPopContent = CustomUploadProgressPop(
            this,
            getString(R.string.video_downloading)
        )
        popProgress = XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(
                progressPopContent
            )
        exoOriginPlayer = ExoPlayer.Builder(this).build()
        // Only the origin player drives the seek bar and time label. The repair player is assumed
        // to stay in step with it.
        exoOriginPlayer.setVideoFrameMetadataListener { presentationTimeUs, _, _, _ ->
            binding.ivSave.post {
                // presentationTimeUs is in microseconds. For example, 15,000,000 µs gives 15,000
                // ms, which is 25 on the bar for a 60,000 ms video.
                val timeMs = presentationTimeUs / 1000L
                val progressRatio = timeMs.toFloat() / videoDuration * 100F
                binding.finishSeekBar.progress = progressRatio.toInt()

                // Milliseconds are formatted as mm:ss, so minutes wrap after 59:59.
                val formatTime = StringUtil.getMinSecStr(timeMs)
                val formatDuration = StringUtil.getMinSecStr(videoDuration)
                binding.finishVideoTimeTv.text = "$formatTime/$formatDuration"
            }
        }
        binding.finishOriginPlayer.setPlayer(exoOriginPlayer)
        // The origin player is muted so only the repaired video's audio is heard while both play
        // together.
        binding.finishOriginPlayer.player?.volume = 0F

        exoRepairPLayer = ExoPlayer.Builder(this).build()
        binding.finishOptimizePlayer.setPlayer(exoRepairPLayer)
        // Only the repair player's end of playback is watched. When it ends, both players rewind
        // to 0 and pause, and the UI is reset to the play state.
        binding.finishOptimizePlayer.player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        binding.ivSave.post {
                            binding.finishSeekBar.progress = 0
                            val formatDuration = StringUtil.getMinSecStr(videoDuration)
                            binding.finishVideoTimeTv.text = "00:00/$formatDuration"
                            binding.finishPlayIv.setImageResource(R.mipmap.video_play_icon)
                            binding.finishOptimizePlayer.player?.seekTo(0L)
                            binding.finishOptimizePlayer.player?.pause()
                            binding.finishOriginPlayer.player?.seekTo(0L)
                            binding.finishOriginPlayer.player?.pause()
                        }
                    }
                }
            }
        })
        // The pause icon is shown first because initVideoPlayer starts both players automatically.
        binding.finishPlayIv.setImageResource(R.mipmap.video_pause_icon)
        binding.finishPlayIv.setOnClickListener {
            // The repair player's state decides the toggle, and both players are always paused or
            // played together.
            if (binding.finishOptimizePlayer.player?.isPlaying == true) {
                binding.finishPlayIv.setImageResource(R.mipmap.video_play_icon)
                binding.finishOptimizePlayer.player?.pause()
                binding.finishOriginPlayer.player?.pause()
            } else {
                binding.finishPlayIv.setImageResource(R.mipmap.video_pause_icon)
                binding.finishOptimizePlayer.player?.play()
                binding.finishOriginPlayer.player?.play()
            }
        }
        binding.finishSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set by the frame listener is ignored here. Seeking on those updates
                // would feed back into playback.
                if (!fromUser) return
                // Bar progress 0–100 maps linearly onto the duration in ms. For example, 50 of a
                // 60,000 ms video seeks to 30,000 ms.
                val seekTime = (progress / 100F * videoDuration).toLong()
                binding.finishOptimizePlayer.player?.seekTo(seekTime)
                binding.finishOriginPlayer.player?.seekTo(seekTime)
                val formatTime = StringUtil.getMinSecStr(seekTime)
                val formatDuration = StringUtil.getMinSecStr(videoDuration)
                binding.finishVideoTimeTv.text = "$formatTime/$formatDuration"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The playing state is recorded before the drag pauses both players, so releasing
                // the bar resumes only if playback was running.
                isBeforePlaying = binding.finishOriginPlayer.player?.isPlaying == true
                binding.finishOriginPlayer.player?.pause()
                binding.finishOptimizePlayer.player?.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isBeforePlaying) {
                    binding.finishOriginPlayer.player?.play()
                    binding.finishOptimizePlayer.player?.play()
                }
            }
        })
        // The radio group toggles which layout is visible. Both players keep running either way.
        binding.finishModeRg.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.finish_optimize_rb) {
                binding.finishOriginLayout.visibility = View.GONE
                binding.finishOptimizeLayout.visibility = View.VISIBLE
            } else if (checkedId == R.id.finish_origin_rb) {
                binding.finishOriginLayout.visibility = View.VISIBLE
                binding.finishOptimizeLayout.visibility = View.GONE
            }
        }

        loadBannerAd()

        getVideoCachePathOrDownload()
        initVideoView()
    }

    /**
     * This defaults to true and is overwritten at the start of every seek-bar drag.
     */
    private var isBeforePlaying = true

    private fun loadBannerAd() {
        // VIP users get no banner and the ad layout keeps its default visibility.
        if (isVip()) return
        MobileAds.initialize(this)
        adBanner = AdView(this)
        adBanner!!.setAdSize(AdSize.LARGE_BANNER)
        adBanner?.adUnitId = "YOUR_AD_UNIT_ID"
        binding.finishAdLayout.removeAllViews()
        binding.finishAdLayout.addView(adBanner)
        adBanner?.loadAd(AdRequest.Builder().build())
        binding.finishAdLayout.visibility = View.VISIBLE
    }

    private fun showBtnLoading() {
        binding.ivSave.startAnimation()
    }

    fun dismissBtnLoading() {
        binding.ivSave.revertAnimation {
            binding.ivSave.text = getString(com.lxj.xpopup.R.string.xpopup_save)
        }
    }

    private fun initVideoView() {
        ScreenUtil.fitToScreenWidth(binding.finishVideoContainer, videoWidth, videoHeight)
    }

    private fun saveVideoToAlbum() {
        // Without permission, the request runs and the save is retried once it is granted. A
        // denial only shows a toast.
        if (!FileUtil.isVideoAndCameraPermissionGranted(rxPermission)) {
            FileUtil.requestVideoAndCameraPermission(rxPermission) {
                if (it) {
                    saveVideoToAlbum()
                } else {
                    toast(getString(R.string.permission_save_media))
                }
            }
            return
        }
        // The save button stays disabled until the copy-and-scan callback re-enables it, which
        // prevents overlapping saves.
        binding.ivSave.isEnabled = false
        binding.finishOriginPlayer.player?.pause()
        binding.finishOptimizePlayer.player?.pause()
        binding.finishPlayIv.setImageResource(R.mipmap.video_play_icon)

        showBtnLoading()

        // The file copy and media scan run off the main thread. All view changes in the callback
        // are posted back to the UI thread.
        thread {
            val targetPath = FileUtil.getRandomRepairPhotoPath(this, "xxx.mp4")
            FileUtil.copyFile(localRepairVideoPath, targetPath) {
                FileUtil.scanVideoFile(this, targetPath) {
                    binding.finishPlayIv.post {
                        dismissBtnLoading()
                        binding.ivSave.isEnabled = true
                        // The scan result decides which popup appears, a success popup or one
                        // carrying the save-fail text.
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
        }
    }


    private fun getVideoCachePathOrDownload() {
        val fileDir = FileUtil.getRepairTaskCacheDirById(this, itemId)

        // The cache counts as usable only when the task folder holds exactly two files. Anything
        // else, such as a partial download or a stray file, wipes the folder and downloads both
        // files again.
        if (!fileDir.exists() || fileDir.length() == 0L || fileDir.listFiles()?.size ?: 0 != 2) {
            fileDir.deleteRecursively()
            popProgress?.show()

            // The downloads run one after another. The second starts only when the first succeeds,
            // and an error in either just closes the progress popup.
            downloadFirstFile()
        } else {
            // Any name containing "origin" becomes the origin path and every other file the repair
            // path. This matches the "_origin"/"_repair" suffixes written by the two download
            // steps.
            fileDir.listFiles { file, name ->
                if (name.contains("origin")) {
                    localOriginVideoPath = "${file.path}/${name}"
                } else {
                    localRepairVideoPath = "${file.path}/${name}"
                }
                return@listFiles true
            }

            initVideoPlayer()
        }
    }

    private fun downloadFirstFile() {
        val firstUrl = itemData?.baseUrl
        if (firstUrl.isNullOrBlank()) {
            popProgress?.dismiss()
            toast(getString(R.string.video_path_empty_tip))
            return
        }
        val fileDir = FileUtil.getRepairTaskCacheDirById(this, itemId)
        val firstExt = firstUrl.substringAfterLast(".")
        localOriginVideoPath = "$fileDir/${itemId}_origin.$firstExt"

        // The origin file is downloaded first, so its progress is scaled by its size share alone.
        RxHttp.get(firstUrl).toDownloadObservable(localOriginVideoPath)
            .onMainProgress { progress: Progress ->
                progressPopContent.setProgress((progress.progress * videoOriginSizeRatio).toInt())
            }.lifeOnMain(this).subscribe({
                downloadSecondFile()
            }) {
                popProgress?.dismiss()
            }
    }

    private fun downloadSecondFile() {
        val secondUrl = itemData?.convertUrl
        if (secondUrl.isNullOrBlank()) {
            popProgress?.dismiss()
            toast(getString(R.string.video_path_empty_tip))
            return
        }
        val fileDir = FileUtil.getRepairTaskCacheDirById(this, itemId)
        val secondExt = secondUrl.substringAfterLast(".")
        localRepairVideoPath = "$fileDir/${itemId}_repair.$secondExt"
        RxHttp.get(secondUrl).toDownloadObservable(localRepairVideoPath)
            .onMainProgress { progress: Progress ->
                // The origin file's share is already complete; this download fills the remaining share
                progressPopContent.setProgress((progress.progress * videoRepairSizeRatio + videoOriginSizeRatio * 100).toInt())
            }.lifeOnMain(this).subscribe({
                popProgress?.dismiss()
                initVideoPlayer()
            }) {
                popProgress?.dismiss()
            }
    }

    private fun initVideoPlayer() {
        exoOriginPlayer.setMediaItem(MediaItem.fromUri(localOriginVideoPath))
        exoOriginPlayer.prepare()

        exoRepairPLayer.setMediaItem(MediaItem.fromUri(localRepairVideoPath))
        exoRepairPLayer.prepare()

        // The origin layout starts hidden so the repaired video is shown by default.
        binding.finishOriginLayout.visibility = View.GONE
        // Both players are started in the same posted block so they begin together after prepare.
        binding.finishPlayIv.postDelayed({
            exoOriginPlayer.play()
            exoRepairPLayer.play()
        }, 300)
    }

    /**
     * Leaving the screen pauses both players and shows the play icon, and onResume does not
     * restart them.
     */
    override fun onPause() {
        super.onPause()
        adBanner?.pause()
        binding.finishOriginPlayer.player?.pause()
        binding.finishOptimizePlayer.player?.pause()
        binding.finishPlayIv.setImageResource(R.mipmap.video_play_icon)
    }

    override fun onResume() {
        super.onResume()
        adBanner?.resume()
    }

    override fun onDestroy() {
        adBanner?.destroy()
        binding.ivSave.dispose()

        // Each player is stopped and released, and the view's reference is cleared so the released
        // player is not reused.
        binding.finishOriginPlayer.player?.stop()
        binding.finishOriginPlayer.player?.release()
        binding.finishOriginPlayer.player = null

        binding.finishOptimizePlayer.player?.stop()
        binding.finishOptimizePlayer.player?.release()
        binding.finishOptimizePlayer.player = null
        super.onDestroy()
    }

    override fun getViewBinding(): ActivityVideoQualityResultBinding {
        return ActivityVideoQualityResultBinding.inflate(layoutInflater)
    }

    open fun getAlias(): String {
        return "video-enhanceQuality"
    }
}
