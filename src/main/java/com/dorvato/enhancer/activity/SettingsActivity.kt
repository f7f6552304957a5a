/*
 * Settings screen whose rows open feedback, the app store page, the agreement, privacy and about
 * web pages, and logout. Feedback is only open to a logged-in user; otherwise it shows the login
 * popup. Logout clears the stored login data, posts a RefreshUserEvent and closes the screen. The
 * activity also listens for that event through EventBus so the logout row tracks the login state;
 * it registers in onStart and unregisters in onDestroy.
 */
package com.dorvato.enhancer.activity

import android.os.Bundle
import android.view.View
import com.tbruyelle.rxpermissions3.RxPermissions
import com.dorvato.enhancer.R
import com.dorvato.enhancer.databinding.ActivitySettingsBinding
import com.dorvato.enhancer.event.RefreshUserEvent
import com.dorvato.enhancer.isLogin
import com.dorvato.enhancer.showLoginPop
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.utils.CommonUtil
import com.dorvato.enhancer.utils.PreferenceUtil
import com.dorvato.enhancer.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : TopActivity<ActivitySettingsBinding>() {

    override fun getViewBinding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }

    private var rxPermissions: RxPermissions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rxPermissions = RxPermissions(this)

        binding.backIv.setOnClickListener { finish() }
        binding.settingFeedbackTv.setOnClickListener {
            if (isLogin()) {
                WebViewActivity.openFeedback(this)
            } else {
                showLoginPop()
            }
        }
        binding.settingLogoutTv.setOnClickListener { logout() }
        binding.settingRateTv.setOnClickListener { CommonUtil.skipToAppStore(this) }
        binding.settingUserAgreementTv.setOnClickListener { WebViewActivity.openServicePage(this) }
        binding.settingPrivacyPolicyTv.setOnClickListener { WebViewActivity.openPrivacyPage(this) }
        binding.settingAboutUsTv.setOnClickListener { WebViewActivity.openAboutUs(this) }
        // Tapping the version row shows the numeric version code, while the row's label shows the
        // version name.
        binding.settingVersionTv.setOnClickListener {
            toast("Current version code is ${StringUtil.getVersionCode(this)}")
        }
        binding.settingVersionTv.text = "${getString(R.string.user_version)}: v${StringUtil.getVersionName(this)}"

        // The logout row is shown only when a user is logged in; onRefreshEvent applies the same
        // rule again when the login state changes.
        binding.settingLogoutTv.visibility = if (isLogin()) View.VISIBLE else View.GONE
    }

    /**
     * Clears the login flag, level, user info, token and device id before posting the event, so
     * that subscribers act only after the stored state has been reset; then signs out of Google
     * and closes the screen.
     */
    private fun logout() {
        //退出登录
        CommonUtil.exitAccount(applicationContext)
        PreferenceUtil.setIsLogin(this, false)
        PreferenceUtil.setUserLevel(this, 0)
        PreferenceUtil.setUserInfo(this, "")
        PreferenceUtil.setToken(this, "")
        PreferenceUtil.setDeviceId(this, "")
        EventBus.getDefault().post(RefreshUserEvent())
        logoutGoogle(applicationContext)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshUserEvent) {
        binding.settingLogoutTv.visibility = if (isLogin()) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the screen returns to the foreground, and EventBus throws
        // if an object registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // The subscriber is removed only in onDestroy, so events posted while the screen is
        // stopped still reach it.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
