// Replacement for the XPopup library: only what this app calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener

class XPopup {
    /** Collects the popup options, then hands them to the popup made by an as* call. */
    class Builder(private val context: Context) {
        private var dismissOnTouchOutside = true
        private var dismissOnBackPressed = true

        fun dismissOnTouchOutside(dismiss: Boolean): Builder = apply { dismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean): Builder = apply { dismissOnBackPressed = dismiss }

        /**
         * Only the two dismiss flags are copied onto the popup, whereas XPopup's asCustom hands
         * the popup the builder's whole option set. As in the library, show() is still left to the
         * caller.
         */
        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.apply {
            dismissOnTouchOutside = this@Builder.dismissOnTouchOutside
            dismissOnBackPressed = this@Builder.dismissOnBackPressed
        }

        fun asConfirm(title: CharSequence?, content: CharSequence?, confirmListener: OnConfirmListener?): ConfirmPopupView =
            asConfirm(title, content, null, null, confirmListener, null, false)

        fun asConfirm(
            title: CharSequence?,
            content: CharSequence?,
            cancelBtnText: CharSequence?,
            confirmBtnText: CharSequence?,
            confirmListener: OnConfirmListener?,
            cancelListener: OnCancelListener?,
            isHideCancel: Boolean,
        ): ConfirmPopupView {
            val popup = ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText, isHideCancel)
            popup.confirmListener = confirmListener
            popup.cancelListener = cancelListener
            asCustom(popup)
            return popup
        }

        fun asInputConfirm(
            title: CharSequence?,
            content: CharSequence?,
            hint: CharSequence?,
            inputConfirmListener: OnInputConfirmListener?,
        ): InputConfirmPopupView {
            val popup = InputConfirmPopupView(context, title, content, hint)
            popup.inputConfirmListener = inputConfirmListener
            asCustom(popup)
            return popup
        }
    }
}
