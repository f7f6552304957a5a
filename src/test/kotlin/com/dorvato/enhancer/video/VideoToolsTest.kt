/*
 * Drives the app's video tools end to end under Robolectric: a tool row in the home list, the
 * picker, then either the frame editor (on ARM ABIs in these tests) or straight to the repair
 * screen (on x86), then upload, the success pop and the result screen. The helpers make a real
 * clip with ffmpeg and register what ffprobe reads from it with the Robolectric shadows. Every
 * flow starts with pick, which sets the ABI and stores the home screen in main; repair and
 * openResult rely on that field afterwards. Assertions read the requests and tasks recorded by
 * server, and restore resets the static state the tests change.
 */
package com.dorvato.enhancer.video

import android.Manifest
import android.app.Activity
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.os.Build
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.dorvato.enhancer.JobTest
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.VideoEditActivity
import com.dorvato.enhancer.common.videoAnime.VideoAnimeRepairActivity
import com.dorvato.enhancer.common.videoAnime.VideoAnimeResultActivity
import com.dorvato.enhancer.common.videoPortrait.VideoPortraitEnhanceActivity
import com.dorvato.enhancer.common.videoPortrait.VideoPortraitResultActivity
import com.dorvato.enhancer.common.videoQuality.VideoQualityRepairActivity
import com.dorvato.enhancer.common.videoQuality.VideoQualityResultActivity
import com.dorvato.enhancer.common.videoResolution.VideoResolutionRepairActivity
import com.dorvato.enhancer.common.videoResolution.VideoResolutionResultActivity
import com.dorvato.enhancer.views.CustomConfirmPop
import com.dorvato.enhancer.views.CustomRewardPop
import com.dorvato.enhancer.views.CustomSaveAlbumPop
import com.dorvato.enhancer.views.CustomUploadProgressPop
import com.dorvato.enhancer.views.CustomUploadSuccessPop
import com.google.android.gms.ads.rewarded.RewardedAd
import com.jaygoo.widget.RangeSeekBar
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.luck.picture.lib.widget.MediaPlayerView
import com.lxj.xpopup.impl.ConfirmPopupView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.TimeZone
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class VideoToolsTest : JobTest() {
    /**
     * Captured before any test overwrites Build.SUPPORTED_ABIS in pick. That field is static, so
     * without restore a later test in the same process would see the last ABI set.
     */
    private val abis = Build.SUPPORTED_ABIS
    /**
     * Captured for the same reason: one test switches the default zone to one with a half-hour
     * offset.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Assigned only by pick. repair defaults to it and openResult taps its user tab, so both need
     * pick to run first.
     */
    private lateinit var main: MainActivity

    @After
    fun restore() {
        // Runs after every test, including failed ones, so the next test starts with the real ABI
        // list, testAd off and the original zone.
        ReflectionHelpers.setStaticField(Build::class.java, "SUPPORTED_ABIS", abis)
        // One test turns this on; resetting it here keeps later tests from inheriting it.
        RewardedAd.testAd = false
        TimeZone.setDefault(zone)
    }

    // region helpers
    private fun run(vararg cmd: String): String {
        // Standard error is merged into the output so a single read drains everything. Reading all
        // of it before waitFor keeps the child from blocking on a full pipe.
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        // A nonzero exit fails the test with the tool's whole output as the message.
        assertEquals(out, 0, p.waitFor())
        return out
    }

    /** Width, height and duration (ms) of a video, as ffprobe reads them. */
    private fun probe(f: File): Triple<Int, Int, Int> {
        // With noprint_wrappers the output is lines such as "width=160", "height=120" and
        // "duration=3.000000". Lines without '=' are dropped, and each remaining line is split at
        // its first '='.
        val info = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height:format=duration",
            "-of", "default=noprint_wrappers=1", f.path).lines().filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }
        // Duration is in seconds and is truncated to whole ms, so 3.000000 gives 3000, which the
        // upload test expects as "duration". A missing key throws on !!.
        return Triple(info["width"]!!.toInt(), info["height"]!!.toInt(), (info["duration"]!!.toDouble() * 1000).toInt())
    }

    /** A 160x120 test-pattern video of [seconds] s, made with ffmpeg. Robolectric's MediaPlayer and MediaMetadataRetriever
     *  decode nothing: they are told what ffprobe reads from it. */
    private fun video(seconds: Int = 3): File = File(app.cacheDir, "pick.mp4").also {
        // -y overwrites pick.mp4, so each call replaces the previous clip at the same path. At 5
        // frames a second, a 3 s clip has 15 frames.
        run("/usr/bin/ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=160x120:rate=5", "-pix_fmt", "yuv420p", it.path)
        val (w, h, ms) = probe(it)
        // Tells the shadow player the clip's length in ms, with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(ms, 0))
        // The values are stored as strings, the form in which MediaMetadataRetriever reports them.
        ShadowMediaMetadataRetriever.addMetadata(it.path, METADATA_KEY_DURATION, "$ms")
        ShadowMediaMetadataRetriever.addMetadata(it.path, METADATA_KEY_VIDEO_WIDTH, "$w")
        ShadowMediaMetadataRetriever.addMetadata(it.path, METADATA_KEY_VIDEO_HEIGHT, "$h")
    }

    /**
     * Lazy depth-first walk, parent before children. With firstOrNull the walk stops at the first
     * match.
     */
    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    /**
     * Matches only shown TextViews whose whole text equals t, so copies in hidden views are
     * skipped. Returns null if none match.
     */
    private fun Activity.text(t: String) = all(window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == t }
    /**
     * Finds a pop by walking the window's views for the first of type T. Returns null once it is
     * dismissed.
     */
    private inline fun <reified T : View> Activity.pop(): T? = all(window.decorView).filterIsInstance<T>().firstOrNull()
    /**
     * performClick returns false when no click listener is set, so the assert catches a tap on an
     * unwired view.
     */
    private fun View.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())
    /**
     * Advances the main looper's clock by ms, running each task that falls due within that time.
     * The default is 500.
     */
    private fun settle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Climbs from v to the direct child of a RecyclerView, which is the row holding the click
     * listener. first throws if v is not inside a list.
     */
    private fun rowOf(v: View): View = generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView }

    private fun <T : Activity> started(from: Activity, cls: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started activity can be
        // taken only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        // Built with the captured intent so its extras, such as video_path and duration, reach the
        // new screen. setup takes it through to resumed.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** On a device with [abi], taps the tool in the home list; once its duration limit is in, picks [file] in the picker. */
    private fun pick(name: String, alias: String, file: File, abi: String) {
        // Must come before MainActivity is built so that everything created from it sees this ABI.
        ReflectionHelpers.setStaticField(Build::class.java, "SUPPORTED_ABIS", arrayOf(abi))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.home_fun_rv)
        // Scrolls the tool rows into view and lets layout run. This repeats until the tool's name
        // is shown.
        waitFor("home list") { list.scrollToPosition(2); settle(); main.text(name) != null }
        // The picker takes no second tap within 600 ms of its own clock: this is the user's first.
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", -10_000L)
        assertTrue(rowOf(main.text(name)!!).performClick())
        waitFor("picker") { shadowOf(main).peekNextStartedActivity() != null }
        // single also requires exactly one duration-limit request for this tap.
        assertEquals(alias, server.calls("app/videoRepair2/durationLimit").single().params["toolAlias"])
        // Takes the picker's intent off the queue so the next started() sees the editor or repair
        // screen.
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The picker hands its result to the listener forResult stored in its config.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = file.path }))
    }

    /**
     * The default tool is Video Quality. The editor waits up to 30 s because frame extraction runs
     * real ffmpeg.
     */
    private fun editor(file: File, abi: String, name: String = "Video Quality", alias: String = "video-enhanceQuality"): VideoEditActivity {
        pick(name, alias, file, abi)
        val edit = started(main, VideoEditActivity::class.java)
        waitFor("frames", 30_000) { edit.frameAdapter.itemCount > 0 }
        settle()
        return edit
    }

    /**
     * from is main on the direct path and the editor after a trim. The enabled import button marks
     * the end of the ticket check.
     */
    private fun <T : VideoQualityRepairActivity> repair(cls: Class<T>, from: Activity = main): T {
        val act = started(from, cls)
        waitFor("ticket check") { act.findViewById<View>(R.id.import_tv).isEnabled }
        return act
    }

    /** Picks a 3 s video for the tool on an x86 device: its repair screen opens at once. */
    private fun <T : VideoQualityRepairActivity> direct(name: String, alias: String, cls: Class<T>, abi: String = "x86_64"): T {
        pick(name, alias, video(), abi)
        return repair(cls)
    }

    private fun awaitSuccess(act: Activity) {
        // Waits up to 20 s, then checks that the progress pop has closed once success shows.
        waitFor("success pop", 20_000) { act.pop<CustomUploadSuccessPop>() != null }
        assertNull(act.pop<CustomUploadProgressPop>())
    }

    /**
     * !! requires a player to be attached to the PlayerView by the time this is called.
     */
    private fun player(act: Activity, id: Int): Player = act.findViewById<PlayerView>(id).player!!
    /**
     * Path of the current media item's URI, or null if no item is set.
     */
    private fun Player.uri() = currentMediaItem?.localConfiguration?.uri?.path

    /** Imports as a VIP and returns what the tool's request sent. */
    private fun submit(act: VideoQualityRepairActivity, path: String): Map<String, String> {
        // There is no confirm or reward pop to answer, because callers log in as VIP.
        act.tap(R.id.import_tv)
        awaitSuccess(act)
        // single requires exactly one request to the tool's endpoint.
        return server.calls("app/videoRepair2/$path").single().params
    }

    /** "View" in the success pop, then the task in the user tab opens its result screen. */
    private fun <T : Activity> openResult(act: Activity, name: String, cls: Class<T>): T {
        // "View" starts MainActivity. The test then works on the existing main instance instead of
        // building that new one.
        act.pop<CustomUploadSuccessPop>()!!.tap(R.id.pop_view_tv)
        assertEquals(MainActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        main.tap(R.id.tab_user_layout)
        // Polls until both the tool's name and the finished-state label are shown, settling on
        // each pass.
        waitFor("task in user tab") { settle(); main.text(name) != null && main.text(main.getString(R.string.deal_finish)) != null }
        assertTrue(rowOf(main.text(name)!!).performClick())
        return started(main, cls)
    }

    private fun chooseOption(act: Activity, title: String) {
        // Opens the option list; the chosen row's title must then appear as the label.
        act.tap(R.id.option_tv)
        settle()
        assertTrue(rowOf(act.text(title)!!).performClick())
        assertEquals(title, act.findViewById<TextView>(R.id.option_tv).text.toString())
    }
    // endregion

    @Test
    fun editorOnArmShowsTheFramesInOrderPlaysAndTrimsALongVideoToTheLimitForTheRepairScreen() {
        // Not a VIP, so the limit is the 60 s stated below, while the clip runs 64 s.
        logIn()
        val source = video(64)
        val edit = editor(source, "arm64-v8a")
        // ffmpeg wrote one frame a second, numbered in order, from the picked video.
        val frames = edit.frameAdapter.data
        // One frame a second over 64 s gives about 64. The 64..66 range allows for extra frames at
        // the ends.
        assertTrue("${frames.size}", frames.size in 64..66)
        // Names must end _001.jpg, _002.jpg and so on with no gaps, so the adapter's order is the
        // frame order.
        assertEquals((1..frames.size).map { "_%03d.jpg".format(it) }, frames.map { "_" + it.substringAfterLast("_") })
        // Extracted frames keep the clip's 160 px width.
        assertEquals(160, ImageIO.read(File(frames.first())).width)
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.videoFrameLayout).visibility)
        // The range bar spans the server's limit (60 s without VIP), not the whole video.
        assertEquals(60_000, edit.intent.getIntExtra("duration", 0))
        // Formatted with the same pattern and default zone as the screen, so the expected text
        // follows whatever zone the test runs in.
        assertEquals(SimpleDateFormat("mm:ss").format(60_000), edit.findViewById<RangeSeekBar>(R.id.cutSeekBar).rightSeekBar.indicatorText)

        val mp = edit.findViewById<MediaPlayerView>(R.id.videoView).mediaPlayer
        // Two taps on the same button: the first starts playback, the second pauses it.
        edit.tap(R.id.videoPlayIv)
        assertTrue(mp.isPlaying)
        edit.tap(R.id.videoPlayIv)
        assertFalse(mp.isPlaying)

        edit.tap(R.id.save_tv)
        // The loading layout is shown as soon as the trim starts.
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.loadingLayout).visibility)
        waitFor("trimmed", 60_000) { shadowOf(edit).peekNextStartedActivity() != null }
        val intent = shadowOf(edit).nextStartedActivity
        assertEquals(VideoQualityRepairActivity::class.java.name, intent.component?.className)
        val trimmed = File(intent.getStringExtra("video_path")!!)
        // The trimmed clip is a new file under the cache dir, not the picked one.
        assertTrue(trimmed.path, trimmed.path.startsWith(app.cacheDir.path) && trimmed != source)
        // Allows 200 ms of difference for container rounding.
        assertEquals(60_000.0, probe(trimmed).third.toDouble(), 200.0)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun editorStopsPlayAtTheRangeEndAndTrimsTheDraggedRangeAfterAnFfmpegError() {
        logIn(vip = true)
        val source = video(3)
        // Times show as whole minutes and seconds in a zone with a half-hour offset too.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        val edit = editor(source, "armeabi-v7a")
        val bar = edit.findViewById<RangeSeekBar>(R.id.cutSeekBar)
        // A video shorter than the limit (300 s for a VIP) is the range.
        assertEquals("00:03", bar.rightSeekBar.indicatorText)
        val mp = edit.findViewById<MediaPlayerView>(R.id.videoView).mediaPlayer
        edit.tap(R.id.videoPlayIv)
        // Idles 3.5 s, past the clip's 3 s end, so playback must have stopped at the range end.
        settle(3_500)
        assertFalse(mp.isPlaying)

        // Drag the start to the middle: 1.5 s.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to bar.width / 2f, MotionEvent.ACTION_UP to bar.width / 2f)) {
            // Touches at mid-height, sending down, move and up at the given x positions.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
        // The indicator truncates to whole seconds, so 1.5 s shows as 00:01.
        assertEquals("00:01", bar.leftSeekBar.indicatorText)
        val bytes = source.readBytes()
        // Deleting the source makes ffmpeg fail. The bytes are kept so the same editor can retry.
        source.delete()
        edit.tap(R.id.save_tv)
        // save_tv is enabled again once the failure has been handled.
        waitFor("ffmpeg error", 20_000) { edit.findViewById<View>(R.id.save_tv).isEnabled }
        // The toast text must start with the fixed prefix and carry ffmpeg's "No such file"
        // message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("转换失败：") && "No such file" in ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, edit.findViewById<View>(R.id.loadingLayout).visibility)
        // No screen opens after the failed trim.
        assertNull(shadowOf(edit).peekNextStartedActivity())

        // With the file back, the same editor retries without being rebuilt.
        source.writeBytes(bytes)
        edit.tap(R.id.save_tv)
        waitFor("trimmed", 20_000) { shadowOf(edit).peekNextStartedActivity() != null }
        val intent = shadowOf(edit).nextStartedActivity
        assertEquals(VideoQualityRepairActivity::class.java.name, intent.component?.className)
        // ffmpeg cuts whole seconds: from 1 s for 1 s.
        assertEquals(1_000.0, probe(File(intent.getStringExtra("video_path")!!)).third.toDouble(), 200.0)
    }

    @Test
    fun qualityRepairPlaysUploadsWithProgressAndItsResultPlaysBothSwitchesAndSaves() {
        // Logged in as VIP, so no confirm or reward pop appears before the upload.
        logIn(vip = true)
        val act = direct("Video Quality", "video-enhanceQuality", VideoQualityRepairActivity::class.java, "x86")
        // This is the path video() writes, which the repair player plays as it is.
        val source = File(app.cacheDir, "pick.mp4")
        val player = player(act, R.id.repair_video)
        assertEquals(source.path, player.uri())
        act.tap(R.id.repair_play_iv)
        waitFor("playing") { player.isPlaying }
        act.tap(R.id.repair_play_iv)
        assertFalse(player.isPlaying)
        // The quality tool shows no option label.
        assertEquals(View.GONE, act.findViewById<View>(R.id.option_tv).visibility)

        act.tap(R.id.import_tv)
        // Looked up right after the tap with no settle, so the pop must appear at once.
        val progress = act.pop<CustomUploadProgressPop>()!!
        awaitSuccess(act)
        // The pop stays reachable after it closes; its bar must have reached 100.
        assertEquals(100, progress.findViewById<ProgressBar>(R.id.pop_progress_bar).progress)
        val params = server.calls("app/videoRepair2/enhanceQuality").single().params
        // width, height and duration come from probe, and fileSize is the clip's byte length. url
        // is checked separately.
        assertEquals(mapOf("toolAlias" to "video-enhanceQuality", "width" to "160", "height" to "120", "duration" to "3000",
            "fileSize" to "${source.length()}"), params - "url")
        // url starts with server.fileRoot; the rest is the key of the stored upload, whose bytes
        // must equal the clip's.
        assertEquals(source.readBytes().toList(), server.file(params["url"]!!.removePrefix(server.fileRoot))!!.toList())

        val result = openResult(act, "Video Quality", VideoQualityResultActivity::class.java)
        // The download pop may be gone by now: it is the screen's own.
        val download = ReflectionHelpers.getField<CustomUploadProgressPop>(result, "progressPopContent")
        val origin = player(result, R.id.finish_origin_player)
        val repaired = player(result, R.id.finish_optimize_player)
        // Settles 100 ms on each poll, for up to 20 s, until both players run.
        waitFor("both playing", 20_000) { settle(100); origin.isPlaying && repaired.isPlaying }
        // A null parent means the download pop has been dismissed.
        assertNull(download.parent)
        assertEquals(100, download.findViewById<ProgressBar>(R.id.pop_progress_bar).progress)
        val task = server.tasks().single()
        // The original player plays a local copy of the task's origin file, and the repaired
        // player plays a copy of its result.
        assertEquals(server.file(task.originKey)!!.toList(), File(origin.uri()!!).readBytes().toList())
        assertEquals(server.file(task.resultKey!!)!!.toList(), File(repaired.uri()!!).readBytes().toList())
        // The original plays muted.
        assertEquals(0f, origin.volume)
        // The repaired video shows first; the user switches to the original and back.
        val originLayout = result.findViewById<View>(R.id.finish_origin_layout)
        val optimizeLayout = result.findViewById<View>(R.id.finish_optimize_layout)
        // Comparing pairs checks both layouts in one assertion.
        assertEquals(View.GONE to View.VISIBLE, originLayout.visibility to optimizeLayout.visibility)
        result.findViewById<View>(R.id.finish_origin_rb).performClick()
        assertEquals(View.VISIBLE to View.GONE, originLayout.visibility to optimizeLayout.visibility)
        result.findViewById<View>(R.id.finish_optimize_rb).performClick()
        assertEquals(View.GONE to View.VISIBLE, originLayout.visibility to optimizeLayout.visibility)
        result.tap(R.id.finish_play_iv)
        // One tap on the shared play button pauses both players.
        assertFalse(origin.isPlaying || repaired.isPlaying)

        // Grants these permissions before the save.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        result.tap(R.id.iv_save)
        waitFor("save pop") { result.pop<CustomSaveAlbumPop>() != null }
        assertEquals(result.getString(R.string.save_album_success), result.pop<CustomSaveAlbumPop>()!!.findViewById<TextView>(R.id.pop_title_tv).text.toString())
        // After the save, the Enhance folder under filesDir holds exactly one file, equal to the
        // result.
        val saved = File(app.filesDir, "Enhance").listFiles()!!.single()
        assertEquals(server.file(task.resultKey!!)!!.toList(), saved.readBytes().toList())
        // Exactly one media-store insert, whose display name matches the saved file.
        assertEquals(saved.name, shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Video.Media.DISPLAY_NAME))

        // A media store that adds no row: the save is reported as failed.
        result.onBackPressedDispatcher.onBackPressed()
        assertNull(result.pop<CustomSaveAlbumPop>())
        mediaStoreAddsNoRows()
        result.tap(R.id.iv_save)
        waitFor("failed save pop") { result.pop<CustomSaveAlbumPop>() != null }
        assertEquals(result.getString(R.string.save_fail), result.pop<CustomSaveAlbumPop>()!!.findViewById<TextView>(R.id.pop_title_tv).text.toString())
    }

    @Test
    fun superResolveSendsTheChosenRatioAndOpensItsResult() {
        logIn(vip = true)
        val act = direct("Video Super Resolution", "video-superResolve", VideoResolutionRepairActivity::class.java)
        chooseOption(act, "4K")
        // Choosing 4K sends ratio 2160.
        assertEquals("2160", submit(act, "superResolve")["ratio"])
        assertEquals("video-superResolve", server.tasks().single().alias)
        openResult(act, "Video Super Resolution", VideoResolutionResultActivity::class.java)
    }

    @Test
    fun animeRepairOnArmGoesThroughTheEditorWholeAndSendsTheChosenScale() {
        logIn(vip = true)
        val source = video()
        val edit = editor(source, "arm64-v8a", "Anime Repair", "video-AnimeRepair")
        // The whole video is the range: it goes on as it is.
        edit.tap(R.id.save_tv)
        // Opened from the editor rather than main, because this path went through the editor.
        val act = repair(VideoAnimeRepairActivity::class.java, edit)
        // The untrimmed clip is passed on as it is.
        assertEquals(source.path, player(act, R.id.repair_video).uri())
        // The default label is "2 ts"; choosing "3 ts" sends scale 3.
        assertEquals("2 ts", act.findViewById<TextView>(R.id.option_tv).text.toString())
        chooseOption(act, "3 ts")
        assertEquals("3", submit(act, "animeRepair")["scale"])
        openResult(act, "Anime Repair", VideoAnimeResultActivity::class.java)
    }

    @Test
    fun videoBeautyHasNoOptionsAndOpensItsResult() {
        logIn(vip = true)
        val act = direct("Video Beauty", "video-VideoBeauty", VideoPortraitEnhanceActivity::class.java)
        assertEquals(View.GONE, act.findViewById<View>(R.id.option_tv).visibility)
        // The beauty tool still sends its alias.
        assertEquals("video-VideoBeauty", submit(act, "videoBeauty")["toolAlias"])
        openResult(act, "Video Beauty", VideoPortraitResultActivity::class.java)
    }

    @Test
    fun freeUseAsksToConfirmAndCancellingUploadsNothing() {
        // Not a VIP, with the free use still available.
        logIn()
        val act = direct("Video Quality", "video-enhanceQuality", VideoQualityRepairActivity::class.java)
        act.tap(R.id.import_tv)
        val confirm = act.pop<CustomConfirmPop>()!!
        assertTrue(confirm.findViewById<TextView>(R.id.pop_content_tv).text.startsWith("You have 1 free use"))
        confirm.tap(R.id.pop_cancel_tv)
        settle()
        assertNull(act.pop<CustomConfirmPop>())
        // Cancelling starts no upload: no file-name request was made.
        assertTrue(server.calls("app/oss/file_name").isEmpty())
        act.tap(R.id.import_tv)
        act.pop<CustomConfirmPop>()!!.tap(R.id.pop_confirm_tv)
        awaitSuccess(act)
        // Confirming uploads and creates one task.
        assertEquals(1, server.tasks().size)
    }

    @Test
    fun rewardPopOpensVipOrWatchesAnAdThatPaysTheUpload() {
        logIn()
        // The free use is spent, so the import shows the reward pop.
        server.user("ann@example.com")!!.freeUsed["video-enhanceQuality"] = 1
        RewardedAd.testAd = true
        val act = direct("Video Quality", "video-enhanceQuality", VideoQualityRepairActivity::class.java)
        act.tap(R.id.import_tv)
        act.pop<CustomRewardPop>()!!.tap(R.id.pop_pay_vip_layout)
        // Choosing VIP opens the pay screen and uploads nothing.
        assertEquals(PayVipActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertTrue(server.calls("app/oss/file_name").isEmpty())
        act.tap(R.id.import_tv)
        act.pop<CustomRewardPop>()!!.tap(R.id.pop_watch_ad_tv)
        awaitSuccess(act)
        // The watched ad is verified once and counted as one reward use.
        assertEquals(1, server.calls("app/googleAds/rewardVerify").size)
        assertEquals(1, server.user("ann@example.com")!!.rewardUsed["video-enhanceQuality"])
    }

    @Test
    fun refusedRequestShowsTheServerMessageAndTheUserCanTryAgain() {
        logIn()
        server.user("ann@example.com")!!.freeUsed["video-enhanceQuality"] = 1
        val act = direct("Video Quality", "video-enhanceQuality", VideoQualityRepairActivity::class.java)
        // No ad could load: the upload goes on, and the server refuses the unpaid use.
        act.tap(R.id.import_tv)
        act.pop<CustomRewardPop>()!!.tap(R.id.pop_watch_ad_tv)
        waitFor("failure pop", 20_000) { act.pop<CustomSaveAlbumPop>() != null }
        // The upload itself went through: there was one file-name request.
        assertEquals(1, server.calls("app/oss/file_name").size)
        val message = act.pop<CustomSaveAlbumPop>()!!.findViewById<TextView>(R.id.pop_title_tv).text.toString()
        // The message starts with the upload_fail string and includes the server's text.
        assertTrue(message, message.startsWith(act.getString(R.string.upload_fail)) && "No uses left" in message)
        assertTrue(server.tasks().isEmpty())
        assertTrue(act.findViewById<View>(R.id.import_tv).isEnabled)
        // Tapping the pop closes it; a new tap on import then shows the reward pop again.
        act.pop<CustomSaveAlbumPop>()!!.performClick()
        act.tap(R.id.import_tv)
        assertNotNull(act.pop<CustomRewardPop>())
    }

    @Test
    fun usedUpToolShowsTheServerTipAndUploadsNothing() {
        logIn()
        // The free use and 3 reward uses are spent, which reaches the used-up state.
        server.user("ann@example.com")!!.apply {
            freeUsed["video-enhanceQuality"] = 1
            rewardUsed["video-enhanceQuality"] = 3
        }
        val act = direct("Video Quality", "video-enhanceQuality", VideoQualityRepairActivity::class.java)
        act.tap(R.id.import_tv)
        // The tip appears in a library ConfirmPopupView, not in one of the app's own pops.
        assertNotNull(all(act.pop<ConfirmPopupView>()!!).firstOrNull { it is TextView && it.text.startsWith("You have used up this tool") })
        assertTrue(server.calls("app/oss/file_name").isEmpty())
    }

    @Test
    fun editorShowsTheFfmpegErrorForAFileThatIsNoVideoAndCloses() {
        logIn()
        val bad = File(app.cacheDir, "bad.mp4").apply { writeText("not a video") }
        // The shadow player throws IOException for this source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad.path), IOException("unsupported"))
        pick("Video Quality", "video-enhanceQuality", bad, "arm64-v8a")
        val edit = started(main, VideoEditActivity::class.java)
        val error = edit.findViewById<TextView>(R.id.loadingErrorTv)
        waitFor("ffmpeg error", 20_000) { error.visibility == View.VISIBLE }
        // The exact error text from the editor.
        assertEquals("不支持的视频编码格式，请更换视频源", error.text.toString())
        assertEquals(0, edit.frameAdapter.itemCount)
        // Two seconds after the error, the editor is finishing.
        settle(2_000)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun failedUploadShowsItsMessageAndTheUserCanTryAgain() {
        logIn(vip = true)
        val act = direct("Video Quality", "video-enhanceQuality", VideoQualityRepairActivity::class.java)
        val source = File(app.cacheDir, "pick.mp4")
        val bytes = source.readBytes()
        // Deleting the clip before the tap makes the upload fail.
        source.delete()
        act.tap(R.id.import_tv)
        waitFor("upload failure") { act.findViewById<View>(R.id.import_tv).isEnabled }
        // The exact toast text for the missing file.
        assertEquals("上传文件路径不存在！", ShadowToast.getTextOfLatestToast())
        assertNull(act.pop<CustomUploadProgressPop>())
        // With the file restored, a second tap completes the upload.
        source.writeBytes(bytes)
        act.tap(R.id.import_tv)
        awaitSuccess(act)
    }
}
