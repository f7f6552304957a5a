package com.dorvato.enhancer.wall

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.dorvato.enhancer.JobTest
import com.google.android.gms.ads.rewarded.RewardedAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Job tests of wallpapers, VIP and ads: starts screens as the app does and closes them after each test. */
abstract class WallJobTest : JobTest() {
    /**
     * Every opened controller is kept so that closeScreens can tear each one down.
     */
    private val screens = ArrayList<ActivityController<*>>()

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()

    /** Opens the screen the activity started last, checking it is the expected one. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // Robolectric removes the intent from the started queue when it is read, so a second call
        // sees the next one or null.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next?.component?.className)
        return open(cls, next)
    }

    @After
    fun closeScreens() {
        // Screens close newest first. runCatching keeps one screen that fails to close from
        // stopping the rest, or the test-state reset below.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // The ad and billing test hooks are static, so they are reset here or they would leak into
        // the next test.
        RewardedAd.testAd = false
        BillingClient.testProducts.clear()
        BillingClient.testPurchase = null
        BillingClient.acknowledgedTokens.clear()
        BillingClient.consumedTokens.clear()
    }

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** The item at a position of a list, once the list has bound it. */
    fun RecyclerView.item(position: Int): View? = findViewHolderForAdapterPosition(position)?.itemView

    /** A shown popup's view with this id (popups sit in android.R.id.content). */
    fun Activity.popView(id: Int): View? =
        findViewById<ViewGroup>(android.R.id.content).let { content ->
            (0 until content.childCount).map { content.getChildAt(it) }.drop(1).firstNotNullOfOrNull { it.findViewById<View>(id) }
        }

    /**
     * Null when the popup is not shown or the view is not a TextView.
     */
    fun Activity.popText(id: Int): String? = (popView(id) as? TextView)?.text?.toString()

    /** The texts shown in a view and its children, in order. */
    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The view in this tree that shows the text. */
    fun View.withText(text: String): View? = when {
        // Depth first: the first view in child order with exactly this text wins.
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * A missing view gives an empty list, not a failure.
     */
    fun Activity.texts(id: Int): List<String> = findViewById<View>(id)?.texts().orEmpty()
}
