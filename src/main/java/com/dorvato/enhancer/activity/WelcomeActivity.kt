/*
 * Routes the app at launch. onCreate sends logged-in users through a profile refresh first, and
 * everyone else goes straight to MainActivity. Both outcomes of the refresh end in skipToNextPage,
 * which opens MainActivity and finishes this screen. initAd loads an app-open ad and shows it as
 * soon as it arrives; the shared callback object moves on when the ad is dismissed or fails to
 * show, and a load failure moves on directly. createTimer counts ten seconds down on timeTv and
 * then moves on the same way.
 */
package com.dorvato.enhancer.activity

import android.os.Bundle
import android.os.CountDownTimer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.databinding.ActivityWelcomeBinding
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.http.HttpRequest
import com.dorvato.enhancer.bean.UserBean
import com.dorvato.enhancer.isLogin
import com.dorvato.enhancer.openAct
import com.dorvato.enhancer.toJson
import com.dorvato.enhancer.utils.PreferenceUtil
import java.util.concurrent.TimeUnit
import rxhttp.wrapper.exception.ParseException

/**
 * Countdown length for createTimer, 10,000 ms, ticking once per second.
 */
private const val COUNTER_TIME_MILLISECONDS = 10000L

class WelcomeActivity : TopActivity<ActivityWelcomeBinding>() {
    /**
     * Kept so the content callback and immersive mode can be set before show.
     */
    private var adSplash: AppOpenAd? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Last value written to timeTv.
     */
    private var secondsRemaining: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLogin()) refreshUserInfo()
        else skipToNextPage()
    }

    /**
     * 检测用户信息是否过期
     */
    private fun refreshUserInfo() {
        // HttpParams is built with the refresh path, and the request takes both its url and its
        // form fields from it.
        val params = HttpParams(this, "app/auth/refresh")
        HttpRequest.postForm(params.url)
            .addAll(params.param)
            .toObservableResponse(UserBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                // Stores the refreshed user as JSON and their vip level, with a null vip stored as
                // 0.
                PreferenceUtil.setUserInfo(this, it.toJson())
                PreferenceUtil.setUserLevel(this, it.vip ?: 0)
                skipToNextPage() },
                { // Only a refusal from the server ends the login; a network error keeps it.
                    // Resets the login flag, level, user info and token together, so the stored
                    // session reads as logged out.
                    if (it is ParseException) {
                        PreferenceUtil.setIsLogin(this,false)
                        PreferenceUtil.setUserLevel(this,0)
                        PreferenceUtil.setUserInfo(this,"")
                        PreferenceUtil.setToken(this,"")
                    }
                    // The app moves on whatever the outcome, so the splash screen never stalls on
                    // a failed refresh.
                    skipToNextPage()
                })
    }

    /**
     * Only dismissal and failure to show navigate; the other callbacks just log.
     */
    private val adFullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            Logger.t("frag").i("onAdClicked-------->")
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            Logger.t("frag").i("onAdDismissedFullScreenContent-------->")
            skipToNextPage()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // Navigates before logging, so the failure details are logged after the next screen is
            // opened.
            skipToNextPage()
            Logger.t("frag").i("onAdFailedToShowFullScreenContent-------->${adError.code}----->${adError.message}")
        }

        override fun onAdImpression() {
            super.onAdImpression()
            Logger.t("frag").i("onAdImpression-------->")
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            Logger.t("frag").i("onAdShowedFullScreenContent-------->")
        }

    }

    private fun initAd() {
        val adRequest = AdRequest.Builder().build()
        AppOpenAd.load(this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    // Stored with its callback attached before show, so dismissing the ad reaches
                    // skipToNextPage.
                    adSplash = ad
                    adSplash?.fullScreenContentCallback = adFullScreenContentCallback
                    Logger.t("frag").i("onAdLoaded-------->")
                    adSplash?.setImmersiveMode(true)
                    adSplash?.show(this@WelcomeActivity)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // A load failure navigates at once rather than waiting.
                    adSplash = null
                    Logger.t("frag").i("OnAdFailedLoad-------->${adError.code}-------->${adError.message}")
                    skipToNextPage()
                }
            })
    }

    private fun createTimer() {
        countDownTimer = object : CountDownTimer(COUNTER_TIME_MILLISECONDS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adds 1 because toSeconds truncates: with 9,400 ms left it shows 10, so the
                // display runs 10 down to 1 rather than 9 down to 0.
                secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1
                binding.timeTv.text = "App is done loading in: $secondsRemaining"
            }

            override fun onFinish() {
                secondsRemaining = 0
                binding.timeTv.text = "Done."
                // The countdown's end is another path that leaves this screen.
                skipToNextPage()
            }
        }
        // The timer was assigned just above, so it cannot be null here.
        countDownTimer!!.start()
    }

    private fun skipToNextPage() {
        openAct(MainActivity::class.java)
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    override fun getViewBinding(): ActivityWelcomeBinding = ActivityWelcomeBinding.inflate(layoutInflater)

}
