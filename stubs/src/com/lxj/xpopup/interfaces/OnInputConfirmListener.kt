// Replacement for the XPopup library: only what this app calls.
package com.lxj.xpopup.interfaces

/** Called with the typed text when the confirm button of an asInputConfirm popup is clicked. */
fun interface OnInputConfirmListener {
    fun onConfirm(text: String?)
}
