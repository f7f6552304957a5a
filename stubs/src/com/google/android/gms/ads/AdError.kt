// Stand-in for the Google Mobile Ads SDK's AdError and LoadAdError (com.google.android.gms.ads):
// only what this app calls.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
