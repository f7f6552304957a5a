// Stand-in for the Play Billing library's BillingClient (com.android.billingclient.api): only what
// this app calls. There is no Play Store here: the client connects, but the shop is unpaid and
// empty unless a test's own call fills the test-only holders below:
//  - BillingClient.testProducts: the products queryProductDetailsAsync can find (by id and type);
//  - BillingClient.testPurchase: when set, a launched purchase flow ends OK with this purchase;
//    otherwise it ends USER_CANCELED.
// acknowledgePurchase / consumeAsync record the token (acknowledgedTokens / consumedTokens) and
// answer OK. queryPurchasesAsync answers the purchases made through the flow and not consumed.
// Every answer arrives on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTED = 2
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun enablePendingPurchases(): Builder = this

        /**
         * A missing listener still builds here; the Play Billing library's build() throws without
         * one.
         */
        fun build(): BillingClient = BillingClient(listener)
    }

    var connectionState = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean
        get() = connectionState == ConnectionState.CONNECTED

    private val handler = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTED
        handler.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = testProducts.filter { product ->
            params.productList.any { it.productId == product.productId && it.productType == product.productType }
        }
        handler.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK, ""), found) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val owned = ownedPurchases.filter { it.first == params.productType }.map { it.second }
        handler.post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK, ""), owned) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = testPurchase
        val productType = params.productDetailsParamsList.first().productDetails.productType
        handler.post {
            if (purchase == null) {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, ""), null)
            } else {
                ownedPurchases.add(productType to purchase)
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), mutableListOf(purchase))
            }
        }
        // Always OK here, even before startConnection; the library answers SERVICE_DISCONNECTED
        // when the client is not ready.
        return BillingResult(BillingResponseCode.OK, "")
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        acknowledgedTokens.add(params.purchaseToken)
        handler.post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK, "")) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        consumedTokens.add(params.purchaseToken)
        ownedPurchases.removeAll { it.second.purchaseToken == params.purchaseToken }
        handler.post { listener.onConsumeResponse(BillingResult(BillingResponseCode.OK, ""), params.purchaseToken) }
    }

    companion object {
        /** Test-only: the products the store offers; empty unless a test adds some. */
        @JvmField
        val testProducts = mutableListOf<ProductDetails>()

        /** Test-only: when set, a launched purchase flow ends OK with this purchase. */
        @JvmField
        var testPurchase: Purchase? = null

        /** Tokens acknowledged and consumed through any client, for tests to read. */
        @JvmField
        val acknowledgedTokens = mutableListOf<String>()

        @JvmField
        val consumedTokens = mutableListOf<String>()

        /** Purchases completed through the flow and not consumed, with their product type. */
        private val ownedPurchases = mutableListOf<Pair<String, Purchase>>()

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}
