/*
 * Robolectric tests of the photo tools, each driven as a user would. A tool is tapped in the home
 * list, the picker's result callback is fed a generated photo, the tool screen waits for its
 * ticket check, and import uploads to the test server. The server's recorded requests and stored
 * files are then compared. openTool stores the MainActivity it builds in main, and openResult goes
 * back to that activity's user tab to open the finished task, so openResult must follow openTool
 * in the same test. Other tests cover the free-use confirm, the rewarded-ad and VIP choices, a
 * used-up tool, a failed ticket check and a failed upload, each checking what was or was not
 * uploaded.
 */
package com.dorvato.enhancer.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvato.enhancer.JobTest
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.bean.PhotoRepairBean
import com.dorvato.enhancer.common.photoAddColor.PhotoColorAddActivity
import com.dorvato.enhancer.common.photoAddColor.PhotoColorAddResultActivity
import com.dorvato.enhancer.common.photoEnhanceColor.PhotoColorEnhanceActivity
import com.dorvato.enhancer.common.photoEnhanceColor.PhotoColorEnhanceResultActivity
import com.dorvato.enhancer.common.photoPortrait.PhotoPortraitEnhanceActivity
import com.dorvato.enhancer.common.photoPortrait.PhotoPortraitResultActivity
import com.dorvato.enhancer.common.photoRepairOld.PhotoOldRepairActivity
import com.dorvato.enhancer.common.photoRepairOld.PhotoOldResultActivity
import com.dorvato.enhancer.common.photoResolution.PhotoResolutionRepairActivity
import com.dorvato.enhancer.common.photoResolution.PhotoResolutionResultActivity
import com.dorvato.enhancer.utils.PreferenceUtil
import com.dorvato.enhancer.views.CustomConfirmPop
import com.dorvato.enhancer.views.CustomRewardPop
import com.dorvato.enhancer.views.CustomSaveAlbumPop
import com.dorvato.enhancer.views.CustomUploadProgressPop
import com.dorvato.enhancer.views.CustomUploadSuccessPop
import com.google.android.gms.ads.rewarded.RewardedAd
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.lxj.xpopup.impl.ConfirmPopupView
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PhotoToolsTest : JobTest() {
    /**
     * lateinit: reading it before any openTool in the test throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    /**
     * The file is written on first access only, and every later use in the test shares that one
     * 40x30 PNG in the cache dir.
     */
    private val photo by lazy {
        File(app.cacheDir, "pick.png").apply {
            val img = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
            // Red is x*6 and blue y*8, because infix shl and or share one precedence and group
            // left. Every pixel differs: pixel (10, 5) is 0x3C0028.
            for (x in 0 until 40) for (y in 0 until 30) img.setRGB(x, y, x * 6 shl 16 or (y * 8))
            ImageIO.write(img, "png", this)
        }
    }

    @After
    fun resetAd() {
        // Turns off the ad flag the reward test sets, so no later test gets a loaded ad.
        RewardedAd.testAd = false
    }

    /**
     * Depth-first, each parent before its children, and lazy, so a search that stops at its first
     * match walks no further.
     */
    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    /**
     * Starts at the decor view, so pop-ups attached anywhere in the window are searched too.
     */
    private fun Activity.views() = all(window.decorView)
    /**
     * Exact text match on shown TextViews only, so hidden copies of a label are skipped.
     */
    private fun Activity.text(t: String) = views().firstOrNull { it is TextView && it.isShown && it.text.toString() == t }
    private inline fun <reified T : View> Activity.pop(): T? = views().filterIsInstance<T>().firstOrNull()
    /**
     * performClick returns true only when a click listener ran, so the assert fails on a view that
     * ignores taps.
     */
    private fun View.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /** Runs the main looper for a while (animations, layout). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun <T : Activity> started(from: Activity, cls: Class<T>): T {
        // Robolectric removes the intent it returns from its queue, so each started intent is
        // checked once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        // The activity is built from that same intent, so its extras reach the new screen.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Taps the tool in the home list and picks the photo; returns the tool's screen once the ticket check answered. */
    private fun <T : PhotoResolutionRepairActivity> openTool(name: String, cls: Class<T>, beforePick: () -> Unit = {}): T {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // settle runs inside the wait so the list can bind between polls.
        waitFor("home list") { settle(); main.text(name) != null }
        var item = main.text(name)!!
        // Climbs to the RecyclerView's direct child, the row view that takes the item click.
        while ((item.parent as View) !is RecyclerView) item = item.parent as View
        // The picker takes no second tap within 600 ms of its own clock: this is the user's first.
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", -10_000L)
        assertTrue(item.performClick())
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Runs after the picker opened and before its result arrives, which is where a test can
        // spoil the token the ticket check uses.
        beforePick()
        // The picker hands its result to the listener forResult stored in its config.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = photo.path }))
        val act = started(main, cls)
        // import_tv turning enabled marks the ticket check's answer, including a failed one.
        waitFor("ticket check") { act.findViewById<View>(R.id.import_tv).isEnabled }
        return act
    }

    private fun import(act: Activity) = act.findViewById<View>(R.id.import_tv).performClick()

    private fun awaitSuccess(act: Activity) {
        waitFor("success pop") { act.pop<CustomUploadSuccessPop>() != null }
        // Success also requires that the progress pop has been taken away.
        assertNull(act.pop<CustomUploadProgressPop>())
    }

    /** Runs a tool as a VIP: opens it, sets its option, imports; returns what its request sent. */
    private fun <T : PhotoResolutionRepairActivity> runTool(name: String, cls: Class<T>, path: String, options: (T) -> Unit = {}): Map<String, String> {
        logIn(vip = true)
        val act = openTool(name, cls)
        options(act)
        import(act)
        awaitSuccess(act)
        // single also asserts that the import sent that request exactly once.
        return server.calls("app/picRepair2/$path").single().params
    }

    /** After a successful request: "view" in the success pop, then the task in the user tab opens its result screen. */
    private fun <T : Activity> openResult(act: Activity, name: String, cls: Class<T>): T {
        // View in the success pop starts MainActivity; the test does not build that screen but
        // switches tabs on the main from openTool.
        act.pop<CustomUploadSuccessPop>()!!.tap(R.id.pop_view_tv)
        assertEquals(MainActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertTrue(main.findViewById<View>(R.id.tab_user_layout).performClick())
        // Both the tool's name and the finished label must be shown before the row is tapped.
        waitFor("task in user tab") { settle(); main.text(name) != null && main.text(main.getString(R.string.deal_finish)) != null }
        var item = main.text(name)!!
        while ((item.parent as View) !is RecyclerView) item = item.parent as View
        assertTrue(item.performClick())
        return started(main, cls)
    }

    private fun openOption(act: Activity) {
        // The option label must take the click, and settle lets the option list lay out.
        assertTrue(act.findViewById<View>(R.id.option_tv).performClick())
        settle()
    }

    @Test
    fun superResolutionFromTheHomeListUploadsTheChosenRatioAndItsResultComparesAndSaves() {
        logIn(vip = true)
        val act = openTool("Super Resolution", PhotoResolutionRepairActivity::class.java)
        // The picked 40x30 photo fits the width (screen minus 32 dp) and keeps its aspect.
        val iv = act.findViewById<ImageView>(R.id.repair_photo_iv)
        waitFor("photo") { iv.drawable != null }
        // Worked: with maxWidth 330, the height is 330 / (40/30) = 247.5, truncated by toInt to
        // 247.
        val maxWidth = act.resources.displayMetrics.widthPixels - (32 * act.resources.displayMetrics.density).toInt()
        assertEquals(maxWidth, iv.layoutParams.width)
        assertEquals((maxWidth / (40f / 30)).toInt(), iv.layoutParams.height)
        openOption(act)
        // The 4K label sits inside a list row, so the click goes to the ancestor whose parent is
        // the RecyclerView.
        assertTrue(act.text("4K")!!.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick())
        assertEquals("4K", (act.findViewById<TextView>(R.id.option_tv)).text.toString())
        import(act)
        assertNotNull(act.pop<CustomUploadProgressPop>())
        awaitSuccess(act)
        val params = server.calls("app/picRepair2/makeSuperResolutionImage").single().params
        assertEquals("2160", params["ratio"])
        assertEquals("pic-makeSuperResolutionImage", params["toolAlias"])
        // url is the uploaded file's full URL; stripping fileRoot gives the key the server stored
        // it under, and its bytes must equal the picked photo's.
        assertEquals(photo.readBytes().toList(), server.file(params["url"]!!.removePrefix(server.fileRoot))!!.toList())
        // Width and height are the picked photo's own 40 and 30, not its displayed size.
        assertEquals("40" to "30", params["width"] to params["height"])

        val result = openResult(act, "Super Resolution", PhotoResolutionResultActivity::class.java)
        val origin = result.findViewById<View>(R.id.finish_origin_layout)
        val optimized = result.findViewById<View>(R.id.finish_optimize_layout)
        val container = result.findViewById<View>(R.id.finish_photo_container)
        waitFor("photos") { settle(); container.width > 0 && result.findViewById<ImageView>(R.id.finish_photo_origin_iv).drawable != null }
        // The result opens on the optimized photo alone; the origin button shows only the
        // original, and compare shows both.
        assertEquals(View.GONE to View.VISIBLE, origin.visibility to optimized.visibility)
        result.findViewById<View>(R.id.finish_origin_rb).performClick()
        assertEquals(View.VISIBLE to View.GONE, origin.visibility to optimized.visibility)
        result.findViewById<View>(R.id.finish_compare_rb).performClick()
        assertEquals(View.VISIBLE to View.VISIBLE, origin.visibility to optimized.visibility)
        // Compare splits the container at half its width, rounded down: a 601 px container gives
        // clips 0..300 and 300..601.
        val half = container.width / 2
        assertEquals(Rect(0, 0, half, container.height), origin.clipBounds)
        assertEquals(Rect(half, 0, container.width, container.height), optimized.clipBounds)

        // Permissions are granted before the tap so the save can proceed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        result.findViewById<View>(R.id.iv_save).performClick()
        waitFor("save pop") { result.pop<CustomSaveAlbumPop>() != null }
        assertEquals(result.getString(R.string.save_album_success), result.pop<CustomSaveAlbumPop>()!!.findViewById<TextView>(R.id.pop_title_tv).text.toString())
        // single: the save wrote exactly one file under filesDir/Enhance. It must match the task's
        // result file byte for byte and be inserted as one MediaStore row under the same name.
        val saved = File(app.filesDir, "Enhance").listFiles()!!.single()
        assertEquals(server.file(server.tasks().single().resultKey!!)!!.toList(), saved.readBytes().toList())
        assertEquals(saved.name, shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME))
    }

    @Test
    fun resultSavesAPhotoWhoseUrlCarriesAQueryUnderItsOwnSuffix() {
        // The ?v=1 query must not leak into the saved file's suffix.
        val url = server.fileUrl("static/wallpaper/w1-1.png") + "?v=1"
        // The result screen is opened straight from an intent, with no task behind it, and the
        // same URL as both original and result.
        val intent = Intent(app, PhotoResolutionResultActivity::class.java).putExtra("photo_item", PhotoRepairBean(url, url))
        val result = Robolectric.buildActivity(PhotoResolutionResultActivity::class.java, intent).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        result.findViewById<View>(R.id.iv_save).performClick()
        waitFor("save pop") { result.pop<CustomSaveAlbumPop>() != null }
        val saved = File(app.filesDir, "Enhance").listFiles()!!.single()
        assertEquals("png", saved.extension)
        assertEquals(server.file("static/wallpaper/w1-1.png")!!.toList(), saved.readBytes().toList())
    }

    @Test
    fun colorEnhanceSendsTheChosenModeAndOpensItsResult() {
        var act: PhotoColorEnhanceActivity? = null
        // runTool returns only the params, so the options lambda keeps the screen in act for
        // openResult.
        val params = runTool("Color Enhance", PhotoColorEnhanceActivity::class.java, "enhanceImageColor") {
            act = it
            openOption(it)
            // The option is found by its localized label, and the click goes to its list row.
            val option = it.text(it.getString(R.string.color_mode_gorgeous))!!
            assertTrue(generateSequence(option) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView }.performClick())
        }
        assertEquals("ln17_256" to "pic-enhanceImageColor", params["mode"] to params["toolAlias"])
        openResult(act!!, "Color Enhance", PhotoColorEnhanceResultActivity::class.java)
    }

    @Test
    fun colorEnhanceUntouchedSendsTheModeOfTheOptionShownSelected() {
        assertEquals("Rec709", runTool("Color Enhance", PhotoColorEnhanceActivity::class.java, "enhanceImageColor")["mode"])
    }

    @Test
    fun oldPhotoRepairSendsFaceRepairOffAndOpensItsResult() {
        var act: PhotoOldRepairActivity? = null
        val params = runTool("Old Photo Repair", PhotoOldRepairActivity::class.java, "oldPicRepair") {
            act = it
            // Face repair starts ON; switching it OFF sends faceRepair as 0.
            assertEquals("ON", it.findViewById<TextView>(R.id.option_tv).text.toString())
            openOption(it)
            it.findViewById<View>(R.id.option_repair_off).performClick()
            assertEquals("OFF", it.findViewById<TextView>(R.id.option_tv).text.toString())
        }
        assertEquals("0" to "pic-OldPhotoRepair", params["faceRepair"] to params["toolAlias"])
        openResult(act!!, "Old Photo Repair", PhotoOldResultActivity::class.java)
    }

    @Test
    fun colorizeHasNoOptionsAndOpensItsResult() {
        var act: PhotoColorAddActivity? = null
        val params = runTool("Colorize", PhotoColorAddActivity::class.java, "colorizeImage") {
            act = it
            // A tool with no options hides the option label entirely.
            assertEquals(View.GONE, it.findViewById<View>(R.id.option_tv).visibility)
        }
        assertEquals("pic-colorizeImage", params["toolAlias"])
        openResult(act!!, "Colorize", PhotoColorAddResultActivity::class.java)
    }

    @Test
    fun portraitEnhanceHasNoOptionsAndOpensItsResult() {
        var act: PhotoPortraitEnhanceActivity? = null
        val params = runTool("Portrait Enhance", PhotoPortraitEnhanceActivity::class.java, "enhanceFace") {
            act = it
            assertEquals(View.GONE, it.findViewById<View>(R.id.option_tv).visibility)
        }
        assertEquals("pic-enhanceFace", params["toolAlias"])
        openResult(act!!, "Portrait Enhance", PhotoPortraitResultActivity::class.java)
    }

    @Test
    fun freeUseAsksToConfirmAndCancellingUploadsNothing() {
        // A plain login, not VIP, so the first import asks to confirm spending the free use.
        logIn()
        val act = openTool("Super Resolution", PhotoResolutionRepairActivity::class.java)
        import(act)
        val confirm = act.pop<CustomConfirmPop>()!!
        assertTrue(confirm.findViewById<TextView>(R.id.pop_content_tv).text.startsWith("You have 1 free use"))
        // Cancel closes the pop and uploads nothing: no file-name request reached the server.
        confirm.tap(R.id.pop_cancel_tv)
        settle()
        assertNull(act.pop<CustomConfirmPop>())
        assertNull(act.pop<CustomUploadProgressPop>())
        assertTrue(server.calls("app/oss/file_name").isEmpty())
        import(act)
        // Confirming on a second import runs the upload and creates exactly one task.
        act.pop<CustomConfirmPop>()!!.tap(R.id.pop_confirm_tv)
        awaitSuccess(act)
        assertEquals(1, server.tasks().size)
    }

    @Test
    fun rewardPopWatchesAnAdAndTheVerifiedRewardPaysTheUpload() {
        logIn()
        // With the free use marked as spent, import offers the reward pop instead of the confirm.
        server.user("ann@example.com")!!.freeUsed["pic-makeSuperResolutionImage"] = 1
        // testAd lets the rewarded ad load and pay out; resetAd clears it after the test.
        RewardedAd.testAd = true
        val act = openTool("Super Resolution", PhotoResolutionRepairActivity::class.java)
        import(act)
        act.pop<CustomRewardPop>()!!.tap(R.id.pop_watch_ad_tv)
        awaitSuccess(act)
        // The reward is verified with the server once and counted against this tool.
        assertEquals(1, server.calls("app/googleAds/rewardVerify").size)
        assertEquals(1, server.user("ann@example.com")!!.rewardUsed["pic-makeSuperResolutionImage"])
    }

    @Test
    fun rewardPopOpensVipOrGoesOnWithoutAnAdAndAFailedRequestLetsTheUserTryAgain() {
        logIn()
        server.user("ann@example.com")!!.freeUsed["pic-makeSuperResolutionImage"] = 1
        val act = openTool("Super Resolution", PhotoResolutionRepairActivity::class.java)
        import(act)
        // Choosing VIP opens the pay screen and starts no upload.
        act.pop<CustomRewardPop>()!!.tap(R.id.pop_pay_vip_layout)
        assertEquals(PayVipActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertTrue(server.calls("app/oss/file_name").isEmpty())
        // No ad could load: the upload goes on, and the server refuses the unpaid use.
        import(act)
        act.pop<CustomRewardPop>()!!.tap(R.id.pop_watch_ad_tv)
        waitFor("failure pop") { act.pop<CustomSaveAlbumPop>() != null }
        // One file-name request shows the upload started; no reward check was sent because no ad
        // played.
        assertEquals(1, server.calls("app/oss/file_name").size)
        assertTrue(server.calls("app/googleAds/rewardVerify").isEmpty())
        val message = act.pop<CustomSaveAlbumPop>()!!.findViewById<TextView>(R.id.pop_title_tv).text.toString()
        // The message is the upload_fail text followed by the server's refusal; passing it as the
        // assert message shows it if the check fails.
        assertTrue(message, message.startsWith(act.getString(R.string.upload_fail)) && message.contains("No uses left"))
        assertTrue(server.tasks().isEmpty())
        // After the failure, import is enabled again; dismissing the pop and importing again
        // brings back the reward pop.
        assertTrue(act.findViewById<View>(R.id.import_tv).isEnabled)
        act.pop<CustomSaveAlbumPop>()!!.performClick()
        import(act)
        assertNotNull(act.pop<CustomRewardPop>())
    }

    @Test
    fun usedUpToolShowsTheServerTipAndUploadsNothing() {
        logIn()
        server.user("ann@example.com")!!.apply {
            // Free use spent and three rewarded uses recorded, so the server answers with its
            // used-up tip, shown in a plain XPopup confirm.
            freeUsed["pic-makeSuperResolutionImage"] = 1
            rewardUsed["pic-makeSuperResolutionImage"] = 3
        }
        val act = openTool("Super Resolution", PhotoResolutionRepairActivity::class.java)
        import(act)
        val tip = act.pop<ConfirmPopupView>()!!
        // all walks the pop's own view tree for the tip text.
        assertNotNull(all(tip).firstOrNull { it is TextView && it.text.startsWith("You have used up this tool") })
        assertTrue(server.calls("app/oss/file_name").isEmpty())
    }

    @Test
    fun failedTicketCheckShowsTheNetworkMessageAndUploadsNothing() {
        logIn()
        // The token is spoiled between picking and the tool screen, so the ticket check fails.
        val act = openTool("Super Resolution", PhotoResolutionRepairActivity::class.java) { PreferenceUtil.setToken(app, "expired") }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(act.getString(R.string.get_ticket_info_error)))
        import(act)
        // An import after a failed check toasts the network error, and it neither confirms nor
        // uploads.
        assertEquals(act.getString(R.string.empty_network_error), ShadowToast.getTextOfLatestToast())
        assertNull(act.pop<CustomConfirmPop>())
        assertTrue(server.calls("app/oss/file_name").isEmpty())
    }

    @Test
    fun failedUploadShowsItsMessageAndTheUserCanTryAgain() {
        logIn(vip = true)
        val act = openTool("Super Resolution", PhotoResolutionRepairActivity::class.java)
        // The bytes are kept and the file removed, so the upload finds nothing at photo.path.
        val bytes = photo.readBytes()
        photo.delete()
        import(act)
        // A re-enabled import button marks the failure, and the progress pop must be gone by then.
        waitFor("upload failure") { act.findViewById<View>(R.id.import_tv).isEnabled }
        assertTrue(ShadowToast.showedToast("上传文件路径不存在！")) // the screen's own load of the gone photo may toast too
        assertNull(act.pop<CustomUploadProgressPop>())
        // With the file back, a second import succeeds.
        photo.writeBytes(bytes)
        import(act)
        awaitSuccess(act)
    }
}
