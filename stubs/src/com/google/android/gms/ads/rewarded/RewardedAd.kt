// Stand-in for the Google Mobile Ads SDK's RewardedAd (com.google.android.gms.ads.rewarded): only
// what this app calls. There is no ad server, so a load fails with code 3 "No fill." unless a test
// has set the test-only switch RewardedAd.testAd = true; then the load succeeds and show() plays
// the ad's events: shown, impression, reward earned (testReward), dismissed. As with the real SDK
// an ad shows once; a second show fails with code 1 "The ad has already been shown.".
// All callbacks arrive on the main thread.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    private var shown = false

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        val callback = fullScreenContentCallback
        Handler(Looper.getMainLooper()).post {
            if (shown) {
                callback?.onAdFailedToShowFullScreenContent(
                    AdError(1, "The ad has already been shown.", DOMAIN)
                )
                return@post
            }
            shown = true
            callback?.onAdShowedFullScreenContent()
            callback?.onAdImpression()
            // Reward and dismissal come at once here; the SDK waits for the user to watch and
            // close the ad.
            listener.onUserEarnedReward(testReward)
            callback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        private const val DOMAIN = "com.google.android.gms.ads"

        /** Test-only: when true, loads succeed and give an ad that can be shown. */
        @JvmField
        var testAd = false

        /** Test-only: the reward a shown test ad grants. */
        @JvmField
        var testReward = RewardItem(1, "reward")

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            val available = testAd
            Handler(Looper.getMainLooper()).post {
                if (available) callback.onAdLoaded(RewardedAd(adUnitId))
                else callback.onAdFailedToLoad(LoadAdError(3, "No fill.", DOMAIN))
            }
        }
    }
}
