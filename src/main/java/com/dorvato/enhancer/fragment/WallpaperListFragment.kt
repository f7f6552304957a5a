/*
 * Shows one type's wallpapers or avatars as a paged grid loaded from the server, with
 * pull-to-refresh and load-more. newInstance packs the type id and avatar flag into the arguments,
 * and onCreate reads them back. onViewCreated uses the flag to pick the layout and adapter, wires
 * the listeners, then loads page 1. getListData posts the page and type id, parses the reply as a
 * list of WallpaperBean, and passes it to the adapter on the main thread keyed by page. onCreate
 * must run before onViewCreated, because the flag fixes the layout, the endpoint and what a
 * clicked item opens.
 */
package com.dorvato.enhancer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.openWallDetail
import com.dorvato.enhancer.adapter.WallpaperListAdapter
import com.dorvato.enhancer.bean.WallpaperBean
import com.dorvato.enhancer.databinding.FragmentBgImgBinding
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.http.HttpRequest
import com.dorvato.enhancer.setListData
import rxhttp.RxHttp

class WallpaperListFragment : BaseFragment<FragmentBgImgBinding>() {
    private var typeId = "";
    /**
     * Set once in onCreate; chooses the span count, the endpoint, and the flag copied onto clicked
     * beans.
     */
    private var isAvatar = false;
    /**
     * Assigned only in onViewCreated, so getListData and its callbacks must not run before the
     * view exists.
     */
    private lateinit var adapterList: WallpaperListAdapter

    companion object {

        private const val TYPE_ID = "type_id"

        /**
         * Values go into arguments rather than fields so they survive the fragment being
         * recreated; the "ai_page" key is a bare literal that onCreate must repeat exactly.
         */
        @JvmStatic
        fun newInstance(typeId: String, isAvatar: Boolean = false) =
            WallpaperListFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE_ID, typeId)
                    putBoolean("ai_page", isAvatar)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults, so the list loads as wallpapers.
        arguments?.let {
            typeId = it.getString(TYPE_ID) ?: ""
            isAvatar = it.getBoolean("ai_page")
        }
    }

    /**
     * The last page requested: 1 after a refresh, one higher after each load-more.
     */
    private var pageNo = 1

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBgImgBinding {
        return FragmentBgImgBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Avatars use a uniform 2-column grid; wallpapers use a 3-column staggered grid, and the
        // adapter gets the same count.
        if (isAvatar) {
            binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
            adapterList = WallpaperListAdapter(2)
        } else {
            binding.recyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            adapterList = WallpaperListAdapter(3)
        }
        binding.recyclerView.adapter = adapterList
        // Each load-more asks for pageNo + 1, so after page 1 the next request is page 2.
        adapterList.loadMoreModule.setOnLoadMoreListener {
            getListData(isRefresh = false)
        }
        adapterList.loadMoreModule.isEnableLoadMore = true
        adapterList.setOnItemClickListener { _, _, position ->
            val bean = adapterList.getItemOrNull(position) ?: return@setOnItemClickListener
            // The bean carries the flag so the detail screen opened next knows which kind it
            // shows.
            bean.isAvatar = isAvatar
            requireActivity().openWallDetail(bean)
        }
        binding.refreshView.setOnRefreshListener {
            getListData(isRefresh = true)
        }
        // The spinner stays up until a non-empty first page arrives; the empty and error paths
        // show the error view instead.
        showLoading()
        getListData()
    }

    private fun getListData(isRefresh: Boolean = true) {
        // A refresh resets to page 1 and a load-more advances one page; the result is handled as
        // the page it asked for, even when a refresh has reset pageNo meanwhile.
        pageNo = if (isRefresh) 1 else (pageNo + 1)
        val page = pageNo
        // The endpoint follows isAvatar, and the page number and type id are sent as form fields.
        val params = HttpParams(requireActivity(), if (isAvatar) "app/avatar/list" else "app/wallpaper/list").add("pageNo", pageNo.toString()).add("typeId", typeId)
        // lifeOnMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle.
        RxHttp.postForm(params.url)
            .addAll(params.param)
            .toObservableListBean(WallpaperBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                binding.refreshView.isRefreshing = false
                // Only an empty first page counts as no data; an empty later page goes on to
                // setListData.
                if (page == 1) {
                    if (it.list.isNullOrEmpty()) {
                        showErrorView(getString(R.string.empty_no_data))
                        adapterList.setList(null)
                        return@subscribe
                    }
                }
                dismissLoading()
                adapterList.setListData(page, it)
            }, {
                adapterList.setList(null)
                showErrorView(it.message.orEmpty())
            })
    }
}
