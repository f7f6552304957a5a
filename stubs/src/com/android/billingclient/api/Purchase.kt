// Stand-in for the Play Billing library's Purchase (com.android.billingclient.api): only the fields
// this app reads. Tests build one for BillingClient.testPurchase.
package com.android.billingclient.api

class Purchase(
    val orderId: String?,
    val purchaseToken: String,
    val purchaseTime: Long,
    val purchaseState: Int = PurchaseState.PURCHASED,
    val isAutoRenewing: Boolean = false,
    val isAcknowledged: Boolean = false
) {
    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
