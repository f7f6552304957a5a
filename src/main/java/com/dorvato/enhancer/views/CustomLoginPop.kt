/*
 * Shows a login dialog with links to the service agreement and privacy pages, and a button that
 * calls loginGoogle. The button works only while the agreement checkbox is ticked; otherwise it
 * shows a toast and leaves the dialog open.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.lxj.xpopup.core.CenterPopupView
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.WebViewActivity
import com.dorvato.enhancer.activity.loginGoogle
import com.dorvato.enhancer.toast

class CustomLoginPop(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.agreement_tv).setOnClickListener {
            WebViewActivity.openServicePage(context)
        }
        findViewById<View>(R.id.privacy_tv).setOnClickListener {
            WebViewActivity.openPrivacyPage(context)
        }

        // The check state is read on each click, so its state at tap time decides.
        val agreeCb = findViewById<CheckBox>(R.id.agree_cb)
        findViewById<View>(R.id.login_btn).setOnClickListener {
            if (!agreeCb.isChecked) {
                showToast()
                return@setOnClickListener
            }
            loginGoogle(context)
            dismiss()
        }
    }

    private fun showToast() {
        context.toast(context.getString(R.string.read_and_selected_agreement))
    }

    override fun getImplLayoutId(): Int = R.layout.pop_login_layout
}
