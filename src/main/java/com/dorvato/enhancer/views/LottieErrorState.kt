/*
 * Error state page for a MultiStateContainer: inflates an error layout and shows errorMsg in its
 * text view. The message may be set before or after the view exists; onViewCreated applies any
 * message stored earlier.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvato.enhancer.R
import com.zy.multistatepage.MultiState
import com.zy.multistatepage.MultiStateContainer

class LottieErrorState : MultiState() {

    private var msgTv: TextView? = null

    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        return inflater.inflate(R.layout.multi_lottie_error, container, false)
    }

    override fun onViewCreated(view: View) {
        msgTv = view.findViewById(R.id.load_error_tv)
        // A null message leaves the layout's default text.
        if (errorMsg != null) msgTv?.text = errorMsg
    }

    /**
     * Kept until onViewCreated shows it, because msgTv is still null before then.
     */
    var errorMsg: String? = null
        set(msg) {
            field = msg
            msgTv?.text = msg
        }
}
