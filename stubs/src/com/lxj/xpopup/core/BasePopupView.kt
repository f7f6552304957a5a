// Replacement for the XPopup library: only what this app calls.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * A popup: a full-size FrameLayout with a dim background, added over the activity's content
 * (android.R.id.content) by [show] and removed by [dismiss]. Its content sits centered in
 * [popupContentView]; on the first show the layout of [getImplLayoutId] is inflated there and
 * [onCreate] runs.
 */
open class BasePopupView(context: Context) : FrameLayout(context) {
    internal var dismissOnTouchOutside = true
    internal var dismissOnBackPressed = true

    /** Holds the popup's own views; it takes the touches so that only touches outside it dismiss. */
    protected val popupContentView = FrameLayout(context).apply { isClickable = true }

    private var created = false
    private var backCallback: OnBackPressedCallback? = null

    init {
        setBackgroundColor(Color.parseColor("#80000000"))
        addView(popupContentView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { if (dismissOnTouchOutside) dismiss() }
    }

    protected open fun getImplLayoutId(): Int = 0

    /** Runs once, on the first show, after the layout is inflated. */
    protected open fun onCreate() {}

    /**
     * Shows at once with no animation, unlike XPopup.
     */
    open fun show(): BasePopupView {
        if (parent != null) return this
        val activity = findActivity(context) ?: return this
        val activityContent = activity.findViewById<ViewGroup>(android.R.id.content) ?: return this
        if (!created) {
            created = true
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(context).inflate(getImplLayoutId(), popupContentView, true)
            }
            onCreate()
        }
        activityContent.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (activity is ComponentActivity) {
            // While shown the popup takes the back press; it closes only if dismissOnBackPressed.
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (dismissOnBackPressed) dismiss()
                }
            }.also { activity.onBackPressedDispatcher.addCallback(it) }
        } else {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss()
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        return this
    }

    /**
     * Removes the view at once, whereas XPopup animates the dismissal first.
     */
    open fun dismiss() {
        backCallback?.remove()
        backCallback = null
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
