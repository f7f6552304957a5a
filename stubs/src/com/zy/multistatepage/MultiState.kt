// Replacement for the MultiStatePage library: only what this app calls.
package com.zy.multistatepage

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/** One page state (loading, error, ...): makes its view, then sets it up once it exists. */
abstract class MultiState {
    abstract fun onCreateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View

    abstract fun onViewCreated(view: View)
}
