/*
 * Keeps one rewarded ad loaded and shows it when asked, running the caller's callback once a
 * server confirms the earned reward, or at once when no ad can be had. loadRewardAd fills adReward
 * and clears isLoading. showRewardAd waits while a load is running, then either shows the ad or
 * falls back to the callback. After each show it drops the used ad and starts the next load.
 * rewardCallback is shared state: the ad's show-failure callback and the verify response both read
 * it, so it holds whichever callback the latest showRewardAd call stored.
 */
package com.dorvato.enhancer.utils

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.TipBean
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.toJson
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.toastError
import java.io.Serializable
import rxhttp.RxHttp

class AdLoadUtil private  constructor() : Serializable {
    companion object {
        @JvmStatic
        fun getInstance(): AdLoadUtil {
            return SingletonHolder.mInstance
        }
    }

    /**
     * A Kotlin object is created the first time it is touched, so the single instance is built on
     * the first getInstance call.
     */
    private object SingletonHolder{
        val mInstance= AdLoadUtil()
    }

    private var adReward: RewardedAd? = null
    /**
     * Overwritten by each showRewardAd call and read later from ad and network callbacks, so only
     * the most recent caller's callback runs.
     */
    private var rewardCallback: (() -> Unit)? = null

    /**
     * Starts true, so a show request made before the first load reports back waits instead of
     * falling back. Either load outcome sets it false.
     */
    private var isLoading=true

    private val rewardAdCallback=object :FullScreenContentCallback(){
        override fun onAdClicked() {
            super.onAdClicked()
            Logger.t("frag").i("onAdClicked-------->")
        }
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            Logger.t("frag").i("onAdDismissedFullScreenContent-------->")
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            super.onAdFailedToShowFullScreenContent(error)
            Logger.t("frag").i("onAdFailedToShowFullScreenContent-------->${error.code}----->${error.message}")
            // A failed show still grants the callback, just as having no ad does.
            rewardCallback?.invoke()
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


    fun loadRewardAd(activity: FragmentActivity) {
        isLoading=true
        MobileAds.initialize(activity)
       RewardedAd.load(activity, Const.AD_REWARD_ID,
            AdRequest.Builder().build(),
            object :RewardedAdLoadCallback(){
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    isLoading=false
                    // Clearing the ad together with isLoading makes showRewardAd call the callback
                    // directly instead of polling.
                    adReward =null
                    Logger.t("frag").i("OnAdFailedLoad-------->${adError.code}-------->${adError.message}")
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    isLoading=false
                    adReward=ad
                    // Attaching the shared callback here sends show failures back to
                    // rewardCallback.
                    adReward?.fullScreenContentCallback=rewardAdCallback
                }
            }
        )
    }


    fun showRewardAd(activity: FragmentActivity, callback: () -> Unit) {
        rewardCallback = callback
        if (adReward == null) {
            // Polls every 500 ms while a load is in flight. For example, a call made 1.2 s before
            // the load finishes reruns at 0.5 s and 1.0 s, then shows the ad on the 1.5 s try.
            if (isLoading){
                Handler(Looper.getMainLooper()).postDelayed({
                    showRewardAd(activity,callback)
                },500)
            }else{
                callback.invoke()
            }

        } else {
            // The lambda runs only when the user earns the reward. Server verification then
            // decides whether the callback runs.
            adReward?.show(activity) {
                Logger.t("frag").i("adReward-------->${it.toJson()}")
                verifyAdReward(activity)
            }
            // An ad shows only once, so the next one is loaded for a later show.
            adReward = null
            loadRewardAd(activity)
        }
    }

    private fun verifyAdReward(activity: FragmentActivity) {
        val params = HttpParams(activity, "app/googleAds/rewardVerify")
        // lifeOnMain ties the request to the activity's lifecycle and delivers the result on the
        // main thread.
        RxHttp.postForm(params.url).addAll(params.param)
            .toObservableResponse(TipBean::class.java)
            .lifeOnMain(activity)
            .subscribe(
                { rsp ->
                    if (rsp.status == 0) {
                        // A response status of 0 counts as a verified reward. Any other status
                        // only shows a toast.
                        rewardCallback?.invoke()
                    } else {
                       activity.toast("Verify Failed!")
                    }
                },
                { err ->
                    activity.toastError(activity.getString(R.string.verify_failed),err)
                })
    }
    /**为保证SINGLETON的单例性，需要重写此方法**/
    private fun readResolve(): Any {
        return SingletonHolder.mInstance
    }
}
