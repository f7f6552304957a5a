// Stand-in for the Google Mobile Ads SDK's AdSize (com.google.android.gms.ads): only what this app
// calls.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val LARGE_BANNER = AdSize(320, 100)
    }
}
