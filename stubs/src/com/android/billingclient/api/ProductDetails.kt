// Stand-in for the Play Billing library's ProductDetails (com.android.billingclient.api): only the
// fields this app reads. Tests build them for BillingClient.testProducts.
package com.android.billingclient.api

class ProductDetails(
    val productId: String,
    val productType: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = null
) {
    class SubscriptionOfferDetails(val offerToken: String)
}
