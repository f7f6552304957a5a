/*
 * Shows a titled web page in a WebView. The companion functions put a title and a url into an
 * intent under the two keys below and start the activity, and onCreate reads them back into the
 * title bar and the WebView. Page progress drives a progress bar, and back steps through the page
 * history before it closes the screen.
 */
package com.dorvato.enhancer.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorvato.enhancer.R
import com.dorvato.enhancer.databinding.ActivityWebViewBinding
import com.dorvato.enhancer.http.HttpUrl
import com.dorvato.enhancer.utils.StringUtil

/**
 * Extra keys shared by openWebAct, which writes them, and onCreate, which reads them.
 */
private const val WEB_TITLE = "title"
private const val WEB_URL = "url"

/**
 * 网页页面：协议、反馈、关于我们等
 */
class WebViewActivity : TopActivity<ActivityWebViewBinding>() {

    override fun getViewBinding() = ActivityWebViewBinding.inflate(layoutInflater)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backIv.setOnClickListener { finish() }
        // A missing title extra gives an empty title, and a missing url is loaded as an empty
        // string.
        binding.titleTv.text = intent.getStringExtra(WEB_TITLE) ?: ""
        binding.webView.settings.javaScriptEnabled = true
        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar shows while the page loads and hides once progress reaches 100.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        binding.webView.loadUrl(intent.getStringExtra(WEB_URL) ?: "")
    }

    override fun onBackPressed() {
        // 先返回网页的上一页
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else super.onBackPressed()
    }

    companion object {
        fun openWebAct(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            // NEW_TASK lets a context that is not an activity start this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(WEB_TITLE, title)
            intent.putExtra(WEB_URL, url)
            context.startActivity(intent)
        }

        // 反馈页需要登录，带上用户的加密参数
        fun openFeedback(context: Context) {
            openWebAct(context, context.getString(R.string.agreement_feedback), HttpUrl.FEEDBACK_URL + "?" + StringUtil.getWebParamsStr(context))
        }

        fun openServicePage(context: Context) {
            // Page urls are AGREEMENT_URL plus a suffix, for example AGREEMENT_URL + "service";
            // SignInJobTest checks these exact urls.
            openWebAct(context, context.getString(R.string.agreement_user_service), HttpUrl.AGREEMENT_URL + "service")
        }

        fun openPrivacyPage(context: Context) {
            openWebAct(context, context.getString(R.string.agreement_privacy_policy), HttpUrl.AGREEMENT_URL + "privacy")
        }

        fun openPayPage(context: Context) {
            openWebAct(context, context.getString(R.string.agreement_pay_vip), HttpUrl.AGREEMENT_URL + "pay")
        }

        fun openSubPage(context: Context) {
            openWebAct(context, context.getString(R.string.agreement_sub_vip), HttpUrl.AGREEMENT_URL + "sub")
        }

        fun openAboutUs(context: Context) {
            openWebAct(context, context.getString(R.string.agreement_about_us), HttpUrl.ABOUT_US_URL)
        }
    }
}
