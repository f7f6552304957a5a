/*
 * Robolectric tests of the user tab, settings and profile editing, checked against the test
 * server's recorded calls, users, tasks and stored files. submitTask creates tasks outside the UI
 * by uploading through OssUtil and posting the repair form with RxHttp, so a test can seed the
 * task list before MainActivity opens. taskRow then scrolls the user list until the wanted row is
 * bound and returns it. Pop-ups are read as the last BasePopupView child of the content frame, so
 * each check sees the pop opened most recently. Further tests drive account actions, the avatar
 * path through PictureSelector and UCrop, and uploads running side by side.
 */
package com.dorvato.enhancer.user

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvato.enhancer.BuildConfig
import com.dorvato.enhancer.JobTest
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.EditUserInfoActivity
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.SettingsActivity
import com.dorvato.enhancer.activity.WebViewActivity
import com.dorvato.enhancer.bean.PhotoRepairBean
import com.dorvato.enhancer.bean.TaskBean
import com.dorvato.enhancer.common.photoAddColor.PhotoColorAddResultActivity
import com.dorvato.enhancer.common.videoAnime.VideoAnimeResultActivity
import com.dorvato.enhancer.event.RefreshUserEvent
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.server.StandInServer
import com.dorvato.enhancer.utils.OssUtil
import com.dorvato.enhancer.utils.PreferenceUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.core.BasePopupView
import com.makeramen.roundedimageview.RoundedDrawable
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttp
import rxhttp.RxHttpPlugins

@RunWith(RobolectricTestRunner::class)
class UserJobsTest : JobTest() {

    // region helpers
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Uploads a file with the app's own OSS upload and sends the repair request as a repair screen does. */
    private fun submitTask(path: String, name: String, bytes: ByteArray, vararg extra: Pair<String, String>): StandInServer.Task {
        // The file goes to the cache dir under name, so two calls with the same name overwrite one
        // file.
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        // syncUploadFile is a suspend call, so runBlocking waits for the key the server stored the
        // bytes under.
        val key = runBlocking { OssUtil.getInstance().syncUploadFile(app, file.path, 0) }
        // The form carries the full URL built from that key, plus any extra pairs.
        val params = HttpParams(app, path).add("url", server.fileUrl(key))
        extra.forEach { params.add(it.first, it.second) }
        // blockingFirst waits for the response, so the server has created the task before it is
        // read back.
        RxHttp.postForm(path).addAll(params.param).toObservableResponseString().syncRequest().blockingFirst()
        return server.tasks().last()
    }

    private fun png(w: Int, h: Int): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    private fun openUserTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No wait here: callers poll for whatever the tab loads.
        main.findViewById<View>(R.id.tab_user_layout).performClick()
        return main
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.popup(): BasePopupView? =
        findViewById<ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<BasePopupView>().lastOrNull() }

    /**
     * Depth-first search for a TextView whose text equals text; the first match in child order
     * wins.
     */
    private fun View.withText(text: String): View? = if (this is TextView && this.text == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun taskRow(main: MainActivity, index: Int): View {
        val rv = main.findViewById<RecyclerView>(R.id.user_list_rv)
        // Header views come first in the adapter, so task index 0 sits at headerLayoutCount.
        val pos = (rv.adapter as BaseQuickAdapter<*, *>).headerLayoutCount + index
        // The tab's second list load may lay the list out from its top again, so each try scrolls anew
        waitFor("task row $index") { rv.scrollToPosition(pos); settle(); rv.findViewHolderForAdapterPosition(pos) != null }
        // The row is read only once a view holder for it is bound.
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    @Suppress("UNCHECKED_CAST")
    private fun tasksShown(main: MainActivity) =
        (main.findViewById<RecyclerView>(R.id.user_list_rv).adapter as BaseQuickAdapter<TaskBean, *>).data
    // endregion

    @Test
    fun userTabShowsUserVipEntryAndTasksAndPullToRefreshLoadsNewOnes() {
        logIn("ann@example.com", "Ann")
        // The avatar points at a file the server serves, so the tab can load it.
        server.user("ann@example.com")!!.headImg = server.fileUrl("static/avatar/a1-1.png")
        val first = submitTask("app/picRepair2/colorizeImage", "a.png", png(8, 6))
        val main = openUserTab()
        // Upgrade on the VIP button shows that the profile loaded as a free user.
        waitFor("profile and tasks") { main.text(R.id.user_vip_pay_tv) == "Upgrade" && tasksShown(main).size == 1 }
        assertEquals("Ann", main.text(R.id.user_name_tv))
        assertEquals("Free member", main.text(R.id.user_intro_tv))
        assertEquals("Become a VIP", main.text(R.id.user_vip_title_tv))
        assertEquals(first.id, tasksShown(main)[0].id)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.user_task_label_tv).visibility)
        // The served image's top-left pixel is the reference that the rounded avatar's source
        // bitmap must match once loaded.
        val served = ImageIO.read(ByteArrayInputStream(server.file("static/avatar/a1-1.png")!!)).getRGB(0, 0)
        waitFor("avatar") { settle(); (main.findViewById<ImageView>(R.id.user_header_iv).drawable as? RoundedDrawable)?.sourceBitmap?.getPixel(0, 0) == served }

        val second = submitTask("app/picRepair2/enhanceFace", "b.png", png(8, 6))
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.user_refresh_view)
        // No swipe gesture is simulated. Instead refreshing is set, and the layout's private
        // mListener is read by reflection and called as a pull would.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("refreshed list") { tasksShown(main).size == 2 && !refresh.isRefreshing }
        // The newer task comes first.
        assertEquals(listOf(second.id, first.id), tasksShown(main).map { it.id })

        // A profile refresh with no network keeps the login and what the tab shows.
        offline()
        EventBus.getDefault().post(RefreshUserEvent(true))
        // offlineRequests counts requests made while offline, so a count above zero means the
        // refresh was attempted.
        waitFor("refresh without network") { offlineRequests.get() > 0 }
        // The sleep lets the failed request's callback arrive off the main thread; settle then
        // runs what it posted.
        Thread.sleep(200)
        settle()
        assertTrue(PreferenceUtil.isLogin(app))
        assertEquals("Ann", main.text(R.id.user_name_tv))
        assertEquals(2, tasksShown(main).size)
    }

    @Test
    fun userTabDeletesAFinishedTaskOnlyAfterItsConfirm() {
        logIn()
        val done = submitTask("app/picRepair2/colorizeImage", "a.png", png(8, 6))
        // holdTasks keeps the second task processing. The list shows newest first, so row 0 is
        // that task and row 1 the finished one.
        server.holdTasks = true
        submitTask("app/picRepair2/enhanceFace", "b.png", png(8, 6))
        val main = openUserTab()
        waitFor("tasks") { tasksShown(main).size == 2 }
        taskRow(main, 0).performLongClick()
        assertNull("a processing task offers no delete", main.popup())

        // A long press on the finished row opens a confirm: cancel must send nothing, and only
        // confirm deletes.
        taskRow(main, 1).performLongClick()
        main.popup()!!.findViewById<View>(com.lxj.xpopup.R.id.xpopup_tv_cancel).performClick()
        settle()
        assertTrue(server.calls("app/userTask/del").isEmpty())
        taskRow(main, 1).performLongClick()
        main.popup()!!.findViewById<View>(com.lxj.xpopup.R.id.xpopup_tv_confirm).performClick()
        waitFor("deleted") { tasksShown(main).size == 1 }
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast())
        assertTrue(server.tasks().none { it.id == done.id })
        // The delete request carries the task's id.
        assertEquals(done.id, server.calls("app/userTask/del").single().params["id"])
    }

    @Test
    fun tappingATaskOpensTheResultScreenItsToolNames() {
        logIn()
        // duration 3905000 taken as milliseconds is 3,905 s, or 65 minutes 5 seconds, which the
        // row must show as 65:05.
        val video = submitTask("app/videoRepair2/animeRepair", "v.mp4", ByteArray(64) { it.toByte() }, "duration" to "3905000", "frameRate" to "30")
        // Bytes that are not an image give a task with status 2, the failed case.
        val failed = submitTask("app/picRepair2/enhanceFace", "bad.png", "not an image".toByteArray())
        val photo = submitTask("app/picRepair2/colorizeImage", "a.png", png(8, 6))
        assertEquals(2, failed.status)
        val main = openUserTab()
        // Newest first: row 0 is the photo, row 1 the failed task, row 2 the video.
        waitFor("tasks") { tasksShown(main).size == 3 }
        // An hour and five minutes shows whole, in a zone with a half-hour offset too.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            // notifyDataSetChanged rebinds the rows, so the info text is formatted again under the
            // +5:30 zone.
            main.findViewById<RecyclerView>(R.id.user_list_rv).adapter!!.notifyDataSetChanged()
            assertTrue(taskRow(main, 2).findViewById<TextView>(R.id.item_task_info_tv).text.endsWith("｜65:05"))
        } finally {
            // The default zone is process-wide, so it is restored even when the assert fails.
            TimeZone.setDefault(zone)
        }

        taskRow(main, 0).performClick()
        val photoIntent = shadowOf(main).nextStartedActivity
        assertEquals(PhotoColorAddResultActivity::class.java.name, photoIntent.component?.className)
        // The photo result gets the original and result URLs built from the task's keys.
        val item = photoIntent.getParcelableExtra<PhotoRepairBean>("photo_item")!!
        assertEquals(server.fileUrl(photo.originKey), item.baseUrl)
        assertEquals(server.fileUrl(photo.resultKey!!), item.convertUrl)

        taskRow(main, 1).performClick()
        // A failed task opens nothing and toasts task_deal_fail instead.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(app.getString(R.string.task_deal_fail), ShadowToast.getTextOfLatestToast())

        taskRow(main, 2).performClick()
        val videoIntent = shadowOf(main).nextStartedActivity
        assertEquals(VideoAnimeResultActivity::class.java.name, videoIntent.component?.className)
        // The video result screen gets the whole TaskBean under video_item.
        assertEquals(video.id, videoIntent.getParcelableExtra<TaskBean>("video_item")!!.id)
    }

    @Test
    fun userTabEntriesOpenSettingsAndProfileOrAskForLogin() {
        val loggedOut = openUserTab()
        waitFor("logged-out header") { loggedOut.text(R.id.user_name_tv) == app.getString(R.string.not_login) }
        // Logged out, the profile row starts nothing and opens a pop with a login button.
        loggedOut.click(R.id.user_info_layout)
        assertNull(shadowOf(loggedOut).nextStartedActivity)
        assertNotNull(loggedOut.popup()?.findViewById(R.id.login_btn))

        logIn()
        val main = openUserTab()
        waitFor("profile") { main.text(R.id.user_name_tv) == "Ann" }
        main.click(R.id.user_set_iv)
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.click(R.id.user_info_layout)
        assertEquals(EditUserInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun settingsOpensTheStandInsPagesTheStoreAndShowsTheVersion() {
        logIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The version line joins the user_version label with v and BuildConfig.VERSION_NAME.
        assertEquals("${app.getString(R.string.user_version)}: v${BuildConfig.VERSION_NAME}", settings.text(R.id.setting_version_tv))
        val pages = listOf(
            R.id.setting_user_agreement_tv to "Agreement service", R.id.setting_privacy_policy_tv to "Agreement privacy",
            R.id.setting_about_us_tv to "About us", R.id.setting_feedback_tv to "Feedback"
        )
        // Each entry must open WebViewActivity. The URL it loads is fetched with the server's
        // client and must answer 200 with a page titled as listed.
        for ((entry, title) in pages) {
            settings.click(entry)
            val intent = shadowOf(settings).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component?.className)
            val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
            server.client().newCall(Request.Builder().url(url).build()).execute().use {
                assertEquals(url, 200, it.code)
                assertTrue(url, it.body!!.string().contains("<title>$title</title>"))
            }
        }
        settings.click(R.id.setting_rate_tv)
        // The rate entry's intent is read from the application shadow and must point to the store
        // listing of this package.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun settingsLogoutEndsTheSessionAndTheUserTabShowsLoggedOut() {
        logIn()
        // The token is read before logout clears it, so the exit request and the session can be
        // checked later.
        val token = PreferenceUtil.getToken(app)!!
        val main = openUserTab()
        waitFor("profile") { main.text(R.id.user_name_tv) == "Ann" }
        main.click(R.id.user_set_iv)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settings.click(R.id.setting_logout_tv)
        // Everything local changes at once, with no wait: settings finishes, login and token are
        // cleared, and the still-open user tab shows logged out with no tasks.
        assertTrue(settings.isFinishing)
        assertFalse(PreferenceUtil.isLogin(app))
        assertEquals("", PreferenceUtil.getToken(app))
        assertEquals(app.getString(R.string.not_login), main.text(R.id.user_name_tv))
        assertEquals(0, tasksShown(main).size)
        // Only the exit request runs in the background and is waited for. It must carry the old
        // token, whose session the server then drops.
        waitFor("exit") { server.calls("app/auth/exit").isNotEmpty() }
        assertEquals(token, server.calls("app/auth/exit").single().token)
        assertNull("the session ended on the server", server.userByToken(token))
    }

    @Test
    fun profileRenameIgnoresBlankRefusesOver12AndSavesAndShowsTheName() {
        logIn()
        val main = openUserTab()
        waitFor("profile") { main.text(R.id.user_name_tv) == "Ann" }
        main.click(R.id.user_info_layout)
        val edit = Robolectric.buildActivity(EditUserInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Ann", edit.text(R.id.user_name_tv))
        // Each rename opens the name pop, types the text, confirms and runs the main looper.
        fun rename(name: String) {
            edit.click(R.id.user_name_ll)
            val pop = edit.popup()!!
            pop.findViewById<EditText>(com.lxj.xpopup.R.id.xpopup_et_input).setText(name)
            pop.findViewById<View>(com.lxj.xpopup.R.id.xpopup_tv_confirm).performClick()
            settle()
        }
        // Whitespace-only input is ignored, and no request follows it.
        rename("   ")
        // ThirteenChars has 13 characters, one over the 12 allowed, so only the too-long toast
        // follows.
        rename("ThirteenChars")
        assertEquals(app.getString(R.string.nickname_too_long), ShadowToast.getTextOfLatestToast())
        assertTrue(server.calls("app/user/edit").isEmpty())
        assertEquals("Ann", edit.text(R.id.user_name_tv))

        rename("Bob")
        // The saved name must appear on the server, in the stored user info, on this screen and,
        // after a wait, in the user tab.
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.update_success) }
        assertEquals("Bob", server.user("ann@example.com")!!.nickName)
        assertEquals("Bob", PreferenceUtil.getUserInfo(app)!!.nickName)
        assertEquals("Bob", edit.text(R.id.user_name_tv))
        waitFor("user tab shows it") { main.text(R.id.user_name_tv) == "Bob" }
    }

    @Test
    fun profileAvatarIsPickedCroppedUploadedAndSaved() {
        logIn()
        val edit = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // PictureSelector ignores taps in the first 600 ms of uptime
        edit.click(R.id.user_header_ll)
        // Read as a start-for-result; the cropped photo is later delivered against this same
        // request.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", pick.intent.component?.className)

        // As PictureSelector does for a picked photo: its crop engine (the app's) starts the crop screen.
        val source = File(app.cacheDir, "picked.png").apply { writeBytes(png(40, 20)) }
        // The crop engine starts the crop screen from a fragment, so an empty one is added to the
        // edit screen as its host.
        val host = Fragment()
        edit.supportFragmentManager.beginTransaction().add(host, "selector").commitNow()
        // The source and target crop URIs and the source path are passed as PictureSelector would
        // pass them. The crop screen's intent is then taken from the edit screen's
        // started-for-result queue.
        SelectorProviders.getInstance().selectorConfig.cropFileEngine.onStartCrop(
            host, Uri.fromFile(source), Uri.fromFile(File(app.cacheDir, "CROP_1.png")), arrayListOf(source.path), 69
        )
        val crop = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity::class.java, shadowOf(edit).nextStartedActivityForResult.intent).setup().get()
        // Taps the view that shows the system OK label, found by text anywhere in the crop screen.
        crop.findViewById<View>(android.R.id.content).withText(app.getString(android.R.string.ok))!!.performClick()
        // The crop screen's result holds the URI of the written crop.
        val cropped = shadowOf(crop).resultIntent.getParcelableExtra<Uri>(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI)!!

        // ... and hands the cropped photo back as the activity result MediaPickUtil asked for.
        val media = LocalMedia.generateLocalMedia(app, source.path).apply { cutPath = cropped.path; isCut = true }
        // The result is delivered against the picker's original request, so the edit screen's own
        // result handling runs.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        // The longer 20 s limit covers both the upload and the profile edit.
        waitFor("saved", 20_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.update_success) }
        val key = server.calls("app/user/edit").single().params["headImg"]!!
        assertEquals(server.fileUrl(key), server.user("ann@example.com")!!.headImg)
        val saved = ImageIO.read(ByteArrayInputStream(server.file(key)!!))
        // The 40x20 source came back 20x20, so the crop saved a square.
        assertEquals(20, saved.width)
        assertEquals(20, saved.height)
        assertEquals(server.fileUrl(key), PreferenceUtil.getUserInfo(app)!!.headImg)

        // The avatar can be changed again, also after a pick the user cancels.
        assertTrue(edit.findViewById<View>(R.id.user_header_ll).isEnabled)
        // Another second passes before the next tap, as before the first pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        edit.click(R.id.user_header_ll)
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(edit.findViewById<View>(R.id.user_header_ll).isEnabled)
    }

    @Test
    fun uploadsStartedTogetherEachStoreTheirOwnFileUnderTheirOwnKeyAndType() {
        logIn()
        // The file names reach both uploads at once, so the two run side by side; the rounds give
        // the two a fair chance to meet.
        val together = CyclicBarrier(2)
        // The client is replaced with one that holds each file-name response at a two-party
        // barrier. Neither upload goes on until both have their names, or until five seconds pass.
        RxHttpPlugins.init(server.client().newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request()).also {
                if (chain.request().url.encodedPath.endsWith("app/oss/file_name")) together.await(5, TimeUnit.SECONDS)
            }
        }.build())
        // Thirty rounds, each with fresh files whose size depends on round, so no round's bytes
        // match another's.
        repeat(30) { round ->
            val photo = File(app.cacheDir, "a$round.png").apply { writeBytes(png(8, 6 + round)) }
            val video = File(app.cacheDir, "b$round.mp4").apply { writeBytes(ByteArray(64 + round) { it.toByte() }) }
            val keys = ConcurrentHashMap<File, String>()
            // Both uploads start back to back without waiting. Each callback records its key, or
            // failed: plus what came back, under its own file.
            for ((file, type) in listOf(photo to 1, video to 3)) {
                OssUtil.getInstance().uploadFile(app, file.path, type) { ok, key -> keys[file] = if (ok) key else "failed: $key" }
            }
            waitFor("both uploads") { keys.size == 2 }
            for (file in listOf(photo, video)) assertEquals(file.readBytes().toList(), server.file(keys[file]!!)?.toList())
            // Each stored file keeps its own content type: image/png for the photo and video/mp4
            // for the video.
            assertEquals("image/png" to "video/mp4", server.fileType(keys[photo]!!) to server.fileType(keys[video]!!))
        }
    }

    @Test
    fun destroyingTheAccountDeletesItOnTheServerAndLogsOut() {
        logIn()
        val edit = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup().get()
        // Destroy asks for confirmation. Confirming deletes the user on the server, toasts
        // account_destroyed, clears the login and finishes the screen.
        edit.click(R.id.user_destroy_tv)
        edit.popup()!!.findViewById<View>(com.lxj.xpopup.R.id.xpopup_tv_confirm).performClick()
        waitFor("destroyed") { edit.isFinishing }
        assertEquals(app.getString(R.string.account_destroyed), ShadowToast.getTextOfLatestToast())
        assertNull(server.user("ann@example.com"))
        assertFalse(PreferenceUtil.isLogin(app))
        assertEquals("", PreferenceUtil.getToken(app))
    }
}
