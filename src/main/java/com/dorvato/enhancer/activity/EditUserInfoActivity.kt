/*
 * Lets a signed-in user change their nickname and avatar, or delete their account. A nickname edit
 * and an avatar pick both end in updateInfo, which posts the nickname and any uploaded image URL.
 * refreshUserInfo then fetches the profile again, caches it as JSON and posts a RefreshUserEvent.
 * For the avatar, a click disables the header row, the picker result arrives in onActivityResult,
 * and uploadPhoto sends the file through OssUtil before calling updateInfo. Account deletion posts
 * a logout, clears the stored login state and starts a Google sign-out through logoutGoogle.
 */
package com.dorvato.enhancer.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureConfig
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.KeyboardUtils
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.UserBean
import com.dorvato.enhancer.databinding.ActivityEditUserInfoBinding
import com.dorvato.enhancer.dismiss
import com.dorvato.enhancer.event.RefreshUserEvent
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.http.HttpRequest
import com.dorvato.enhancer.showLightLoading
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.toastError
import com.dorvato.enhancer.utils.CommonUtil
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.MediaPickUtil
import com.dorvato.enhancer.utils.OssUtil
import com.dorvato.enhancer.utils.PreferenceUtil
import com.zy.multistatepage.MultiStateContainer
import org.greenrobot.eventbus.EventBus
import rxhttp.RxHttp

class EditUserInfoActivity : TopActivity<ActivityEditUserInfoBinding>() {

    /**
     * Overlay shown while a request runs; onBackPressed also reads its visibility.
     */
    private var lightLoadingContainer: MultiStateContainer? = null

    private var selectedPhotoPath = ""
    /**
     * Holds the last uploaded avatar URL for the life of the activity, so a later nickname-only
     * edit sends it again as headImg.
     */
    private var imgUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lightLoadingContainer = binding.lightLoadingContainer
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.userHeaderLl.setOnClickListener {
            // Disabled so a second picker can't open while one is pending. It is enabled again by
            // a cancelled or empty pick in onActivityResult, or by dismissTopLoading.
            binding.userHeaderLl.isEnabled = false
            MediaPickUtil.pickPhoto(this, 1, 1, 1)
        }
        binding.userNameLl.setOnClickListener {
            XPopup.Builder(this).asInputConfirm(
                getString(R.string.input_nickname_please),
                binding.userNameTv.text.toString(),
                getString(R.string.input_nickname_please)
            ) { name ->
                if (!name.isNullOrBlank()) {
                    // The length is counted after trimming, so "  abcd  " counts as 4. Thirteen
                    // characters are rejected and twelve pass; blank input closes the dialog and
                    // does nothing.
                    if (name.trim().length > 12) {
                        toast(getString(R.string.nickname_too_long))
                        return@asInputConfirm
                    }
                    // The trimmed name must be in the TextView before updateInfo runs, because
                    // updateInfo reads the nickname from there.
                    binding.userNameTv.text = name.trim()
                    binding.userNameTv.requestFocus()
                    KeyboardUtils.hideSoftInput(binding.backIv)
                    showTopLoading()
                    updateInfo()
                }
            }.show()
        }
        binding.userDestroyTv.setOnClickListener {
            showDestroyAccountPop()
        }
        // Starting values come from the locally cached user info; if there is none, the name is
        // cleared.
        val userInfo = PreferenceUtil.getUserInfo(this)
        binding.userNameTv.text = userInfo?.nickName
        ImageLoadUtil.showOriginImage(binding.userHeaderIv, userInfo?.headImg)
    }

    private fun showDestroyAccountPop() {
        XPopup.Builder(this)
            .asConfirm(
                getString(R.string.kind_tips),
                getString(R.string.destroy_account_tip),
                getString(R.string.think_later),
                getString(R.string.destroy_now),
                { destroyAccount() },
                {

                }, false
            ).show()
    }

    private fun destroyAccount() {
        showTopLoading()
        // On success the stored login flag, level, user info, token and device id are reset before
        // the refresh event is posted, so listeners see the logged-out state.
        HttpRequest.postString(this, "app/auth/logout", {
            //清除用户信息
            PreferenceUtil.setIsLogin(this, false)
            PreferenceUtil.setUserLevel(this, 0)
            PreferenceUtil.setUserInfo(this, "")
            PreferenceUtil.setToken(this, "")
            PreferenceUtil.setDeviceId(this, "")
            //刷新用户信息
            EventBus.getDefault().post(RefreshUserEvent(false))
            CommonUtil.exitAccount(this)
            // Starts GoogleLoginActivity with the login flag false, which signs the Google client
            // out and finishes. The application context is passed because this activity finishes
            // right after.
            logoutGoogle(applicationContext)
            dismissTopLoading()
            toast(getString(R.string.account_destroyed))
            finish()
        }, {
            dismissTopLoading()
            toastError(getString(R.string.destroy_account_fail), it)
        })
    }

    private fun updateInfo() {
        // Hides the keyboard a second time, 1500 ms after the call.
        binding.backIv.postDelayed({ KeyboardUtils.hideSoftInput(binding.backIv) }, 1500)
        // The nickname is always sent, even when only the avatar changed.
        val httpParams = HttpParams(this, "app/user/edit").add("nickname", binding.userNameTv.text.toString())
        if (imgUrl.isNotBlank()) {
            httpParams.add("headImg", imgUrl)
        }
        // The success path leaves the overlay up; refreshUserInfo closes it in both of its
        // branches.
        HttpRequest.postString(this, httpParams, {
            refreshUserInfo()
        }, {
            dismissTopLoading()
            toastError(getString(R.string.update_user_info_error), it)
        })
    }

    private fun refreshUserInfo() {
        val httpParams = HttpParams(this, "app/auth/refresh")
        RxHttp.postForm(httpParams.url).addAll(httpParams.param)
            .toObservableResponse(UserBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean: UserBean ->
                dismissTopLoading()
                // Replaces the cached user info that onCreate reads.
                PreferenceUtil.setUserInfo(this, Gson().toJson(bean))
                toast(getString(R.string.update_success))
                EventBus.getDefault().post(RefreshUserEvent(true))
            }, { fail: Throwable ->
                dismissTopLoading()
                toastError(getString(R.string.update_user_info_error), fail)
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker request is handled. A cancelled pick just unlocks the header row.
        if (Activity.RESULT_OK == resultCode && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val path = MediaPickUtil.getPickPhotoPath(data)
            if (!path.isNullOrBlank()) {
                selectedPhotoPath = path
                // Shows a preview of the local file before the upload finishes.
                ImageLoadUtil.showOriginImage(binding.userHeaderIv, path)
                uploadPhoto()
            } else {
                binding.userHeaderLl.isEnabled = true
                toast(getString(R.string.photo_is_empty))
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) binding.userHeaderLl.isEnabled = true
    }

    private fun uploadPhoto() {
        showTopLoading()
        // The callback's work is posted to the UI thread because it touches views and starts
        // updateInfo. The result is the URL on success and the message to show on failure.
        OssUtil.getInstance().uploadFile(this, selectedPhotoPath, 1) { success, result ->
            runOnUiThread {
                if (success) {
                    imgUrl = result
                    updateInfo()
                } else {
                    dismissTopLoading()
                    binding.userHeaderLl.isEnabled = true
                    toast(result)
                }
            }

        }
    }

    override fun onBackPressed() {
        // Pressing back while loading hides the overlay and stays on the screen; the request is
        // not cancelled here.
        if (lightLoadingContainer?.visibility == View.VISIBLE) {
            dismissTopLoading()
            return
        }
        super.onBackPressed()
    }

    override fun getViewBinding() = ActivityEditUserInfoBinding.inflate(layoutInflater)


    private fun showTopLoading() {
        lightLoadingContainer?.visibility = View.VISIBLE
        lightLoadingContainer?.showLightLoading()
    }

    private fun dismissTopLoading() {
        lightLoadingContainer?.dismiss()
        lightLoadingContainer?.visibility = View.GONE
        // Re-enabling the header row here unlocks avatar picking at the end of every upload and
        // update path.
        binding.userHeaderLl.isEnabled = true
    }
}
