// Replacement for the MultiStatePage library: only what this app calls.
package com.zy.multistatepage

import android.view.View
import android.view.ViewGroup

/**
 * Wraps this view in a new MultiStateContainer, which takes the view's place (index and layout
 * params) in its parent if it has one; the view becomes the container's content.
 */
fun View.bindMultiState(): MultiStateContainer {
    val container = MultiStateContainer(context)
    val parent = parent as? ViewGroup
    if (parent != null) {
        val index = parent.indexOfChild(this)
        val params = layoutParams
        parent.removeViewAt(index)
        parent.addView(container, index, params)
    }
    container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return container
}
