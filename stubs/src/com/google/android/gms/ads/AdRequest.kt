// Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads): only what this
// app calls. A request carries nothing, as no ad server is asked.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
