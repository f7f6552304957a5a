/*
 * Shows the account screen as one RecyclerView: a header with the profile and VIP entry, one row
 * per user task, and a blank footer. onViewCreated wires the views and calls refreshData. When
 * logged in, refreshData requests the profile, which then requests the VIP entry texts, and in
 * parallel the task list; when logged out, it resets the screen to defaults. The task list
 * response stops the pull-to-refresh spinner and the loading views, both on first load and after a
 * delete. EventBus events, received from onStart until onDestroy, re-run the profile or task
 * requests.
 */
package com.dorvato.enhancer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.dismiss
import com.dorvato.enhancer.dp
import com.dorvato.enhancer.isLogin
import com.dorvato.enhancer.openAct
import com.dorvato.enhancer.openActWithData
import com.dorvato.enhancer.showLightLoading
import com.dorvato.enhancer.showLoginPop
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.toastError
import com.dorvato.enhancer.activity.EditUserInfoActivity
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.SettingsActivity
import com.dorvato.enhancer.adapter.TaskListAdapter
import com.dorvato.enhancer.bean.PhotoRepairBean
import com.dorvato.enhancer.bean.TaskBean
import com.dorvato.enhancer.bean.UserBean
import com.dorvato.enhancer.bean.VipEntryBean
import com.dorvato.enhancer.common.photoAddColor.PhotoColorAddResultActivity
import com.dorvato.enhancer.common.photoEnhanceColor.PhotoColorEnhanceResultActivity
import com.dorvato.enhancer.common.photoPortrait.PhotoPortraitResultActivity
import com.dorvato.enhancer.common.photoRepairOld.PhotoOldResultActivity
import com.dorvato.enhancer.common.photoResolution.PhotoResolutionResultActivity
import com.dorvato.enhancer.common.videoAnime.VideoAnimeResultActivity
import com.dorvato.enhancer.common.videoPortrait.VideoPortraitResultActivity
import com.dorvato.enhancer.common.videoQuality.VideoQualityResultActivity
import com.dorvato.enhancer.common.videoResolution.VideoResolutionResultActivity
import com.dorvato.enhancer.databinding.FragmentUserBinding
import com.dorvato.enhancer.event.PaySuccessEvent
import com.dorvato.enhancer.event.RefreshTaskEvent
import com.dorvato.enhancer.event.RefreshUserEvent
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.http.HttpRequest
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.PreferenceUtil
import com.zy.multistatepage.MultiStateContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp
import rxhttp.wrapper.exception.ParseException

class UserFragment : BaseFragment<FragmentUserBinding>() {

    /**
     * Holds TaskBean rows plus the header and footer views added in onViewCreated; getTaskList and
     * initDefaultUserUi replace its rows.
     */
    private val adapterList = TaskListAdapter()
    /**
     * Views inside the list header. They stay null until onViewCreated inflates the header, so
     * every write goes through a safe call.
     */
    private var userHeaderIv: ImageView? = null
    private var userNameTv: TextView? = null
    private var userIntroTv: TextView? = null
    private var vipTitleTv: TextView? = null
    private var vipIntroTv: TextView? = null
    private var vipPayTv: TextView? = null
    private var taskLabelTv: TextView? = null
    private var taskEmptyLayout: View? = null
    /**
     * Overlay used only as feedback while a task is deleted; showLightLoading shows it and
     * dismissLightLoading hides it.
     */
    private var lightLoadingContainer: MultiStateContainer? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUserBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lightLoadingContainer = binding.userLoadingContainer
        binding.apply {
            userSetIv.setOnClickListener {
                requireActivity().openAct(SettingsActivity::class.java)
            }
            taskTipCloseIv.setOnClickListener {
                // The stored flag is what getTaskList checks, so the tip stays hidden on later
                // loads too.
                PreferenceUtil.closeTaskTip(requireActivity())
                userTaskTipLayout.visibility = View.GONE
            }
            userListRv.layoutManager = LinearLayoutManager(requireActivity())
            // Inflated without a parent and handed to the adapter, which places it above the first
            // task row.
            val headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_user_header_layout, null, false)
            headerView?.apply {
                userHeaderIv = findViewById(R.id.user_header_iv)
                userNameTv = findViewById(R.id.user_name_tv)
                userIntroTv = findViewById(R.id.user_intro_tv)
                vipTitleTv = findViewById(R.id.user_vip_title_tv)
                vipIntroTv = findViewById(R.id.user_vip_intro_tv)
                vipPayTv = findViewById(R.id.user_vip_pay_tv)
                taskLabelTv = findViewById(R.id.user_task_label_tv)
                taskEmptyLayout = findViewById(R.id.task_empty_layout)
                // Both header actions need a login; otherwise checkLoginAndOpenAct shows the login
                // popup.
                vipPayTv?.setOnClickListener { checkLoginAndOpenAct(PayVipActivity::class.java) }
                findViewById<View>(R.id.user_info_layout)?.setOnClickListener {
                    checkLoginAndOpenAct(EditUserInfoActivity::class.java)
                }
            }
            adapterList.addHeaderView(headerView)
            // An empty TextView 60dp tall, added as a footer, leaves blank space below the last
            // row.
            val footerView = TextView(requireActivity())
            footerView.layoutParams = RecyclerView.LayoutParams(12.dp, 60.dp)
            adapterList.addFooterView(footerView)
            userListRv.adapter = adapterList
            initAdapterClick()
            // A pull uses the default isUserRefresh = true, so the spinner is the only indicator
            // and no loading view is shown.
            userRefreshView.setOnRefreshListener {
                refreshData()
            }
            // The first load passes false, so a loading view stands in for the spinner.
            refreshData(false)
        }
    }

    /**
     * isUserRefresh picks the indicator: true for a pull, false for the first load. When logged
     * in, the indicator is cleared later by getTaskList's callbacks.
     */
    private fun refreshData(isUserRefresh: Boolean = true) {
        if (requireActivity().isLogin()) {
            if (!isUserRefresh) showLoading()
            getUserInfo()
            getTaskList()
        } else {
            // Logged out, no request runs to clear the indicator, so it is cleared here: the
            // spinner after a pull, the loading view on first load.
            if (isUserRefresh) binding.userRefreshView.isRefreshing = false else dismissLoading()
            initDefaultUserUi()
        }
    }

    private fun initAdapterClick() {
        adapterList.setOnItemLongClickListener { _, _, position ->
            val item = adapterList.getItemOrNull(position)
            // tasks still being processed cannot be deleted
            if (item?.status != 0) {
                XPopup.Builder(requireActivity())
                    .asConfirm(
                        getString(R.string.kind_tips),
                        getString(R.string.tip_delete_task_content)
                    ) {
                        deleteTask(item?.id)
                    }.show()
            }
            true
        }
        adapterList.setOnItemClickListener { _, _, position ->
            val item = adapterList.getItemOrNull(position) ?: return@setOnItemClickListener
            // A task with no data opens nothing and shows no toast, whatever its status.
            val data = item.data ?: return@setOnItemClickListener
            // Used only by the photo branches; the video branches pass the whole TaskBean.
            val photoItem = PhotoRepairBean(data.baseUrl, data.convertUrl, data.elements)
            // Status 1 opens a result screen, 2 shows task_deal_fail, and any other value, null
            // included, shows task_dealing.
            when (item.status) {
                1 -> {
                    // The alias picks the result screen: photo tools get the PhotoRepairBean under
                    // "photo_item", video tools the TaskBean under "video_item". An unlisted alias
                    // does nothing.
                    when (item.toolAlias) {
                        "pic-colorizeImage" -> openActWithData(
                            PhotoColorAddResultActivity::class.java,
                            "photo_item",
                            photoItem
                        )
                        "pic-enhanceFace" -> openActWithData(
                            PhotoPortraitResultActivity::class.java,
                            "photo_item",
                            photoItem
                        )
                        "pic-enhanceImageColor" -> openActWithData(
                            PhotoColorEnhanceResultActivity::class.java,
                            "photo_item",
                            photoItem
                        )
                        "pic-OldPhotoRepair" -> openActWithData(
                            PhotoOldResultActivity::class.java,
                            "photo_item",
                            photoItem
                        )
                        "pic-makeSuperResolutionImage" -> openActWithData(
                            PhotoResolutionResultActivity::class.java,
                            "photo_item",
                            photoItem
                        )
                        "video-AnimeRepair" -> openActWithData(
                            VideoAnimeResultActivity::class.java,
                            "video_item",
                            item
                        )
                        "video-enhanceQuality" -> openActWithData(
                            VideoQualityResultActivity::class.java,
                            "video_item",
                            item
                        )
                        "video-VideoBeauty" -> openActWithData(
                            VideoPortraitResultActivity::class.java,
                            "video_item",
                            item
                        )
                        "video-superResolve" -> openActWithData(
                            VideoResolutionResultActivity::class.java,
                            "video_item",
                            item
                        )
                        else -> {
                        }
                    }
                }
                2 -> {
                    toast(getString(R.string.task_deal_fail))
                }
                else -> {
                    toast(getString(R.string.task_dealing))
                }
            }
        }
    }

    private fun checkLoginAndOpenAct(cls: Class<*>) {
        if (requireActivity().isLogin()) {
            requireActivity().openAct(cls)
        } else {
            requireActivity().showLoginPop()
        }
    }


    /**
     * The login check is repeated here because the EventBus handlers call this method directly,
     * not through refreshData.
     */
    private fun getUserInfo() {
        if (!isLogin()) {
            initDefaultUserUi()
            return
        }
        val params = HttpParams(requireActivity(), "app/auth/refresh")
        RxHttp.postForm(params.url).addAll(params.param)
            .toObservableResponse(UserBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({ userInfo ->
                userInfo.let {
                    userHeaderIv?.let { headerIv -> ImageLoadUtil.showOriginImage(headerIv, it.headImg) }
                    userNameTv?.text = it.nickName
                    userIntroTv?.text = it.intro
                    // A null vip is stored as 0, the same level initDefaultUserUi writes.
                    PreferenceUtil.setUserLevel(requireActivity(), it.vip ?: 0)
                }
                // The VIP entry text is requested only after the profile loads. If the server
                // refuses the profile, initDefaultUserUi supplies the default VIP texts instead.
                getVipEntryInfo()
            }, {
                // Only a refusal from the server resets the screen to the logged-out state and
                // clears the stored login flag; a network error keeps the login and the screen.
                if (it is ParseException) initDefaultUserUi()
            })
    }

    /**
     * Runs only after getUserInfo succeeds, so the VIP texts follow a loaded profile.
     */
    private fun getVipEntryInfo() {
        val params = HttpParams(requireActivity(), "/app/googlePayVip/inlet")
        RxHttp.postForm(params.url).addAll(params.param)
            .toObservableResponse(VipEntryBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({ vipEntry ->
                vipEntry.let {
                    vipTitleTv?.text = it.title
                    vipIntroTv?.text = it.intro
                    vipPayTv?.text = it.text
                }
            }, {
                // Falls back to the same three strings initDefaultUserUi sets.
                vipPayTv?.text = requireActivity().getString(R.string.pay_vip_now)
                vipTitleTv?.text = requireActivity().getString(R.string.vip_pay_text)
                vipIntroTv?.text = requireActivity().getString(R.string.vip_pro_intro)
            })
    }

    /**
     * Resets the stored state as well as the views. With the login flag cleared, later isLogin
     * checks take the logged-out branch.
     */
    private fun initDefaultUserUi() {
        PreferenceUtil.setIsLogin(requireActivity(), false)
        PreferenceUtil.setUserLevel(requireActivity(), 0)
        userNameTv?.text = requireActivity().getString(R.string.not_login)
        userIntroTv?.text = requireActivity().getString(R.string.login_with_power)
        userHeaderIv?.setImageResource(R.mipmap.default_header_icon)
        vipPayTv?.text = requireActivity().getString(R.string.pay_vip_now)
        vipTitleTv?.text = requireActivity().getString(R.string.vip_pay_text)
        vipIntroTv?.text = requireActivity().getString(R.string.vip_pro_intro)
        taskLabelTv?.visibility = View.GONE
        taskEmptyLayout?.visibility = View.VISIBLE
        // Empties the task rows only; the header and footer stay.
        adapterList.setList(null)
        binding.userTaskTipLayout.visibility = View.GONE
    }

    /**
     * Callable from outside the fragment. isAdded is checked first because requireActivity throws
     * when the fragment is not attached.
     */
    fun refreshTaskList() {
        if (isAdded && isLogin()) {
            getTaskList()
        }
    }

    private fun getTaskList() {
        // The path goes straight to postForm; HttpParams is built here only for its common
        // parameters.
        RxHttp.postForm("app/userTask/list")
            .addAll(HttpParams(requireActivity()).param)
            .toObservableResponseList(TaskBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({ taskList ->
                binding.userRefreshView.isRefreshing = false
                // Both dismissals run here because this response ends both refreshData and a
                // delete; each is harmless when its view is not showing.
                dismissLoading()
                dismissLightLoading()
                adapterList.setList(taskList)
                if (taskList.isEmpty()) {
                    taskLabelTv?.visibility = View.GONE
                    taskEmptyLayout?.visibility = View.VISIBLE
                } else {
                    taskLabelTv?.visibility = View.VISIBLE
                    taskEmptyLayout?.visibility = View.GONE
                    // The tip appears only when tasks exist and the user has not closed it.
                    if (!PreferenceUtil.isTaskTipClosed(requireActivity())) {
                        binding.userTaskTipLayout.visibility = View.VISIBLE
                    }
                }
            }, {
                // On failure the adapter's rows are left unchanged; only the label and the empty
                // layout are switched.
                binding.userRefreshView.isRefreshing = false
                dismissLoading()
                dismissLightLoading()
                taskLabelTv?.visibility = View.GONE
                taskEmptyLayout?.visibility = View.VISIBLE
            })
    }

    private fun deleteTask(id: String?) {
        // A null or blank id never reaches the server.
        if (id.isNullOrBlank()) {
            toast(getString(R.string.id_empty_error))
        } else {
            showLightLoading()
            HttpRequest.postString(
                requireActivity(),
                HttpParams(requireActivity(), "app/userTask/del")
                    .add("id", id),
                {
                    toast(getString(R.string.delete_success))
                    // Only the list reload hides the light loading, so the success path leaves it
                    // showing until the new list arrives.
                    getTaskList()
                },
                {
                    // The failure path does not reload the list, so it must hide the overlay
                    // itself.
                    dismissLightLoading()
                    toastError(getString(R.string.delete_fail), it)
                }
            )
        }
    }


    private fun showLightLoading() {
        lightLoadingContainer?.visibility = View.VISIBLE
        lightLoadingContainer?.apply { this.showLightLoading() }
    }

    private fun dismissLightLoading() {
        lightLoadingContainer?.apply {
            // After the first call the container is GONE, so repeat calls do nothing; getTaskList
            // calls this after every response, even when no delete ran.
            if (lightLoadingContainer?.visibility != View.GONE) {
                dismiss()
                visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }

    /**
     * MAIN delivers the event on the UI thread, so the handler can touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshUserEvent) {
        getUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        getUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskEvent(event: RefreshTaskEvent) {
        // Unlike refreshTaskList, this handler calls getTaskList directly, without the isAdded or
        // login check.
        getTaskList()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment restarts, and EventBus throws if a subscriber
        // registers twice, so the check is required. Registration lasts until onDestroy, so events
        // also arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
