/*
 * Loading state page for a MultiStateContainer using the light loading layout. The layout is
 * inflated with the container as parent for its layout parameters but not attached, and
 * onViewCreated needs no setup.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dorvato.enhancer.R
import com.zy.multistatepage.MultiState
import com.zy.multistatepage.MultiStateContainer

class LottieLoadingLightState : MultiState() {

    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        return inflater.inflate(R.layout.multi_lottie_light_loading, container, false)
    }

    override fun onViewCreated(view: View) {
    }
}
