// Stand-in for the Google Mobile Ads SDK's RewardItem (com.google.android.gms.ads.rewarded): the
// reward a rewarded ad grants once watched.
package com.google.android.gms.ads.rewarded

class RewardItem(val amount: Int, val type: String)
