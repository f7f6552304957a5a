/*
 * Shows a promotional popup whose image comes from a HomePopBean and whose tap action depends on
 * the bean's type. The close icon only dismisses. A tap on the image first asks for login when
 * loginPower is 1 and the user is logged out. Otherwise it opens the VIP purchase screen (type
 * 99), an in-app web page (0), an external browser with extra parameters (1) or the app store (2),
 * and then dismisses.
 */
package com.dorvato.enhancer.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.WebViewActivity
import com.dorvato.enhancer.bean.HomePopBean
import com.dorvato.enhancer.isLogin
import com.dorvato.enhancer.openAct
import com.dorvato.enhancer.showLoginPop
import com.dorvato.enhancer.utils.CommonUtil
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.StringUtil

class CustomHomeAdsPop : CenterPopupView {
    constructor(context: Context) : super(context)

    constructor(context: Context, bean: HomePopBean) : this(context) {
        this.bean = bean
    }

    /**
     * Null when built with the one-argument constructor; then the image gets a null path and a tap
     * only dismisses.
     */
    private var bean: HomePopBean? = null

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.cancel_iv).setOnClickListener {
            dismiss()
        }
        val coverIv = findViewById<ImageView>(R.id.cover_iv)
        ImageLoadUtil.showOriginImage(coverIv, bean?.pic)
        coverIv.setOnClickListener {
            // This returns before dismiss, so the popup stays open while the login prompt is
            // shown.
            if ((bean?.loginPower == 1) && !(context.isLogin())) {
                context.showLoginPop()
                return@setOnClickListener
            }
            bean?.let {
                when (it.type) {
                    99 -> {
                        if (context.isLogin()) {
                            context.openAct(PayVipActivity::class.java)
                        } else {
                            context.showLoginPop()
                        }
                    }

                    0 -> {
                        WebViewActivity.openWebAct(context, it.name ?: "", it.url ?: "")
                    }

                    1 -> {
                        // The query string is appended with "?", or with "&" to a url that already
                        // has parameters; a null url counts as empty.
                        val url = it.url.orEmpty()
                        CommonUtil.openExternalWeb(context, url + (if (url.contains("?")) "&" else "?") + StringUtil.getWebParamsStr(context))
                    }

                    2 -> {
                        // A blank url falls back to this app's own package name.
                        CommonUtil.skipToAppStore(
                            context,
                            if (it.url.isNullOrBlank()) context.packageName else it.url!!
                        )
                    }
                }
            }
            // Any other type value does nothing but reach this dismiss.
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_ads_layout
}
