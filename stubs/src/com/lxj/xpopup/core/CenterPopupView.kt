// Replacement for the XPopup library: only what this app calls.
package com.lxj.xpopup.core

import android.content.Context

/** A popup whose layout ([getImplLayoutId]) is shown in the middle of the screen. */
open class CenterPopupView(context: Context) : BasePopupView(context)
