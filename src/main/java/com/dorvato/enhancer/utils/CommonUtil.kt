/*
 * Small helpers that send fire-and-forget posts to the server, open the Play Store or a browser
 * through ACTION_VIEW intents, and build cache paths. Failures are reported with a toast or a
 * false callback, not thrown.
 */
package com.dorvato.enhancer.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.dorvato.enhancer.R
import com.dorvato.enhancer.http.HttpRequest
import com.dorvato.enhancer.toast
import java.io.File

object CommonUtil {
    fun exitAccount(context: Context) {
        // Whatever postString returns is ignored here.
        HttpRequest.postString(context, "app/auth/exit")
    }

    fun refreshDevices(context: Context) {
        HttpRequest.postString(context, "app/device/refresh")
    }

    /**
     * pkgName defaults to this app's own package, so passing only a context opens this app's
     * listing.
     */
    fun skipToAppStore(context: Context, pkgName: String = context.packageName) {
        try {
            val uri = Uri.parse("market://details?id=" + pkgName)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // NEW_TASK is needed because the intent is started from the application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            context.toast("Can't find the Play Store!")
        }
    }


    fun getVideoFrameCacheDir(context: Context): File {
        val file = context.cacheDir
        if (!file.exists())
            file.mkdir()
        // mkdir creates just one level, which works because the parent cache dir is ensured above.
        val cacheDir = File(file.absolutePath + "/VideoFrame/")
        if (!cacheDir.exists())
            cacheDir.mkdir()
        return cacheDir
    }

    fun getRandomCacheVideoPath(context: Context): String {
        // Builds a name of the form repair_<random>_video.mp4 in the repair cache dir. Nothing
        // checks whether that file already exists.
        return File(
            FileUtil.getRepairCacheDir(context),
            "repair_${StringUtil.getRandomStr(5)}_video.mp4"
        ).absolutePath
    }

    /**
     * 启动浏览器
     *
     * @param context     上下文
     * @param url         链接地址 为空时不启动，回调false
     * @param callback    是否成功启动浏览器
     */
    fun openExternalWeb(
        context: Context,
        url: String?,
        callback:((Boolean)->Unit)? = null
    ) {
        // A null or blank url starts nothing and reports false.
        if (url == null || url.isBlank()){
            callback?.invoke(false)
            return
        }

        //弹出浏览器选择列表
        try{
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url.trim())
            // The callback gets true once the chooser starts, not once a browser actually opens
            // the page.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
            callback?.invoke(true)
        }catch (e:Exception){
            // Shows the exception's message, then reports false.
            Toast.makeText(context,e.message,Toast.LENGTH_SHORT).show()
            callback?.invoke(false)
        }
    }

    fun skipAppOrToast(context: Context,pkgName: String?){
        // A missing package name shows a "function is developing" toast instead of opening the
        // store.
        if (pkgName==null|| pkgName.isBlank()){
            context.toast(context.getString(R.string.fun_is_developing))
        }else{
            skipToAppStore(context,pkgName)
        }
    }
}
