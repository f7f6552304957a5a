/*
 * Shows the svip power list and a horizontal single-choice list of meal options, both taken from a
 * VipInfoBean passed in the fragment arguments, and hands the chosen meal to the hosting
 * PayVipActivity for payment. newInstance stores the bean, onViewCreated reads it back and wires
 * the lists and buttons, and initList picks the starting meal. selectedPos, mealId and productId
 * are shared by initList and the meal click listener, so the pay button sends the ids of the
 * highlighted meal. The host must be a PayVipActivity, because the scroll and pay handlers cast to
 * it.
 */
package com.dorvato.enhancer.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.WebViewActivity
import com.dorvato.enhancer.adapter.VipMealAdapter
import com.dorvato.enhancer.adapter.VipPowerAdapter
import com.dorvato.enhancer.bean.VipInfoBean
import com.dorvato.enhancer.bean.VipMealBean
import com.dorvato.enhancer.databinding.FragmentPaySvipBinding
import com.dorvato.enhancer.utils.PreferenceUtil

class PaySvipFragment : BaseFragment<FragmentPaySvipBinding>() {

    companion object {
        /**
         * Argument key written by newInstance and read in onViewCreated, so both must use this
         * same constant.
         */
        private const val VIP_INFO = "data"

        @JvmStatic
        fun newInstance(data: VipInfoBean?) = PaySvipFragment().apply {
            arguments = Bundle().apply {
                putParcelable(VIP_INFO, data)
            }
        }
    }

    /**
     * Adapter index of the meal whose selection is 1; the click listener uses it to clear the
     * previous highlight.
     */
    private var selectedPos = 0
    private val adapterMeal = VipMealAdapter(true)
    private val adapterPower = VipPowerAdapter()
    /**
     * Stay empty until initList or a click picks a meal, so with no meals the pay click sends
     * empty ids.
     */
    private var mealId = ""
    private var productId = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // API 33 added the typed getParcelable overload; older versions use the generic one. The
        // result is null when no bean was passed.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(VIP_INFO, VipInfoBean::class.java)
        } else {
            arguments?.getParcelable<VipInfoBean>(VIP_INFO)
        }


        binding.svipPowerRv.layoutManager = LinearLayoutManager(requireActivity())
        binding.svipPowerRv.adapter = adapterPower
        adapterPower.setList(data?.svipPower)



        binding.svipMealRv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.svipMealRv.adapter = adapterMeal
        // Clears the old row first, then marks the tapped row and updates selectedPos last, so the
        // old index is still valid while clearing. Example: selectedPos 0, tap 2 gives item 0
        // selection 0, item 2 selection 1, selectedPos 2. Tapping the highlighted row does
        // nothing.
        adapterMeal.setOnItemClickListener { _, _, position ->
            if (position == selectedPos) return@setOnItemClickListener
            val preItem = adapterMeal.getItemOrNull(selectedPos)
            preItem?.let {
                it.selection = 0
                adapterMeal.setData(selectedPos , it)
            }
            val item = adapterMeal.getItemOrNull(position)
            item?: return@setOnItemClickListener
            mealId = item.id ?: ""
            productId = item.productId ?: ""
            item.selection = 1
            initVipTip(item)
            adapterMeal.setData(position, item)
            selectedPos = position
        }


        // Shared by the listener so that enablePageScroll(false) is sent once when the meal list
        // starts moving, not on every later state change; reaching idle resets it and re-enables
        // page scrolling.
        var enableScroll = true
        binding.svipMealRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    enableScroll = true
                    (requireActivity() as PayVipActivity).enablePageScroll(true)
                }else{
                    if (enableScroll){
                        (requireActivity() as PayVipActivity).enablePageScroll(false)
                    }
                    enableScroll = false
                }
            }
        })



        binding.svipPayTv.setOnClickListener {
            (requireActivity() as PayVipActivity).payForMeal(mealId, productId)
        }
        binding.vipAgreementPayTv.setOnClickListener {
            WebViewActivity.openPayPage(requireActivity())
        }
        binding.vipAgreementPrivacyTv.setOnClickListener {
            WebViewActivity.openPrivacyPage(requireActivity())
        }
        binding.vipAgreementSubTv.setOnClickListener {
            WebViewActivity.openSubPage(requireActivity())
        }


        initList(data?.svipMeal)
    }

    /**
     * Picks the first meal already marked selection 1, or index 0 if none is, marks it, copies its
     * ids, shows its tip, then fills the adapter. Example: selections [0, 0, 1] pick index 2; all
     * 0 pick and mark index 0. A null or empty list leaves everything unset.
     */
    private fun initList(mealList : ArrayList<VipMealBean>?) {
        if (mealList.isNullOrEmpty()) return
        var selectedPos = mealList.indexOfFirst {
            it.selection == 1
        }
        if (selectedPos < 0){
            selectedPos = 0
        }
        val vipMealBean = mealList[selectedPos]
        vipMealBean.selection = 1
        mealId = vipMealBean.id ?: ""
        productId = vipMealBean.productId ?: ""
        initVipTip(vipMealBean)
        // The local selectedPos shadows the field, hence the qualified this.
        this@PaySvipFragment.selectedPos = selectedPos
        adapterMeal.setList(mealList)
    }

    /**
     * The tip line comes from the meal's desp, while the description line comes from
     * PreferenceUtil and does not depend on the meal.
     */
    private fun initVipTip(item: VipMealBean) {
        binding.vipPayTipTv.text = item.desp
        binding.vipPayDesTv.text = PreferenceUtil.getPayTip(requireActivity())
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPaySvipBinding {
        return FragmentPaySvipBinding.inflate(layoutInflater)
    }
}
