// Replacement for the XPopup library: only what this app calls.
package com.lxj.xpopup.interfaces

/** Called when the cancel button of an asConfirm popup is clicked. */
fun interface OnCancelListener {
    fun onCancel()
}
