/*
 * Wraps the Play Billing client in one shared instance that connects to billing, loads product
 * details, starts purchases and settles them. queryProductDetails fills mapProductIdDetail.
 * startPayWithGoogle gets a server order number, looks up the product in that map and launches the
 * billing flow. The result returns through onPurchasesUpdated, which consumes in-app items or
 * acknowledges subscriptions and reports through purchaseCallback. Register the listeners with
 * setOnConnectListener and setOnPurchaseUpdateListener first, because results only reach the
 * callback stored when they arrive. orderNum and payProductType carry state from launch to
 * completion, so starting a second payment before the first settles overwrites them.
 */
package com.dorvato.enhancer.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.orhanobut.logger.Logger
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.GooglePayBean
import com.dorvato.enhancer.bean.VipMealBean
import com.dorvato.enhancer.getErrorMsg
import com.dorvato.enhancer.http.HttpRequest
import com.dorvato.enhancer.toJson
import rxhttp.toObservableResponse

/**
 * Implements both billing listener interfaces, so one object receives both connection events and
 * purchase results.
 */
class GooglePayClient : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Holds the single instance, which Kotlin creates the first time this object is accessed;
     * getInstance returns it.
     */
    object InstanceHelper {
        val client = GooglePayClient()
    }

    companion object {
        fun getInstance() = InstanceHelper.client
    }

    private var billingClient: BillingClient? = null

    /**
     * Receives success, the billing response code and a debug message whenever a connection
     * attempt settles.
     */
    private var connectCallback: ((Boolean, Int, String) -> Unit)? = null
    /**
     * Receives success, a response code, a message, the current orderNum and the purchase; the
     * purchase is non-null only after a successful consume or acknowledge.
     */
    private var purchaseCallback: ((Boolean, Int, String, String, Purchase?) -> Unit)? = null

    /**
     * Counts reconnect attempts run by retryConnectRunnable; once it reaches 3, a further
     * disconnect reports failure instead of retrying.
     */
    private var retryTime = 0

    /**
     * Bound to the main looper, so delayed reconnects run on the main thread.
     */
    private var connectHandle = Handler(Looper.getMainLooper())

    // key-productId value-productDetail
    private val mapProductIdDetail = hashMapOf<String, ProductDetails>()

    /**
     * Set by getPayOrderNum before each billing flow and echoed in every purchaseCallback, so the
     * result can be matched to the server order.
     */
    private var orderNum: String = ""

    /**
     * Copied from the chosen product's details in startPayWithGoogle; dealWithPurchaseResult uses
     * it to choose between consuming and acknowledging.
     */
    private var payProductType: String = ""

    /**
     * Builds a fresh client, replacing any earlier one, when there is none or it is not ready; the
     * outcome then arrives in onBillingSetupFinished. When the client is already ready, it reports
     * success at once with code 0.
     */
    fun initClient(context: Context) {
        if (billingClient == null || !billingClient!!.isReady) {
            billingClient =
                BillingClient.newBuilder(context).setListener(this).enablePendingPurchases()
                    .build()
            billingClient?.startConnection(this)
        } else {
            connectCallback?.invoke(true, 0, "")
        }
    }

    /**
     * Reports owned subscription purchases. If the client is missing or not ready, or the query
     * fails or returns nothing, the callback gets false and null. Otherwise the callback is called
     * with true for each returned purchase in turn.
     */
    fun queryProductSubList(callback: ((Boolean, Purchase?) -> Unit)) {
        if (billingClient == null || !(billingClient?.isReady == true)) {
            Logger.t("frag")
                .i("queryProductSubList------sub----->${billingClient == null}----->${billingClient?.isReady.toString()}")
            callback(false, null)
            return
        }
        val productParams =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(productParams) { billingResult, mutableList ->
            Logger.t("frag")
                .i("queryPurchase------sub----->${billingResult.responseCode}----->${mutableList.toJson()}")
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                callback.invoke(false, null)
            } else {
                if (mutableList.isEmpty()) callback(false, null)
                else {
                    mutableList.forEach {
                        callback(true, it)
                        return@forEach
                    }
                }
            }
        }
    }

    /**
     * Sorts meals by whether productId contains "sub": for example, "vip_sub_month" is queried as
     * SUBS and "coins_100" as INAPP. A null productId becomes "" and goes to the in-app list. The
     * callback gets true when at least one product's details were stored, even if one of the two
     * queries failed.
     */
    fun queryProductDetails(mealList: List<VipMealBean>, callback: (Boolean) -> Unit) {
        Logger.t("frag")
            .i("queryProductDetails----client==null--->${billingClient == null}---ready-->${billingClient?.isReady}---meal-->${mealList.toJson()}")
        if (billingClient == null || !(billingClient!!.isReady)) {
            callback(false)
            return
        }
        val subProductList = mutableListOf<QueryProductDetailsParams.Product>()
        val inAppProductList = mutableListOf<QueryProductDetailsParams.Product>()
        mealList.forEach {
            val productId = it.productId ?: ""
            if (it.productId?.contains("sub") == true) {
                subProductList.add(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS).build()
                )
            } else {
                inAppProductList.add(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )
            }
        }
        // Clearing first means details from an earlier meal list cannot satisfy a later
        // startPayWithGoogle lookup.
        mapProductIdDetail.clear()
        Logger.t("frag")
            .i("productDetail----subProductList---->${subProductList.toJson()}------inAppList---->${inAppProductList.toJson()}")
        // The queries run one after another. The in-app query starts only after the subscription
        // query has called back, whether or not it succeeded.
        if (subProductList.isNotEmpty()) {
            querySubProductList(subProductList) {
                if (inAppProductList.isEmpty()) {
                    callback(mapProductIdDetail.isNotEmpty())
                } else {
                    queryInAppProductList(inAppProductList) {
                        callback(mapProductIdDetail.isNotEmpty())
                    }
                }
            }
        } else {
            queryInAppProductList(inAppProductList) {
                callback(mapProductIdDetail.isNotEmpty())
            }
        }
    }

    /**
     * On OK, stores each returned detail under its productId; on any other code it reports false
     * and leaves the map untouched.
     */
    private fun querySubProductList(
        subProductList: MutableList<QueryProductDetailsParams.Product>,
        callback: (Boolean) -> Unit
    ) {
        billingClient?.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(subProductList).build()
        ) { billingResult, mutableList ->
            Logger.t("frag")
                .i("queryProductDetails---sub-->${billingResult.responseCode}---->${billingResult.debugMessage}----->${mutableList.toJson()}")
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                callback(false)
            } else {
                mutableList.forEach {
                    val productId = it.productId
                    mapProductIdDetail[productId] = it
                }
                callback(true)
            }
        }
    }

    /**
     * Mirrors querySubProductList for in-app products and adds to the same map without clearing
     * it.
     */
    fun queryInAppProductList(
        inAppProductList: MutableList<QueryProductDetailsParams.Product>,
        callback: (Boolean) -> Unit
    ) {
        billingClient?.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(inAppProductList).build()
        ) { billingResult, mList ->
            Logger.t("frag")
                .i("queryProductDetailsAsync---inApp-->${billingResult.responseCode}---->${billingResult.debugMessage}----->${mList.toJson()}")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                mList.forEach {
                    val productId = it.productId
                    mapProductIdDetail[productId] = it
                }
                callback(true)
            } else {
                callback(false)
            }
        }
    }

    /**
     * Fetches an order number first and only then launches the flow. A true callback means the
     * flow was launched, not that the purchase finished; the outcome comes later through
     * purchaseCallback.
     */
    fun startPayWithGoogle(
        context: Activity, mealId: String, payProductId: String,
        callback: ((Boolean, String) -> Unit)
    ) {
        getPayOrderNum(context, mealId) { isSuccess, msg ->
            if (!isSuccess) {
                callback(false, msg)
                return@getPayOrderNum
            }
            val productDetailList = mutableListOf<BillingFlowParams.ProductDetailsParams>()
            // Found only if queryProductDetails has already stored this id; otherwise the
            // product-id error message is returned.
            val productDetails = mapProductIdDetail[payProductId]
            if (productDetails == null) {
                callback.invoke(false, context.getString(R.string.product_id_empty_error))
                return@getPayOrderNum
            }
            val offerDetails = productDetails.subscriptionOfferDetails
            payProductType = productDetails.productType
            // Subscriptions are launched with the offer token of the first offer. In-app products,
            // and subscriptions without offers, are launched without a token.
            if (payProductType == BillingClient.ProductType.SUBS && !offerDetails.isNullOrEmpty()) {
                productDetailList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerDetails.first().offerToken).build()
                )
            } else {
                productDetailList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails).build()
                )
            }
            val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                productDetailList
            ).build()
            // The result of launchBillingFlow is not checked, so the callback reports true once
            // the call returns.
            billingClient?.launchBillingFlow(context, flowParams)
            callback(true, "")
        }
    }

    /**
     * Posts mealId to the unified-order endpoint and stores the returned orderNum, or "" if it is
     * null. On error it clears orderNum and passes a message built by getErrorMsg with the
     * order-number failure string as fallback.
     */
    private fun getPayOrderNum(context: Context, mealId: String, callback: (Boolean, String) -> Unit) {
        HttpRequest
            .postForm(context, "app/googlePayVip/unifiedOrder") {
                add("mealId", mealId)
            }
            .toObservableResponse<GooglePayBean>()
            .subscribe(
                {
                    orderNum = it.orderNum ?: ""
                    callback(true, "")
                },
                {
                    orderNum = ""
                    callback(
                        false,
                        context.getErrorMsg(context.getString(R.string.get_order_num_fail), it)
                    )
                }
            )
    }

    /**
     * Called by the billing library once the flow ends. It forwards to dealWithPurchaseResult.
     */
    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
        dealWithPurchaseResult(p0, p1)
    }

    private fun dealWithPurchaseResult(billingResult: BillingResult, list: List<Purchase>?) {
        Logger.t("frag")
            .i("dealWithPurchaseResult------>${billingResult.responseCode}------>${billingResult.debugMessage}")
        // Cancelled and already-owned results report an empty message. Any other non-OK code
        // passes the library's debugMessage.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED ->
                purchaseCallback?.invoke(
                    false, billingResult.responseCode, "", orderNum, null
                )
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                purchaseCallback?.invoke(
                    false, billingResult.responseCode, "", orderNum, null
                )
            BillingClient.BillingResponseCode.OK -> {
                // An OK result without any purchases is still reported as a failure.
                if (list.isNullOrEmpty()) {
                    purchaseCallback?.invoke(
                        false, billingResult.responseCode, "", orderNum, null
                    )
                    return
                }
                // Only PURCHASED entries are settled; purchases in any other state produce no
                // callback here.
                list.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // The choice follows payProductType from the last startPayWithGoogle call,
                        // not the product type of the purchase itself.
                        if (payProductType == BillingClient.ProductType.INAPP) {
                            // 内购的情况下需要进行消耗
                            consumePurchase(purchase)
                        } else {
                            // 订阅的情况下不能进行消耗，只能进行确认
                            acknowledgedPurchase(purchase)
                        }
                    }
                }
            }
            else -> purchaseCallback?.invoke(
                false, billingResult.responseCode, billingResult.debugMessage, orderNum, null
            )
        }
    }

    /**
     * When the client is not ready, this reports failure while still passing code OK, so callers
     * must check the first argument rather than the code.
     */
    private fun consumePurchase(purchase: Purchase) {
        if (billingClient == null || !billingClient!!.isReady) {
            purchaseCallback?.invoke(
                false,
                BillingClient.BillingResponseCode.OK,
                "", orderNum, null
            )
            return
        }
        val consumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // On success, hands the purchase to purchaseCallback. On failure, it reports code 100 with
        // the library's debugMessage.
        billingClient?.consumeAsync(consumeParams) { it, _ ->
            Logger.t("frag")
                .i("consumePurchase------>${it.responseCode}------>${it.debugMessage}")
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseCallback?.invoke(
                    true,
                    BillingClient.BillingResponseCode.OK,
                    "", orderNum, purchase
                )
            } else purchaseCallback?.invoke(
                false, 100, it.debugMessage, orderNum, null
            )
        }
    }

    /**
     * Same readiness rule as consumePurchase. An acknowledge failure reports code 101.
     */
    private fun acknowledgedPurchase(purchase: Purchase) {
        if (billingClient == null || !billingClient!!.isReady) {
            purchaseCallback?.invoke(
                false,
                BillingClient.BillingResponseCode.OK,
                "", orderNum, null
            )
            return
        }
        val params =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.acknowledgePurchase(params) {
            Logger.t("frag")
                .i("acknowledgedPurchase------>${it.responseCode}------>${it.debugMessage}")
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseCallback?.invoke(
                    true,
                    BillingClient.BillingResponseCode.OK,
                    "", orderNum, purchase
                )
            } else purchaseCallback?.invoke(
                false, 101, it.debugMessage, orderNum, null
            )
        }
    }

    /**
     * Forwards the setup result to connectCallback, with an empty message on success.
     */
    override fun onBillingSetupFinished(p0: BillingResult) {
        Logger.t("frag")
            .i("onBillingSetupFinished------>${p0.responseCode}-------->${p0.debugMessage}")
        if (p0.responseCode != BillingClient.BillingResponseCode.OK) {
            connectCallback?.invoke(false, p0.responseCode, p0.debugMessage)
        } else {
            connectCallback?.invoke(true, BillingClient.BillingResponseCode.OK, "")
        }
    }

    /**
     * Once retryTime reaches 3, it reports failure with code 100. Otherwise it schedules one retry
     * a second later, and removing the pending retry first keeps repeated disconnects from
     * stacking retries.
     */
    override fun onBillingServiceDisconnected() {
        Logger.t("frag")
            .i("onBillingServiceDisconnected----------->")
        if (retryTime >= 3) {
            connectCallback?.invoke(false, 100, "")
        } else {
            connectHandle.removeCallbacks(retryConnectRunnable)
            connectHandle.postDelayed(retryConnectRunnable, 1000L)
        }
    }

    /**
     * Every run counts as an attempt, but it only reconnects when the client is fully
     * DISCONNECTED, not while a connection is in progress.
     */
    private val retryConnectRunnable = Runnable {
        retryTime++
        if (billingClient?.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            billingClient?.startConnection(this)
        }
    }

    /**
     * Replaces any previous connection listener, since only one is kept.
     */
    fun setOnConnectListener(connectCallback: ((Boolean, Int, String) -> Unit)) {
        this.connectCallback = connectCallback
    }

    /**
     * Replaces any previous purchase listener, so only the latest registrant receives purchase
     * results.
     */
    fun setOnPurchaseUpdateListener(purchaseCallback: ((Boolean, Int, String, String, Purchase?) -> Unit)) {
        this.purchaseCallback = purchaseCallback
    }
}
