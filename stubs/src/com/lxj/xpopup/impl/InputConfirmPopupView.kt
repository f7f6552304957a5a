// Replacement for the XPopup library: only what this app calls.
package com.lxj.xpopup.impl

import android.content.Context
import android.widget.EditText
import com.lxj.xpopup.R
import com.lxj.xpopup.interfaces.OnInputConfirmListener

/** The asInputConfirm popup: a confirm popup with an EditText; OK passes the typed text on. */
class InputConfirmPopupView(
    context: Context,
    title: CharSequence?,
    content: CharSequence?,
    private val hint: CharSequence?,
) : ConfirmPopupView(context, title, content, null, null, false) {
    internal var inputConfirmListener: OnInputConfirmListener? = null

    private lateinit var editText: EditText

    override fun addInputView() {
        editText = EditText(context).apply {
            id = R.id.xpopup_et_input
            hint = this@InputConfirmPopupView.hint
            setSingleLine()
        }
        body.addView(editText)
    }

    override fun onConfirmClick() {
        dismiss()
        inputConfirmListener?.onConfirm(editText.text.toString())
    }
}
