/*
 * Lets the user pick a time range of a local video and hands the result to one of four enhancement
 * screens chosen by an alias. A MediaPlayer plays the preview, and FFmpeg extracts one frame per
 * second into a cache directory; these frames fill a horizontal strip under a two-thumb range bar.
 * A position on the strip is converted to milliseconds as (thumb distance + strip scroll offset) ×
 * videoDuration / frameTotalWidth. A background thread moves the play indicator every 10 ms
 * according to the file-level playState. On save, a range that covers the whole video passes the
 * source path on unchanged; any other range is first cut by FFmpeg into a cache file.
 */
package com.dorvato.enhancer.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coder.ffmpeg.call.IFFmpegCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.orhanobut.logger.Logger
import com.dorvato.enhancer.R
import com.dorvato.enhancer.adapter.VideoFrameAdapter
import com.dorvato.enhancer.common.videoAnime.VideoAnimeRepairActivity
import com.dorvato.enhancer.common.videoPortrait.VideoPortraitEnhanceActivity
import com.dorvato.enhancer.common.videoQuality.VideoQualityRepairActivity
import com.dorvato.enhancer.common.videoResolution.VideoResolutionRepairActivity
import com.dorvato.enhancer.databinding.ActivityVideoEditBinding
import com.dorvato.enhancer.isEmptyOrElse
import com.dorvato.enhancer.openActWithStr
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.utils.CommonUtil
import com.dorvato.enhancer.utils.ScreenUtil
import com.dorvato.enhancer.utils.StringUtil
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.min
import kotlin.math.roundToInt

private const val VIDEO_PATH = "path"
private const val MAX_VIDEO_DURATION = "duration"
private const val ITEM_ALIAS = "alias"
/**
 * playState values: PLAY_STOP ends the indicator loop, PLAY_PAUSE freezes the indicator, PLAY_PLAY
 * advances it, and PLAY_RESET moves it back to the range start and then turns into PLAY_PAUSE.
 */
private const val PLAY_STOP = 0
private const val PLAY_PAUSE = 1
private const val PLAY_PLAY = 2
private const val PLAY_RESET = 100
/**
 * A blank path returns without opening anything; maxDuration is the longest span, in milliseconds,
 * that the visible width of the range bar covers.
 */
fun startVideoEditAct(
    context: Context,
    path: String,
    alias: String,
    maxDuration: Int = 10 * 1000
) {
    if (path.isBlank()) return
    val intent = Intent(context, VideoEditActivity::class.java)
    intent.putExtra(VIDEO_PATH, path)
    intent.putExtra(ITEM_ALIAS, alias)
    intent.putExtra(MAX_VIDEO_DURATION, maxDuration)
    context.startActivity(intent)
}

/**
 * Declared at file level, so it is shared by the UI callbacks and the indicator thread and
 * outlives each activity instance; onCreate sets it back to PLAY_PAUSE.
 */
var playState = PLAY_PAUSE

class VideoEditActivity : TopActivity<ActivityVideoEditBinding>() {

    private var videoPath = ""
    private var itemAlias = ""
    private var videoDuration = 0//视频时长
    private var videoWidth = 0//源视频宽度
    private var videoHeight = 0//源视频高度
    private var seekTotalWidth = 0//时间轴宽度
    private var seekLeftDistance = 0//左边开始位置
    private var seekEndDistance = 0//右边结束位置
    var frameDir = ""//帧图片缓存文件夹
    private var seekMaxDuration = 60 * 1000//时间轴最大时长
    private var videoStartPosition = 0//视频开始播放位置
    private var videoEndPosition = 1 * 60 * 1000//视频结束播放位置
    /**
     * Pixels the indicator moves per 10 ms tick of the indicator thread.
     */
    private var playSpeed = 0f//视频播放速度
    private var indicatorBeginPos = 0f//开始播放位置的进度
    private var beforePos = 0f //当前进度
    /**
     * Width in pixels the whole video would take on the frame strip; the visible width of the
     * range bar maps to seekMaxDuration of it.
     */
    private var frameTotalWidth = 0f
    /**
     * Horizontal scroll offset of the frame strip in pixels, added to both thumb distances when
     * converting them to times.
     */
    private var frameScrollLength = 0
    val frameAdapter: VideoFrameAdapter = VideoFrameAdapter()

    override fun getViewBinding(): ActivityVideoEditBinding =
        ActivityVideoEditBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoPath = intent?.getStringExtra(VIDEO_PATH) ?: ""
        // An alias that gotoNextPage does not know leads only to finish(), without opening a next
        // screen.
        itemAlias = intent?.getStringExtra(ITEM_ALIAS) ?: "video-superResolve"
        val maxDuration = intent?.getIntExtra(MAX_VIDEO_DURATION, 10 * 1000) ?: (10 * 1000)
        binding.apply {
            cancelTv.setOnClickListener {
                // FFmpeg is cancelled on a worker thread, and the screen finishes without waiting
                // for the cancellation.
                thread {
                    FFmpegCommand.cancel()
                }
                finish()
            }
            saveTv.setOnClickListener {
                save()
            }
            // Save stays hidden until frame extraction succeeds, because times cannot be converted
            // before frameTotalWidth and the strip are set up.
            saveTv.visibility = View.GONE
            // The empty listener makes the loading mask take every tap, so the views beneath it
            // cannot be used while it is shown.
            loadingMaskView.setOnClickListener { }
            val mMediaPlayer = videoView.initMediaPlayer()
            videoView.start(videoPath)
            mMediaPlayer.setOnPreparedListener {
                // Example: screen width 1080 px minus 64 dp at density 3 (192 px) gives
                // seekTotalWidth 888; a 30000 ms video with maxDuration 10000 gives
                // seekMaxDuration 10000, frameTotalWidth 888 × 30000 / 10000 = 2664 px, and
                // playSpeed 2664 / 30000 × 10 ≈ 0.888 px per tick.
                videoDuration = mMediaPlayer.duration
                seekTotalWidth = ScreenUtil.getScreenWidth(this@VideoEditActivity) - ScreenUtil.dp2px(this@VideoEditActivity, 64f)
                seekMaxDuration = min(videoDuration, maxDuration)
                frameTotalWidth = (seekTotalWidth * videoDuration).toFloat() / seekMaxDuration
                playSpeed = frameTotalWidth / videoDuration * 10
                seekEndDistance = seekTotalWidth
                videoEndPosition = seekMaxDuration
                videoWidth = mMediaPlayer.videoWidth
                videoHeight = mMediaPlayer.videoHeight
                mMediaPlayer.seekTo(0)
            }
            // At the end of the video, PLAY_RESET makes the indicator thread return the indicator
            // to the range start, and the player seeks to the time of that start.
            mMediaPlayer.setOnCompletionListener { mp ->
                playState = PLAY_RESET
                mp.seekTo(((seekLeftDistance + frameScrollLength) * videoDuration / frameTotalWidth).toInt())
                videoPlayIv.setImageResource(R.mipmap.rxffmpeg_player_play)
            }
            // 播放控制
            videoPlayIv.setOnClickListener {
                // Any pending auto-stop is dropped first, so only the stop scheduled by this click
                // stays active.
                videoPlayIv.removeCallbacks(stopPlayerRunnable)
                try {
                    if (mMediaPlayer.isPlaying) {
                        //暂停
                        videoPlayIv.setImageResource(R.mipmap.rxffmpeg_player_play)
                        mMediaPlayer.pause()
                        playState = PLAY_PAUSE
                    } else {
                        //播放
                        videoPlayIv.setImageResource(R.mipmap.rxffmpeg_player_pause)
                        // A position before the range start, or at or past its end, is moved back
                        // to the start before playing, together with the indicator.
                        if (videoStartPosition > mMediaPlayer.currentPosition || mMediaPlayer.currentPosition >= videoEndPosition) {
                            mMediaPlayer.seekTo(((seekLeftDistance + frameScrollLength) * videoDuration / frameTotalWidth).toLong(), MediaPlayer.SEEK_CLOSEST)
                            videoPlayIndicator.translationX = indicatorBeginPos
                            beforePos = indicatorBeginPos
                        }
                        mMediaPlayer.start()
                        playState = PLAY_PLAY
                        // Schedules the stop for the time left until the range end, for example
                        // end 8000 ms and position 3000 ms stops after 5000 ms.
                        videoPlayIv.postDelayed(stopPlayerRunnable, (videoEndPosition - mMediaPlayer.currentPosition).toLong())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            cutSeekBar.leftSeekBar.setThumbDrawableId(R.drawable.video_seek_thumb_start)
            cutSeekBar.rightSeekBar.setThumbDrawableId(R.drawable.video_seek_thumb_end)
            cutSeekBar.setEnableThumbOverlap(false)
            cutSeekBar.setProgress(0f, 100f)
            cutSeekBar.leftSeekBar.setIndicatorText("00:00")
            cutSeekBar.rightSeekBar.setIndicatorText(StringUtil.getMinSecStr(seekMaxDuration.toLong()))
            cutSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
                // Thumb percentages become pixel distances and then times: left 25 % of 888 px is
                // 222 px, and with no scroll and frameTotalWidth 2664 for 30000 ms this gives 222
                // × 30000 / 2664 = 2500 ms.
                override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    // Changes made in code, such as setProgress during setup, are ignored; only
                    // drags by the user move the range.
                    if (!isFromUser) return
                    seekLeftDistance = (leftValue / 100f * seekTotalWidth).toInt()
                    seekEndDistance = (rightValue / 100f * seekTotalWidth).toInt()
                    indicatorBeginPos = seekLeftDistance.toFloat()
                    videoPlayIndicator.translationX = indicatorBeginPos
                    beforePos = indicatorBeginPos
                    videoStartPosition = ((seekLeftDistance + frameScrollLength) * videoDuration / frameTotalWidth).roundToInt()
                    videoEndPosition = ((seekEndDistance + frameScrollLength) * videoDuration / frameTotalWidth).roundToInt()
                    cutSeekBar.leftSeekBar.setIndicatorText(StringUtil.getMinSecStr(videoStartPosition.toLong()))
                    cutSeekBar.rightSeekBar.setIndicatorText(StringUtil.getMinSecStr(videoEndPosition.toLong()))
                    val time = ((seekLeftDistance + frameScrollLength) * videoDuration / frameTotalWidth).toLong()
                    try {
                        // Dragging pauses the preview and uses PLAY_RESET so the indicator snaps
                        // to the new start; the player then seeks to that start.
                        if (mMediaPlayer.isPlaying) {
                            mMediaPlayer.pause()
                            playState = PLAY_RESET
                            videoPlayIv.setImageResource(R.mipmap.rxffmpeg_player_play)
                        }
                        mMediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }
            })

            videoFrameRv.layoutManager = LinearLayoutManager(this@VideoEditActivity, RecyclerView.HORIZONTAL, false)
            videoFrameRv.adapter = frameAdapter
            // RecyclerView passes the negative of the scroll delta as oldScrollX, while its
            // scrollX stays at 0, so subtracting it adds the delta: a 30 px scroll to the right
            // raises frameScrollLength by 30.
            videoFrameRv.setOnScrollChangeListener { _, _, _, oldScrollX, _ ->
                frameScrollLength -= oldScrollX
                videoStartPosition = ((seekLeftDistance + frameScrollLength) * videoDuration / frameTotalWidth).roundToInt()
                videoEndPosition = ((seekEndDistance + frameScrollLength) * videoDuration / frameTotalWidth).roundToInt()
                cutSeekBar.leftSeekBar.setIndicatorText(StringUtil.getMinSecStr(videoStartPosition.toLong()))
                cutSeekBar.rightSeekBar.setIndicatorText(StringUtil.getMinSecStr(videoEndPosition.toLong()))
                // The bar is redrawn because only its indicator texts changed here, not its
                // progress.
                binding.cutSeekBar.invalidate()
                val time = ((seekLeftDistance + frameScrollLength) * videoDuration / frameTotalWidth).toLong()
                try {
                    if (mMediaPlayer.isPlaying) {
                        mMediaPlayer.pause()
                        playState = PLAY_RESET
                        videoPlayIv.setImageResource(R.mipmap.rxffmpeg_player_play)
                    }
                    mMediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //获取视频帧图片列表
            thread {
                // Frames left over from an earlier run are deleted on a worker thread; the
                // directory is then requested again, and extraction is posted to the UI thread,
                // which starts its own thread for FFmpeg.
                val tempDir = CommonUtil.getVideoFrameCacheDir(this@VideoEditActivity)
                if (!tempDir.list().isNullOrEmpty()) {
                    tempDir.deleteRecursively()
                }
                frameDir = CommonUtil.getVideoFrameCacheDir(this@VideoEditActivity).absolutePath
                videoView.post { initVideoFrames() }
            }
        }
        playState = PLAY_PAUSE
        initPlayIndicator()
    }

    /**
     * Times are cut to whole seconds: a range from 2500 to 9700 ms gives -ss 2 and -t (9700 −
     * 2500) / 1000 = 7.
     */
    @SuppressLint("SetTextI18n")
    private fun save() {
        // When the range is the whole video, the source file is passed on and no FFmpeg trimming
        // runs.
        if (videoStartPosition == 0 && videoEndPosition == videoDuration) {
            gotoNextPage(videoPath)
        } else {
            binding.saveTv.isEnabled = false
            binding.loadingMaskView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_6trans))
            binding.loadingMaskView.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.VISIBLE
            binding.loadingPb.progress = 0f
            thread {
                val outPath = CommonUtil.getRandomCacheVideoPath(this@VideoEditActivity)
                // -t 为截取时长，不是结束时间
                val cmd = "ffmpeg -y -ss ${videoStartPosition / 1000} -t ${(videoEndPosition - videoStartPosition) / 1000} -i $videoPath -r 30 -preset superfast $outPath"
                FFmpegCommand.runCmd(cmd.split(" ").toTypedArray(), object : IFFmpegCallBack {
                    override fun onStart() {
                    }

                    override fun onProgress(progress: Int, pts: Long) {
                        // Progress callbacks arrive off the main thread, so each update is posted
                        // to the progress view.
                        binding.loadingPb.post {
                            binding.loadingPb.progress = progress.toFloat()
                        }
                    }

                    override fun onComplete() {
                        // The media scanner broadcast announces the new file before the next
                        // screen opens with its path.
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.data = Uri.fromFile(File(outPath))
                        sendBroadcast(intent) // 告诉它有东西更新了，请重新扫描
                        runOnUiThread {
                            gotoNextPage(outPath)
                        }
                    }

                    // On failure the loading views are hidden and save is enabled again, so the
                    // user can retry with the same range.
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        runOnUiThread {
                            Logger.t("frag").i("ffmpeg-----onError------>$errorMsg")
                            binding.loadingMaskView.visibility = View.GONE
                            binding.loadingLayout.visibility = View.GONE
                            binding.saveTv.isEnabled = true
                            toast("转换失败：${(errorMsg.isEmptyOrElse("未知，请重试！"))}")
                        }
                    }

                    override fun onCancel() {
                        runOnUiThread {
                            binding.loadingMaskView.visibility = View.GONE
                            binding.loadingLayout.visibility = View.GONE
                            binding.saveTv.isEnabled = true
                        }
                    }
                })
            }
        }
    }

    /**
     * Hides the loading views, opens the screen matching itemAlias with the path under the key
     * "video_path", and always finishes this screen.
     */
    fun gotoNextPage(path: String) {
        binding.loadingMaskView.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        binding.saveTv.isEnabled = true
        when (itemAlias) {
            "video-superResolve" -> {
                openActWithStr(VideoResolutionRepairActivity::class.java, "video_path", path)
            }
            "video-enhanceQuality" -> openActWithStr(VideoQualityRepairActivity::class.java, "video_path", path)
            "video-AnimeRepair" -> openActWithStr(VideoAnimeRepairActivity::class.java, "video_path", path)
            "video-VideoBeauty" -> openActWithStr(VideoPortraitEnhanceActivity::class.java, "video_path", path)
        }
        finish()
    }

    @SuppressLint("SimpleDateFormat")
    private fun initVideoFrames() {
        binding.loadingPb.progress = 0f
        // The millisecond prefix keeps names apart between runs, and %03d numbers the frames
        // produced by a single run so that their names sort in frame order.
        val mPicture = File("$frameDir/" + System.currentTimeMillis() + "_%03d.jpg").absolutePath
        val cmd = "ffmpeg -y -i $videoPath -f image2 -r 1 -q:v 90 -preset ultrafast $mPicture"
        thread {
            FFmpegCommand.runCmd(cmd.split(" ").toTypedArray(), object : IFFmpegCallBack {
                override fun onStart() {
                }

                override fun onProgress(progress: Int, pts: Long) {
                    binding.loadingPb.post {
                        binding.loadingPb.progress = progress.toFloat()
                    }
                }

                override fun onComplete() {
                    runOnUiThread {
                        val frameNames = File(frameDir).list()?.sorted()
                        binding.loadingMaskView.visibility = View.GONE
                        binding.loadingLayout.visibility = View.GONE
                        // An empty list leaves the strip and the save button hidden and only shows
                        // a message, and the screen stays open.
                        if (frameNames.isNullOrEmpty()) {
                            binding.loadingErrorTv.text = "获取视频帧为空，请切换视频源重试！"
                        } else {
                            // Giving each frame an equal share of frameTotalWidth makes the
                            // strip's full scroll length match the width used in the time
                            // conversions.
                            val itemWidth = (frameTotalWidth / frameNames.size).toInt()
                            frameAdapter.setItemWidth(itemWidth)
                            frameAdapter.setList(frameNames.map { "$frameDir/$it" })
                            binding.videoFrameLayout.visibility = View.VISIBLE
                            binding.saveTv.visibility = View.VISIBLE
                            binding.saveTv.isEnabled = true
                        }
                    }
                }

                // On an extraction error the mask stays visible so the screen cannot be used, the
                // error text shows, and the screen closes two seconds later.
                override fun onError(errorCode: Int, msg: String?) {
                    runOnUiThread {
                        Logger.t("frag").i("ffmpeg-----onError------>$msg")
                        binding.loadingMaskView.visibility = View.VISIBLE
                        binding.loadingLayout.visibility = View.GONE
                        binding.loadingErrorTv.visibility = View.VISIBLE
                        binding.loadingErrorTv.text = "不支持的视频编码格式，请更换视频源"
                        binding.loadingErrorTv.postDelayed({
                            finish()
                        }, 2000)
                    }
                }

                override fun onCancel() {
                    runOnUiThread {
                        Logger.t("frag").i("ffmpeg-----onCancel------>")
                        binding.loadingMaskView.visibility = View.GONE
                        finish()
                    }
                }
            })
        }
    }

    /**
     * Posted by the play click to fire at the range end: it pauses the player, sets PLAY_RESET,
     * and seeks back to the range start.
     */
    private val stopPlayerRunnable = Runnable {
        binding.videoView.mediaPlayer?.let { mp ->
            if (mp.isPlaying) {
                playState = PLAY_RESET
                binding.videoView.mediaPlayer?.pause()
                binding.videoPlayIv.setImageResource(R.mipmap.rxffmpeg_player_play)
                val time = ((seekLeftDistance + frameScrollLength) * videoDuration / frameTotalWidth).toLong()
                try {
                    binding.videoView.mediaPlayer?.seekTo(time, MediaPlayer.SEEK_CLOSEST)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loops every 10 ms until playState becomes PLAY_STOP, and posts each indicator move to the UI
     * thread; at 0.888 px per tick the indicator moves about 88.8 px per second, close to the 88
     * px width of one one-second frame.
     */
    private fun initPlayIndicator() {
        thread {
            while (playState != PLAY_STOP) {
                Thread.sleep(10L)
                when (playState) {
                    PLAY_PAUSE -> {
                        // 暂停中，指示器不动
                    }
                    PLAY_RESET -> {
                        binding.videoPlayIndicator.post { binding.videoPlayIndicator.translationX = indicatorBeginPos }
                        beforePos = indicatorBeginPos
                        playState = PLAY_PAUSE
                    }
                    else -> {
                        beforePos += playSpeed
                        binding.videoPlayIndicator.post { binding.videoPlayIndicator.translationX = beforePos }
                    }
                }
            }
        }
    }

    /**
     * Stops the indicator loop, releases the player and deletes the frame directory on a worker
     * thread each time the screen is paused.
     */
    override fun onPause() {
        binding.videoPlayIv.removeCallbacks(stopPlayerRunnable)
        playState = PLAY_STOP
        binding.videoView.mediaPlayer?.let {
            try {
                it.stop()
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        thread {
            File(frameDir).deleteRecursively()
        }
        super.onPause()
    }

    /**
     * The empty override keeps the system back press from closing this screen; it closes through
     * cancelTv or through gotoNextPage.
     */
    override fun onBackPressed() {

    }
}
