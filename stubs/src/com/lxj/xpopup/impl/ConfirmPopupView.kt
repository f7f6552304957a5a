// Replacement for the XPopup library: only what this app calls.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * The asConfirm popup, built in code: title, content, then Cancel and OK buttons. Either button
 * dismisses the popup and then calls its listener. Blank button texts fall back to OK / Cancel.
 */
open class ConfirmPopupView(
    context: Context,
    private val title: CharSequence?,
    private val content: CharSequence?,
    private val cancelText: CharSequence?,
    private val confirmText: CharSequence?,
    private val isHideCancel: Boolean,
) : CenterPopupView(context) {
    internal var confirmListener: OnConfirmListener? = null
    internal var cancelListener: OnCancelListener? = null

    protected val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /**
     * Builds the dialog in code with fixed colors and sizes, where XPopup inflates its own confirm
     * layout. getImplLayoutId is not overridden and stays 0, so nothing is inflated into
     * popupContentView.
     */
    override fun onCreate() {
        super.onCreate()
        val pad = dp(20)
        body.setPadding(pad, pad, pad, dp(12))
        body.setBackgroundColor(Color.WHITE)
        body.minimumWidth = dp(280)
        body.addView(TextView(context).apply {
            id = R.id.xpopup_tv_title
            text = title
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(Color.BLACK)
            visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        })
        body.addView(TextView(context).apply {
            id = R.id.xpopup_tv_content
            text = content
            textSize = 15f
            setTextColor(Color.DKGRAY)
            setPadding(0, dp(10), 0, 0)
            visibility = if (content.isNullOrBlank()) View.GONE else View.VISIBLE
        })
        addInputView()
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.END
            setPadding(0, dp(16), 0, 0)
        }
        buttons.addView(button(R.id.xpopup_tv_cancel, cancelText, R.string.xpopup_cancel) {
            dismiss()
            cancelListener?.onCancel()
        }.apply { visibility = if (isHideCancel) View.GONE else View.VISIBLE })
        buttons.addView(button(R.id.xpopup_tv_confirm, confirmText, R.string.xpopup_ok) { onConfirmClick() })
        body.addView(buttons)
        popupContentView.addView(body)
    }

    /** Lets the input popup put its EditText between the content and the buttons. */
    protected open fun addInputView() {}

    protected open fun onConfirmClick() {
        dismiss()
        confirmListener?.onConfirm()
    }

    private fun button(viewId: Int, text: CharSequence?, defaultText: Int, onClick: () -> Unit) =
        TextView(context).apply {
            id = viewId
            this.text = if (text.isNullOrBlank()) context.getString(defaultText) else text
            textSize = 15f
            setTextColor(Color.parseColor("#1E88E5"))
            setPadding(dp(16), dp(10), dp(8), dp(10))
            setOnClickListener { onClick() }
        }

    protected fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
