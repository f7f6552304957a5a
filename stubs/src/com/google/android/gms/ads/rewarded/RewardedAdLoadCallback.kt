// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback
// (com.google.android.gms.ads.rewarded).
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.LoadAdError

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
