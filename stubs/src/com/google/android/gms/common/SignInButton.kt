// Stand-in for Play services' SignInButton (com.google.android.gms.common): the "Sign in with
// Google" button of the login pop (pop_login_layout); the app only finds it and sets a click
// listener, so it is a FrameLayout showing that label.
package com.google.android.gms.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class SignInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        isClickable = true
        addView(TextView(context).apply { text = "Sign in with Google" }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
