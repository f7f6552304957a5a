// Stand-in for the Google Mobile Ads SDK's MobileAds (com.google.android.gms.ads): only what this
// app calls. There is no ad server here, so initializing has nothing to set up.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
