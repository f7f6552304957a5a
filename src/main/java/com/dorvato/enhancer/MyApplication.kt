package com.dorvato.enhancer

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.StrictMode
import androidx.multidex.MultiDex
import com.coder.ffmpeg.jni.FFmpegCommand
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initLogger()
        // SUPPORTED_ABIS is treated as possibly null. FFmpegCommand is only touched on ARM ABIs,
        // and any exception it throws is logged without stopping startup.
        val supportCPUArchs = Build.SUPPORTED_ABIS ?: arrayOf()
        if (supportCPUArchs.contains("arm64-v8a") || supportCPUArchs.contains("armeabi-v7a")) {
            try {
                FFmpegCommand.setDebug(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true)
        // Connect, read and write may each wait up to 300 seconds before failing. Every RxHttp
        // request uses this client.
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
        // isLoggable always returns false, so this adapter never prints.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy){
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext, because install needs the attached base context.
        MultiDex.install(this)
    }
}
