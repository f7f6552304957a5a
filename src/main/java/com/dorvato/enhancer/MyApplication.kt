/*
 * Sets up app-wide services when the process starts and supplies the Kotlin extension helpers used
 * for unit conversion, toasts, activity launches, popups, login checks, state views and paged
 * lists. The system calls attachBaseContext before onCreate, so MultiDex is installed before
 * onCreate configures logging, FFmpeg debugging, StrictMode, crash reporting and the shared HTTP
 * client. Every Fragment helper calls requireActivity, which throws when the fragment is not
 * attached. setListData works with the adapter's load-more module, and the caller passes the page
 * number it just requested.
 */
package com.dorvato.enhancer

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcelable
import android.os.StrictMode
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDex
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coder.ffmpeg.jni.FFmpegCommand
import com.dorvato.enhancer.http.ListBean
import com.dorvato.enhancer.utils.PreferenceUtil
import com.dorvato.enhancer.utils.ScreenUtil
import com.dorvato.enhancer.views.CustomLoginPop
import com.dorvato.enhancer.views.CustomSaveAlbumPop
import com.dorvato.enhancer.views.LottieErrorState
import com.dorvato.enhancer.views.LottieLoadingLightState
import com.dorvato.enhancer.views.LottieLoadingState
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.bugly.crashreport.CrashReport
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.SuccessState
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initLogger()
        // SUPPORTED_ABIS is treated as empty if null, so the FFmpeg debug switch is then skipped
        // rather than crashing.
        val supportCPUArchs = Build.SUPPORTED_ABIS ?: arrayOf()
        if (supportCPUArchs.contains("arm64-v8a") || supportCPUArchs.contains("armeabi-v7a")) {
            // Only the ARM ABIs reach the FFmpeg call; an Exception it throws is printed and
            // startup continues.
            try {
                FFmpegCommand.setDebug(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This replaces the VM policy with one built with no detections or penalties.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true)
        // Connect, read and write each get 300 seconds, and RxHttpPlugins.init makes this client
        // the default for RxHttp requests.
        val httpClient = OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300L,TimeUnit.SECONDS).build()
        RxHttpPlugins.init(httpClient)
    }

    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false) // (Optional) Whether to show thread info or not
                .methodCount(0)        // (Optional) How many method line to show
                .methodOffset(7)       // (Optional) Hides internal method calls up to offset
                .tag("tag")            // (Optional) Global tag for every log
                .build()
        // Every priority and tag is rejected, so this adapter prints nothing and the strategy
        // above has no visible effect.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy){
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext so the base context exists and the secondary dex
        // files load before onCreate.
        MultiDex.install(this)
    }
}

/**
 * Uses the system display metrics rather than a Context, and toInt truncates: at density 1.5,
 * 0.5f.dp is 0.75 and becomes 0.
 */
val Float.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).toInt()

val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * With COMPLEX_UNIT_PX the value passes through applyDimension unchanged, so 12.px is 12.
 */
val Int.px: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

fun Context.dpToPx(value: Int): Int {
    return ScreenUtil.dp2px(this, value)
}

fun Context.dpToPx(value: Float): Int {
    return ScreenUtil.dp2px(this, value)
}

fun String.toast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

/**
 * Builds preText, then the throwable's message or error_unknown when it is null or blank, then
 * error_retry, and shows it as a short toast.
 */
fun Context.toastError(preText: String, throwable: Throwable?) {
    "$preText${throwable?.message.isEmptyOrElse(getString(R.string.error_unknown))}${getString(R.string.error_retry)}".toast(this)
}

fun Fragment.toastError(preText: String, throwable: Throwable?) {
    requireActivity().toastError(preText, throwable)
}

fun Context.getErrorMsg(preText: String, throwable: Throwable?): String {
    return "$preText${throwable?.message.isEmptyOrElse(getString(R.string.error_unknown))}${getString(R.string.error_retry)}"
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}

fun Context.toast(text: String) {
    text.toast(this@toast)
}

fun Fragment.toast(text: String) {
    requireActivity().toast(text)
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-activity Context such as the
 * Application.
 */
fun Context.openAct(cls: Class<*>) {
    val intent = Intent(this, cls)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

fun Fragment.openAct(cls: Class<*>) {
    requireActivity().openAct(cls)
}

fun Context.openActWithStr(cls: Class<*>, extraKey: String, extraValue: String) {
    val intent = Intent(this, cls)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra(extraKey, extraValue)
    startActivity(intent)
}

fun Context.openActWithData(cls: Class<*>, extraKey: String, extraValue: Parcelable) {
    val intent = Intent(this, cls)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra(extraKey, extraValue)
    startActivity(intent)
}

fun Fragment.openActWithData(cls: Class<*>, extraKey: String, extraValue: Parcelable) {
    val intent = Intent(requireActivity(), cls)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra(extraKey, extraValue)
    startActivity(intent)
}

fun Context.showLoginPop() {
    XPopup.Builder(this).asCustom(CustomLoginPop(this)).show()
}

fun Fragment.showLoginPop() {
    requireActivity().showLoginPop()
}

fun Context.showConfirmPop(backHome: Boolean = true, title: String = "") {
    XPopup.Builder(this)
            .asCustom(CustomSaveAlbumPop(this, backHome, title))
            .show()
}

/**
 * Delegates with backHome true, so only the title can be chosen here.
 */
fun Context.showConfirmPop(title: String = "") {
    showConfirmPop(true, title)
}

/**
 * Only level 1 counts as VIP; any other stored level, higher ones included, returns false.
 */
fun Context.isVip() = PreferenceUtil.getUserLevel(this) == 1

fun Context.isLogin() = PreferenceUtil.isLogin(this)

fun Fragment.isLogin() = requireActivity().isLogin()

fun Fragment.isVip() = requireActivity().isVip()

val Objects.toJson: String
    get() = Gson().toJson(this)

/**
 * Returns the first element the predicate accepts, or null if none does or the iterable is empty.
 */
inline fun <T> Iterable<T>.takeWhen(predicate: (T) -> Boolean): T? {
    for (element in this) if (predicate(element)) return element
    return null
}

fun Context.getDrawableByRes(res: Int): Drawable? {
    return ContextCompat.getDrawable(this, res)?.apply {
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set here to
        // its minimum width and height.
        setBounds(0, 0, minimumWidth, minimumHeight)
    }
}

/**
 * 设置textView左侧图片
 */
fun TextView.setLeftDrawable(drawable: Drawable?) {
    setCompoundDrawables(drawable, null, null, null)
}

fun TextView.setRightDrawable(drawable: Drawable?) {
    setCompoundDrawables(null, null, drawable, null)
}

/**
 * Blank strings such as spaces count as empty, so " ".isEmptyOrElse("x") returns "x".
 */
fun String?.isEmptyOrElse(other: String) = if (this.isNullOrBlank()) other else this

fun MultiStateContainer.showLoading() {
    show(LottieLoadingState())
}

fun MultiStateContainer.showLightLoading() {
    show(LottieLoadingLightState())
}
fun MultiStateContainer.dismiss() {
    // Showing SuccessState reveals the wrapped content view again.
    show(SuccessState())
}

fun MultiStateContainer.showError(errorMsg: String) {
    show(LottieErrorState().apply { this.errorMsg = errorMsg })
}



/**
 * Page 1 replaces the list and later pages append, and each call ends by marking load-more as
 * complete or ended.
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setListData(currentPage: Int, listBean: ListBean<T>?) {
    if (listBean == null) {
        // A null response clears the list and ends load-more, whatever the page number.
        setList(null)
        loadMoreModule.loadMoreEnd(true)
        return
    }
    // Missing values default to 10 per page, 1 total page and 0 items.
    val pageSize = listBean.pageSize ?: 10
    val totalPage = listBean.totalPage ?: 1
    val listSize = listBean.list?.size ?: 0
    if (currentPage == 1) {
        // 第一页
        if (listSize < pageSize) {
            // 返回条数少于每页条数,没有更多数据了
            setList(listBean.list)
            loadMoreModule.loadMoreEnd(true)
        } else {
            setList(listBean.list)
            loadMoreModule.loadMoreComplete()
        }
    } else {
        //其它页
        when {
            // A later page with no items ends load-more without changing the shown data.
            listBean.list.isNullOrEmpty() -> {
                loadMoreModule.loadMoreEnd(true)
            }
            // totalPage, not the item count, decides the end here: page 3 of 3 with 10 items
            // appends them and ends load-more.
            currentPage >= totalPage -> {
                // The list cannot be null here because the first branch catches null and empty
                // lists.
                addData(listBean.list!!)
                loadMoreModule.loadMoreEnd(true)
            }
            else -> {
                addData(listBean.list!!)
                loadMoreModule.loadMoreComplete()
            }
        }
    }
}
