// Replacement for the MultiStatePage library: only what this app calls.
package com.zy.multistatepage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zy.multistatepage.state.SuccessState

/**
 * Holds the page content (its children, or the view wrapped by [bindMultiState]) and shows one
 * state's view at a time over it. [SuccessState] stands for the content itself: showing it only
 * takes the current state's view away.
 */
class MultiStateContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var stateView: View? = null

    fun show(state: MultiState) {
        stateView?.let { removeView(it) }
        stateView = null
        if (state is SuccessState) return
        val view = state.onCreateView(context, LayoutInflater.from(context), this)
        addView(view)
        stateView = view
        state.onViewCreated(view)
    }
}
