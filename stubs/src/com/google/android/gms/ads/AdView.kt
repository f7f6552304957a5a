// Stand-in for the Google Mobile Ads SDK's banner AdView (com.google.android.gms.ads): only what
// this app calls. With no ad server there is never a banner to fill it, so it is an empty view:
// loadAd shows nothing and the lifecycle calls have nothing to pause, resume or release.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null

    fun setAdSize(size: AdSize) {
    }

    fun loadAd(request: AdRequest) {
    }

    fun pause() {
    }

    fun resume() {
    }

    fun destroy() {
    }
}
