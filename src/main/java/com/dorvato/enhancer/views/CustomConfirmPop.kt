/*
 * Shows a centred confirm dialog from the XPopup library with an optional title and a body text,
 * and reports the user's choice through callback. Each button dismisses the popup before calling
 * back, true for confirm and false for cancel; with no callback the buttons only close it.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvato.enhancer.R

class CustomConfirmPop(
    context: Context,
    private val title: String = "",
    private val content: String = "",
    private val callback: ((Boolean) -> Unit)? = null,
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        val titleTextView = findViewById<TextView>(R.id.pop_title_tv)
        val contentTv = findViewById<TextView>(R.id.pop_content_tv)
        // A blank title leaves the layout's own title text in place.
        if (title.isNotBlank()) titleTextView.text = title
        contentTv.text = content


        findViewById<View>(R.id.pop_confirm_tv).setOnClickListener {
            dismiss()
            callback?.invoke(true)
        }
        findViewById<View>(R.id.pop_cancel_tv).setOnClickListener {
            dismiss()
            callback?.invoke(false)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_custom_confirm_layout
}
