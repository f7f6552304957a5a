/*
 * Placeholder state for successful content: its view is an empty View, and nothing is set up once
 * it is created.
 */
package com.zy.multistatepage.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.zy.multistatepage.MultiState
import com.zy.multistatepage.MultiStateContainer

internal class SuccessState : MultiState() {
    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        return View(context)
    }

    override fun onViewCreated(view: View) {}
}
