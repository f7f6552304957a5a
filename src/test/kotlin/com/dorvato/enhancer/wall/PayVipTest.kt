/*
 * Robolectric tests of buying VIP through Google Play billing, with the store driven by
 * BillingClient's test fields. testProducts lists what the store offers and testPurchase is what a
 * launched flow returns. acknowledgedTokens and consumedTokens record what the app then did with
 * that purchase. The first test buys the default VIP meal from the user tab and checks the page
 * layout, the order, the acknowledgement, the server notification and the refreshed user tab. The
 * second test covers an empty store, a flow that ends unpaid and a paid one-year SVIP. WallJobTest
 * clears all these fields after each test.
 */
package com.dorvato.enhancer.wall

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.WebViewActivity
import com.dorvato.enhancer.isVip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayVipTest : WallJobTest() {

    private fun stockTheStore() {
        // Each subscription gets a single offer named offer-<id>. The one-year SVIP product is an
        // in-app product, so a purchase of it is consumed rather than acknowledged, as the second
        // test checks.
        fun sub(id: String) = ProductDetails(id, BillingClient.ProductType.SUBS, listOf(ProductDetails.SubscriptionOfferDetails("offer-$id")))
        BillingClient.testProducts += listOf(sub("vip_sub_month"), sub("vip_sub_year"), sub("svip_sub_month"), ProductDetails("svip_year", BillingClient.ProductType.INAPP))
    }

    private fun PayVipActivity.meals(id: Int): RecyclerView? = findViewById(id)

    /**
     * Waits until the list has bound its second item and the page has requested
     * app/googlePayVip/intro, so meals, prices and the default choice are in place before any
     * click.
     */
    private fun PayVipActivity.awaitMeals(id: Int) = waitFor("meals") { meals(id)?.item(1) != null && server.calls("app/googlePayVip/intro").isNotEmpty() }

    @Test
    fun vipBoughtFromTheUserTabIsAcknowledgedNotifiedAndShown() {
        logIn()
        stockTheStore()
        // This is the purchase the billing flow will return. Without it the flow ends unpaid, as
        // the second test shows.
        BillingClient.testPurchase = Purchase("GPA.1", "token-1", System.currentTimeMillis())
        val main = open(MainActivity::class.java)
        click(main, R.id.tab_user_layout)
        // Waits for the non-VIP entry title before tapping the pay entry.
        waitFor("vip entry") { main.findViewById<TextView>(R.id.user_vip_title_tv)?.text == "Become a VIP" }
        click(main, R.id.user_vip_pay_tv)
        val pay = follow(main, PayVipActivity::class.java)
        pay.awaitMeals(R.id.vip_meal_rv)
        assertEquals(listOf("VIP", "SVIP"), pay.texts(R.id.vip_indicator))
        // The tab titles are laid out side by side, VIP selected in its colour.
        val (vip, svip) = listOf("VIP", "SVIP").map { pay.findViewById<View>(R.id.vip_indicator).withText(it) as TextView }
        // Positive sizes show both titles were measured. svip.left >= vip.right shows they sit
        // side by side in that order.
        assertTrue(vip.width > 0 && vip.height > 0 && svip.width > 0 && svip.left >= vip.right)
        assertEquals(pay.getColor(R.color.black3), vip.currentTextColor)
        assertEquals(listOf("Unlimited photo tools", "No ads"), pay.texts(R.id.vip_power_label))
        // For rows 0 and 1, the first text beginning with $ is the price shown in that row.
        assertEquals(listOf("$4.99", "$29.99"), (0..1).map { pay.meals(R.id.vip_meal_rv)!!.item(it)!!.texts().first { t -> t.startsWith("$") } })
        click(pay, R.id.vip_agreement_pay_tv)
        val agreement = shadowOf(pay).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, agreement.component?.className)
        assertEquals("https://api.repair-service.example/app/agreement/google/pay", agreement.getStringExtra("url"))

        click(pay, R.id.vip_pay_tv)
        // The pay page finishes itself after a successful purchase, so isFinishing marks the end
        // of the whole flow.
        waitFor("purchase") { pay.isFinishing }
        assertEquals(pay.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast())
        // No meal was tapped, so the order is for meal 1, the default choice. It is marked paid,
        // its token is acknowledged, and resultNotify carries the Play order id.
        val order = server.orders().single()
        assertEquals("1" to "paid", order.mealId to order.status)
        assertEquals(listOf("token-1"), BillingClient.acknowledgedTokens)
        assertEquals("GPA.1", server.calls("app/googlePayVip/resultNotify").single().params["orderId"])
        assertEquals(1, server.user("ann@example.com")!!.vip)
        assertTrue(app.isVip())
        // The user tab refreshes by itself to the VIP title, with an intro beginning with VIP
        // until.
        waitFor("user tab shows VIP") { main.findViewById<TextView>(R.id.user_vip_title_tv).text == "VIP member" }
        assertTrue(main.findViewById<TextView>(R.id.user_intro_tv).text.startsWith("VIP until"))
    }

    @Test
    fun emptyStoreOrUnpaidMealGrantsNothingThenAPaidOneYearSvipIsConsumed() {
        logIn()
        val empty = open(PayVipActivity::class.java)
        empty.awaitMeals(R.id.vip_meal_rv)
        // With no products stocked, the page toasts that the goods list is empty. The toast is
        // then reset so the next check sees only the toast from the pay click.
        waitFor("no products") { ShadowToast.getTextOfLatestToast() == empty.getString(R.string.get_goods_list_empty) }
        ShadowToast.reset()
        click(empty, R.id.vip_pay_tv)
        assertEquals(empty.getString(R.string.get_goods_list_empty), ShadowToast.getTextOfLatestToast())
        // Paying with an empty store repeats the toast and creates no order on the server.
        assertTrue(server.orders().isEmpty())

        stockTheStore()
        val pay = open(PayVipActivity::class.java)
        pay.awaitMeals(R.id.vip_meal_rv)
        // The SVIP tab has its own meal list and its own power list, so the test waits for that
        // list before reading it.
        pay.findViewById<View>(R.id.vip_indicator).withText("SVIP")!!.performClick()
        pay.awaitMeals(R.id.svip_meal_rv)
        assertEquals(listOf("Unlimited photo and video tools", "No ads", "Longer videos"), pay.texts(R.id.svip_power_rv))
        // Row 1 of the SVIP list is meal 4, as the order below shows.
        pay.meals(R.id.svip_meal_rv)!!.item(1)!!.performClick()

        // No testPurchase is set, so the flow ends unpaid. The order is marked failed, the page
        // stays open and the user stays non-VIP.
        click(pay, R.id.svip_pay_tv)
        waitFor("cancelled purchase") { server.orders().singleOrNull()?.status == "failed" }
        assertEquals("4", server.orders().single().mealId)
        assertFalse(pay.isFinishing)
        assertEquals(0, server.user("ann@example.com")!!.vip)
        assertFalse(app.isVip())

        // With a purchase available, the in-app one-year product is consumed, not acknowledged,
        // and the user's vipType becomes 2.
        BillingClient.testPurchase = Purchase("GPA.2", "token-2", System.currentTimeMillis())
        click(pay, R.id.svip_pay_tv)
        waitFor("purchase") { pay.isFinishing }
        assertEquals(listOf("token-2"), BillingClient.consumedTokens)
        assertEquals(2, server.user("ann@example.com")!!.vipType)
        assertEquals("paid", server.orders().last().status)
    }
}
