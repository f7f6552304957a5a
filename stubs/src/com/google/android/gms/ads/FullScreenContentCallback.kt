// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (com.google.android.gms.ads):
// the events of a shown app-open or rewarded ad, all no-ops unless overridden.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}
