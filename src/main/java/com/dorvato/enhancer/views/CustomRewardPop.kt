/*
 * Shows a dialog offering two ways to finish an action: watching an ad or paying. Each choice
 * dismisses the popup, then reports 0 for the ad or 1 for the paid option to listener.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvato.enhancer.R

class CustomRewardPop(
    context: Context,
    private val showType: Int = 0,
    private val listener: ((Int) -> Unit)? = null
) :
    CenterPopupView(context) {


    override fun onCreate() {
        super.onCreate()
        val watchTv = findViewById<TextView>(R.id.pop_watch_ad_tv)
        val payTv = findViewById<TextView>(R.id.pop_pay_tv)
        val payLayout = findViewById<View>(R.id.pop_pay_vip_layout)

        watchTv.setOnClickListener {
            dismiss()
            listener?.invoke(0)
        }
        // The tap target is the whole pay layout, not payTv alone.
        payLayout.setOnClickListener {
            dismiss()
            listener?.invoke(1)
        }

        // showType 0 labels the options for saving; any other value labels them for uploading.
        if (showType == 0) {
            watchTv.text = "Watch an Ad Saving"
            payTv.text = "Ad-Free Saving"
        } else {
            watchTv.text = "Watch an Ad Uploading"
            payTv.text = "Ad-Free Uploading"
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_reward_layout
}
