/*
 * Sells VIP and SVIP memberships through Google Play billing. The screen first posts to the intro
 * endpoint. Only when both plan lists come back non-empty does it build the two-tab indicator and
 * pager and connect the billing wrapper, which then queries product details for the merged plan
 * list. A purchase runs through payForMeal, then the purchase-update listener, then
 * notifyGooglePay, then refreshUserInfo, which saves the user and closes the screen. The fields
 * orderId, mealId, currentPurchase, isDealing and isNotifySuccess carry one purchase across these
 * callbacks, and failures are reported to the same notify endpoint with status "0".
 */
package com.dorvato.enhancer.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.luck.picture.lib.thread.PictureThreadUtils
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.dpToPx
import com.dorvato.enhancer.dp
import com.dorvato.enhancer.getErrorMsg
import com.dorvato.enhancer.toJson
import com.dorvato.enhancer.bean.UserBean
import com.dorvato.enhancer.bean.VipInfoBean
import com.dorvato.enhancer.bean.VipMealBean
import com.dorvato.enhancer.databinding.ActivityPayVipBinding
import com.dorvato.enhancer.event.PaySuccessEvent
import com.dorvato.enhancer.event.RefreshUserEvent
import com.dorvato.enhancer.fragment.PaySvipFragment
import com.dorvato.enhancer.fragment.PayVipFragment
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.http.HttpRequest
import com.dorvato.enhancer.utils.GooglePayClient
import com.dorvato.enhancer.utils.PreferenceUtil

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus

import rxhttp.RxHttp
import rxhttp.toObservableResponse

class PayVipActivity : TopActivity<ActivityPayVipBinding>() {

    /**
     * Set from the intro response and handed as is to both page fragments; it stays null until
     * that request succeeds.
     */
    var vipInfoBean: VipInfoBean? = null

    /**
     * Its size drives both the indicator count and the pager item count, so index 0 is always the
     * VIP page and index 1 the SVIP page.
     */
    val tabList = arrayListOf("VIP", "SVIP")

    //获取谷歌Client是否已连接
    private var isGoogleConnected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.backIv.setOnClickListener {
            finish()
        }

        // Nothing else is set up here; the indicator, the pager and billing are all built only
        // after the plan request succeeds.
        getVipInfo()
    }

    private fun getVipInfo() {
        showLoading()
        val params = HttpParams(this, "app/googlePayVip/intro")
        RxHttp.postForm(params.url)
            .addAll(params.param)
            .toObservableResponse<VipInfoBean>()
            .lifeOnMain(this).subscribe({
                vipInfoBean = it
                // An empty list on either side counts as failure, because the pager always shows
                // both pages and the product query merges both lists.
                if (vipInfoBean?.vipMeal.isNullOrEmpty() || vipInfoBean?.svipMeal.isNullOrEmpty()) {
                    showErrorView(getString(R.string.get_goods_list_empty))
                } else {
                    // A null tips value is stored as an empty string.
                    PreferenceUtil.setPayTip(this, it.tips ?: "")
                    initIndicators()
                    // Billing connects last; until its connect listener reports success,
                    // isGoogleConnected stays false and payForMeal refuses to pay.
                    initGoogleClient()
                }
            }, {
                showErrorView(getErrorMsg(getString(R.string.get_pay_meal_fail), it))
            })
    }

    private fun initIndicators() {
        val commonNavi = CommonNavigator(this)
        // Turned off so each title keeps the fixed 64 dp width set below instead of being spread
        // across the bar.
        commonNavi.isAdjustMode = false
        val commonNaviAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // Returns no view for indexes outside the tab list; with two tabs, only 0 and 1
                // produce a title.
                if (index < 0 || index > count - 1) return null
                val titleTextView = SimplePagerTitleView(this@PayVipActivity)
                titleTextView.width = context.dpToPx(64)
                titleTextView.gravity = Gravity.CENTER
                titleTextView.text = tabList[index]
                titleTextView.textSize = 14f
                titleTextView.includeFontPadding = false
                // Both tabs are white when unselected; only the selected color differs between VIP
                // and SVIP.
                if (index == 0) {
                    titleTextView.normalColor = ContextCompat.getColor(context, R.color.white)
                    titleTextView.selectedColor = ContextCompat.getColor(context, R.color.black3)
                } else {
                    titleTextView.normalColor = ContextCompat.getColor(context, R.color.white)
                    titleTextView.selectedColor = Color.parseColor("#431812")
                }
                // Tapping a title moves the pager, and the page callback below then syncs the
                // indicator.
                titleTextView.setOnClickListener {
                    binding.vipPager.currentItem = index
                }
                return titleTextView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.roundRadius = 24f.dp.toFloat()
                linePagerIndicator.lineHeight = context.dpToPx(24).toFloat()
                linePagerIndicator.lineWidth = context.dpToPx(64).toFloat()
                linePagerIndicator.yOffset = context.dpToPx(4).toFloat()
                // MODE_EXACTLY draws the pill at the 64 dp lineWidth, the same width as each
                // title.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.setColors(Color.WHITE, Color.parseColor("#FFD0AF"))
                return linePagerIndicator
            }
        }
        commonNavi.adapter = commonNaviAdapter
        binding.vipIndicator.navigator = commonNavi

        // The pager must have its adapter before the page callback is registered and selections
        // start arriving.
        initViewPager()

        // ViewPager2 is not bound to the indicator automatically, so each pager event is forwarded
        // to it by hand.
        binding.vipPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.vipIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                // Reassigning the same adapter rebuilds the navigator's title and indicator views
                // on every selection, before the new position is passed on.
                commonNavi.adapter = commonNaviAdapter
                binding.vipIndicator.onPageSelected(position)
                // Page 0 gets the VIP background and back icon, and any other position gets the
                // SVIP ones.
                if (position == 0) {
                    binding.vipIndicatorBgIv.setImageResource(R.drawable.vip_vip_group_bg)
                    binding.backIv.setImageResource(R.mipmap.back_icon)
                } else {
                    binding.vipIndicatorBgIv.setImageResource(R.drawable.vip_svip_group_bg)
                    binding.backIv.setImageResource(R.mipmap.back_white_icon)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.vipIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    private fun initViewPager() {
        binding.vipPager.adapter = object : FragmentStateAdapter(this@PayVipActivity) {
            override fun getItemCount(): Int {
                return tabList.size
            }

            // Both fragments receive the same vipInfoBean; position 0 is VIP, and anything else is
            // SVIP.
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    PayVipFragment.newInstance(vipInfoBean)
                } else {
                    PaySvipFragment.newInstance(vipInfoBean)
                }
            }
        }
        // With two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // recreate them.
        binding.vipPager.offscreenPageLimit = 3
    }

    override fun getViewBinding(): ActivityPayVipBinding =
        ActivityPayVipBinding.inflate(layoutInflater)

    /**
     * Turns swiping between the pages on or off; tapping a title still changes the page because it
     * sets currentItem directly.
     */
    fun enablePageScroll(enable: Boolean) {
        binding.vipPager.isUserInputEnabled = enable
    }

    /**
     * Purchase context shared by payForMeal, the purchase listener and both notify calls; each
     * starts empty, so a failure reported before any purchase sends empty ids.
     */
    private var orderId = ""
    private var payProductId = ""
    private var mealId = ""
    /**
     * Starts true so payForMeal refuses until a successful product query clears it; a failed query
     * sets it back to true.
     */
    var isGoodsListEmpty = true
    /**
     * Registers the connect and purchase listeners before calling initClient, so callbacks from
     * the connection find them in place.
     */
    private fun initGoogleClient() {
        //监听连接结果
        GooglePayClient.getInstance().setOnConnectListener { isSuccess, errorCode, error ->
            if (!isSuccess) {
                // The connect result is handled on the main thread, since it touches the loading
                // view and toasts.
                PictureThreadUtils.runOnUiThread {
                    dismissLoading()
                    // Code 100 gets its own message; any other code shows the wrapper's error text
                    // together with the code.
                    if (errorCode == 100) {
                        toastMsg(getString(R.string.connect_google_fail))
                    } else {
                        toastMsg(
                            getString(R.string.init_google_pay_fail) + error + ",Code:${errorCode}" +
                                getString(R.string.error_retry)
                        )
                    }
                    // The failure is also posted to the server with status "0", using whatever
                    // purchase context exists at that moment.
                    purchaseFailNotify("初始化失败")
                    isGoogleConnected = false
                }
            } else {
                //谷歌Client连接成功，获取商品列表
                isGoogleConnected = true
                //vip商品列表
                val vipMeal: MutableList<VipMealBean> = vipInfoBean?.vipMeal ?: arrayListOf()

                //svip商品列表
                val svipMeal: MutableList<VipMealBean> = vipInfoBean?.svipMeal ?: arrayListOf()

                // Both lists go into one product query, VIP plans first.
                val allMealList: MutableList<VipMealBean> = vipMeal.plus(svipMeal) as MutableList

                GooglePayClient.getInstance().queryProductDetails(allMealList) { isSuccess ->
                    PictureThreadUtils.runOnUiThread {
                        dismissLoading()
                        // Cleared first and set back only on failure, so only a successful query
                        // unlocks payForMeal.
                        isGoodsListEmpty = false
                        if (!isSuccess) {
                            isGoodsListEmpty = true
                            toastMsg(getString(R.string.get_goods_list_empty))
                            purchaseFailNotify("获取商品列表为空")
                        }
                    }
                }
            }
        }

        //监听购买结果
        GooglePayClient.getInstance()
            .setOnPurchaseUpdateListener { isSuccess, code, msg, _orderId, purchase ->
                orderId = _orderId
                // orderId is taken from every callback, success or not, so the next notify call
                // reports it.
                if (isSuccess) {
                    //购买成功
                    isDealing = false
                    // The purchase is kept so notifyGooglePay can send its fields; it is cleared
                    // after the server accepts it or after the user refresh succeeds.
                    currentPurchase = purchase
                    notifyGooglePay()
                } else {
                    PictureThreadUtils.runOnUiThread {
                        dismissLoading()
                        //购买失败
                        isDealing = false
                        when (code) {
                            BillingClient.BillingResponseCode.USER_CANCELED -> {
                                //用户已经取消支付
                                purchaseFailNotify("取消购买")
                            }

                            // OK and ITEM_ALREADY_OWNED arriving here as failures only dismiss the
                            // loading view; nothing is shown or reported.
                            BillingClient.BillingResponseCode.OK -> {}

                            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {}

                            // Codes 100 and 101 are not BillingClient response codes here; each
                            // toasts its own message and reports the wrapper's text.
                            100 -> {
                                //核销内购订单失败
                                toastMsg(getString(R.string.pay_consume_failed))
                                purchaseFailNotify("核销内购订单失败：${msg}")
                            }

                            101 -> {
                                toastMsg(getString(R.string.pay_acknowledge_failed))
                                purchaseFailNotify("核销订阅订单失败：${msg}")
                            }

                            else -> {
                                //其他错误
                                toastMsg(
                                    getString(R.string.pay_failed) + msg + getString(R.string.error_retry)
                                )
                                purchaseFailNotify("购买失败:$msg,$code")
                            }
                        }
                    }
                }
            }

        // Connection starts only after both listeners are set.
        GooglePayClient.getInstance().initClient(this)
        dismissLoading()
    }

    private var isDealing = false
    /**
     * Checks run in order: connection, product list, non-blank ids, then the in-progress flag.
     * Each of the first three bails out with a toast, while the last returns silently, so repeated
     * taps start one purchase.
     */
    fun payForMeal(idMeal: String, idProduct: String) {
        if (!isGoogleConnected) {
            toastMsg(getString(R.string.connect_google_fail))
            return
        }

        if (isGoodsListEmpty) {
            toastMsg(getString(R.string.get_goods_list_empty))
            return
        }

        if (idMeal.isBlank() || idProduct.isBlank()) {
            toastMsg(getString(R.string.product_id_empty_error))
            return
        }
        if (isDealing) return
        isDealing = true
        mealId = idMeal

        this.payProductId = idProduct
        showLoading()
        // A purchase kept from an earlier callback, whose server notify has not succeeded, is sent
        // again instead of starting a new Google payment.
        if (currentPurchase != null) {
            notifyGooglePay()
            return
        }
        // isDealing is released as soon as the launch callback returns, and a failed launch only
        // shows its message; the purchase result itself arrives through the purchase-update
        // listener.
        GooglePayClient.getInstance()
            .startPayWithGoogle(this, mealId, payProductId) { isSuccess, msg ->
                isDealing = false
                if (!isSuccess) {
                    PictureThreadUtils.runOnUiThread {
                        toastMsg(msg)
                    }
                }
            }
    }

    /**
     * Once true, every later notifyGooglePay call on this screen goes straight to refreshUserInfo
     * without posting.
     */
    private var isNotifySuccess = false

    private var currentPurchase: Purchase? = null

    //通知服务器已支付
    private fun notifyGooglePay() {
        // After the server has accepted a notify, later calls only refresh the user, so no second
        // success report is posted.
        if (isNotifySuccess) {
            //已通知服务器成功,进行提示更新用户信息
            refreshUserInfo()
            return
        }
        // Status "1" marks success. A missing purchase sends empty strings, 0 and false, and bill
        // carries the whole purchase as JSON.
        val params = HttpParams(this, "app/googlePayVip/resultNotify")
            .add("mealId", mealId)
            .add("orderNum", orderId)
            .add("status", "1")
            .add("orderId", currentPurchase?.orderId ?: "")
            .add("purchaseTime", (currentPurchase?.purchaseTime ?: 0L).toString())
            .add("purchaseState", (currentPurchase?.purchaseState ?: 0).toString())
            .add("autoRenewing", (currentPurchase?.isAutoRenewing ?: false).toString())
            .add("acknowledged", (currentPurchase?.isAcknowledged ?: false).toString())
            .add("bill", currentPurchase?.toJson() ?: "")
        // On success the purchase is dropped and PaySuccessEvent is posted; the loading view stays
        // up until refreshUserInfo finishes, and that refresh decides whether the screen closes.
        HttpRequest.postString(this, params, {
            isDealing = false
            isNotifySuccess = true
            currentPurchase = null
            EventBus.getDefault().post(PaySuccessEvent(true))
            Logger.t("frag").i("notifyGooglePay--success--->${it}")
            refreshUserInfo()
        }, {
            Logger.t("frag").i("notifyGooglePay----error----->${it.message}")
            // Both flags are reset and currentPurchase is kept, so the next payForMeal resends
            // this purchase.
            isNotifySuccess = false
            isDealing = false
            dismissLoading()
            toastMsg(getErrorMsg(getString(R.string.upgrade_member_fail), it))
        })
    }

    //通知服务器支付失败
    fun purchaseFailNotify(errorMsg: String) {
        // Sends the same fields as the success notify, plus errMsg, with status "0". The result is
        // only logged, so a failed report is neither retried nor shown.
        val params = HttpParams(this, "app/googlePayVip/resultNotify")
            .add("mealId", mealId)
            .add("orderNum", orderId)
            .add("status", "0")
            .add("errMsg", errorMsg)
            .add("orderId", currentPurchase?.orderId ?: "")
            .add("purchaseTime", (currentPurchase?.purchaseTime ?: 0L).toString())
            .add("purchaseState", (currentPurchase?.purchaseState ?: 0).toString())
            .add("autoRenewing", (currentPurchase?.isAutoRenewing ?: false).toString())
            .add("acknowledged", (currentPurchase?.isAcknowledged ?: false).toString())
            .add("bill", currentPurchase?.toJson() ?: "")
        HttpRequest.postString(this, params, {
            Logger.t("frag").i("purchaseFailNotify-----success--->")
        }, {
            Logger.t("frag").i("purchaseFailNotify-----fail--->${it.message}")
        })
    }

    /**
     * Every toast is centered and shifted 100 px up.
     */
    fun toastMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, -100)
            show()
        }
    }

    /**
     * Final step of a paid purchase: fetches the updated user and stores it with its vip level (0
     * when null). It then posts RefreshUserEvent, shows the success toast and closes the screen.
     */
    private fun refreshUserInfo() {
        val params = HttpParams(this, "app/auth/refresh")
        RxHttp.postForm(params.url)
            .addAll(params.param)
            .toObservableResponse<UserBean>()
            .lifeOnMain(this).subscribe({
                isDealing = false
                currentPurchase = null
                dismissLoading()
                // Stored as the Gson JSON of the whole UserBean.
                val userJson = Gson().toJson(it)
                PreferenceUtil.setUserInfo(this, userJson)
                PreferenceUtil.setUserLevel(this, it.vip ?: 0)
                EventBus.getDefault().post(RefreshUserEvent(true))
                toastMsg(getString(R.string.pay_success))
                finish()
            }, {
                // On failure the screen stays open with the error shown, and isDealing is released
                // so payForMeal accepts another tap.
                isDealing = false
                dismissLoading()
                toastMsg(getErrorMsg(getString(R.string.update_user_info_error), it))
            })
    }
}
