/*
 * Runs Google Sign-In from an activity that has no screen of its own. A boolean extra chooses
 * whether it signs in or signs out. For sign-in, onActivityResult passes the result to
 * getGoogleSignData, which reads the email, display name and photo URL and hands them to
 * loginWithGoogle. That method posts them to the backend and stores the returned user, VIP level,
 * login flag and token, then posts a RefreshUserEvent. Each outcome finishes the activity.
 */
package com.dorvato.enhancer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.UserBean
import com.dorvato.enhancer.databinding.ActivityGoogleLoginBinding
import com.dorvato.enhancer.event.RefreshUserEvent
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.toJson
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.toastError
import com.dorvato.enhancer.utils.Const
import com.dorvato.enhancer.utils.PreferenceUtil
import org.greenrobot.eventbus.EventBus
import rxhttp.RxHttp

/**
 * Intent extra key: true means sign in, false means sign out.
 */
private const val LOGIN_PARAMS = "google_login"

/**
 * Google登录没有页面，但需要包个空页面来获取返回数据做后续处理
 */
class GoogleLoginActivity : TopActivity<ActivityGoogleLoginBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 是否是登录操作，否则退出Google登录并直接结束页面
        val isLogin = intent.getBooleanExtra(LOGIN_PARAMS, true)
        //设置Google账号登录返回的内容
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            // 网页登陆的凭证ID
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .build()
        // 通过gso设置登录客户端
        val client = GoogleSignIn.getClient(this, gso)
        if (isLogin) {
            // The loading indicator shown here is dismissed on every result path below.
            startActivityForResult(client.signInIntent, Const.SIGN_GOOGLE)
            showLightLoading()
        } else {
            // Sign-out is not awaited; the activity finishes at once.
            client.signOut()
            finish()
        }
    }

    private fun getGoogleSignData(data: Intent?) {
        // A missing result intent is treated as a failed login.
        if (data == null) {
            dismissLoading()
            toast(getString(R.string.login_fail_msg))
            finish()
            return
        }
        // 取用户登录返回的结果
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // getResult throws ApiException when sign-in fails or is cancelled. The catch block
            // takes any Exception.
            val account = task.getResult(
                ApiException::class.java
            )
            // 拿到账户关联的登录信息
            val email = account.email
            val nickName = account.displayName
            val headImg = account.photoUrl?.toString()
            // 将账户信息传递到后端
            loginWithGoogle(email, nickName, headImg)
        } catch (e: Exception) { // 获取登陆数据错误
            Logger.t("frag").i("googleAuth---error--->" + e.message)
            dismissLoading()
            toastError(getString(R.string.login_error), e)
            finish()
        }
    }

    private fun loginWithGoogle(email: String?, nickName: String?, headImg: String?) {
        // The email is sent as googleOpenId. Null fields are sent as empty strings.
        val httpParams =
            HttpParams(this, "app/auth/loginByGoogle").add("googleOpenId", email ?: "")
                .add("nickName", nickName ?: "").add("headImg", headImg ?: "")
        RxHttp.postForm(httpParams.url).addAll(httpParams.param)
            .toObservableResponse(UserBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean: UserBean ->
                PreferenceUtil.setUserInfo(this, bean.toJson())
                // A missing vip value is stored as level 0.
                PreferenceUtil.setUserLevel(this, bean.vip ?: 0)
                PreferenceUtil.setIsLogin(this, true)
                PreferenceUtil.setToken(this, bean.token ?: "")
                //刷新用户信息
                EventBus.getDefault().post(RefreshUserEvent(true))
                dismissLoading()
                toast(getString(R.string.login_success))
                finish()
            }, { t: Throwable ->
                Logger.t("frag").i("loginWithGoogle---error--->" + t.message)
                dismissLoading()
                // The error message is appended directly to the text, with no separator.
                toast(getString(R.string.login_error) + t.message)
                finish()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Const.SIGN_GOOGLE -> getGoogleSignData(data)
        }
    }

    override fun getViewBinding() = ActivityGoogleLoginBinding.inflate(layoutInflater)
}

fun loginGoogle(context: Context) {
    val intent = Intent(context, GoogleLoginActivity::class.java).apply {
        putExtra(LOGIN_PARAMS, true)
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context, such as the application context that EditUserInfoActivity passes to
        // logoutGoogle.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}

fun logoutGoogle(context: Context) {
    val intent = Intent(context, GoogleLoginActivity::class.java).apply {
        putExtra(LOGIN_PARAMS, false)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}
