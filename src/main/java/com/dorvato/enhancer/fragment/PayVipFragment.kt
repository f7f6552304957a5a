/*
 * Shows a looping image banner, the vip power items as labels and a horizontal single-choice list
 * of meal options from a VipInfoBean passed in the fragment arguments, and hands the chosen meal
 * to the hosting PayVipActivity for payment. newInstance stores the bean; onViewCreated reads it
 * back, sizes and starts the banner, fills the labels, wires the meal list and buttons, and ends
 * with initList, which picks the starting meal. selectedPos, mealId and productId are shared by
 * initList and the meal click listener, so the pay button sends the ids of the highlighted meal.
 * The host must be a PayVipActivity, because the scroll and pay handlers cast to it.
 */
package com.dorvato.enhancer.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.PayVipActivity
import com.dorvato.enhancer.activity.WebViewActivity
import com.dorvato.enhancer.adapter.VipMealAdapter
import com.dorvato.enhancer.bean.VipInfoBean
import com.dorvato.enhancer.bean.VipMealBean
import com.dorvato.enhancer.databinding.FragmentPayVipBinding
import com.dorvato.enhancer.dp
import com.dorvato.enhancer.getDrawableByRes
import com.dorvato.enhancer.setLeftDrawable
import com.dorvato.enhancer.utils.PreferenceUtil
import com.dorvato.enhancer.utils.ScreenUtil
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class PayVipFragment : BaseFragment<FragmentPayVipBinding>() {

    companion object {
        /**
         * Argument key shared by newInstance and onViewCreated.
         */
        private const val VIP_INFO = "data"

        @JvmStatic
        fun newInstance(data: VipInfoBean?) = PayVipFragment().apply {
            arguments = Bundle().apply {
                putParcelable(VIP_INFO, data)
            }
        }
    }

    /**
     * Adapter index of the highlighted meal; the click listener reads it to clear the old row
     * before marking a new one.
     */
    private var selectedPos = 0
    private val adapterMeal = VipMealAdapter()
    /**
     * Empty until initList or a click sets them, so with no meals the pay click sends empty ids.
     */
    private var mealId = ""
    private var productId = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 added the typed getParcelable overload; older versions use the generic call. A
        // missing bean gives null, which leaves the labels and meals empty.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(VIP_INFO, VipInfoBean::class.java)
        } else {
            arguments?.getParcelable<VipInfoBean>(VIP_INFO)
        }

        // Keeps the banner at a fixed aspect ratio of width to height 1.85; for example, a 1080 px
        // wide screen gives a height of 583 px. The params are reassigned so the view applies the
        // new height.
        binding.vipBanner.layoutParams.apply {
            this.height = (ScreenUtil.getScreenWidth(requireActivity()) / 1.85f).toInt()
            binding.vipBanner.layoutParams = this
        }

        // The banner always shows these three bundled images, whatever the VipInfoBean holds.
        val list = arrayListOf(
            R.mipmap.vip_banner_demo1,
            R.mipmap.vip_banner_demo2,
            R.mipmap.vip_banner_demo3,
        )
        // The images are stretched with FIT_XY to fill the ratio set above. The lifecycle observer
        // ties the banner to this fragment, and it loops automatically.
        binding.vipBanner
            .setAdapter(object : BannerImageAdapter<Int>(list) {
                override fun onBindView(
                    holder: BannerImageHolder?,
                    data: Int?,
                    position: Int,
                    size: Int
                ) {
                    if (holder != null && data != null){
                        holder.imageView?.apply {
                            this.setImageResource(data)
                            this.scaleType = ImageView.ScaleType.FIT_XY
                        }
                    }
                }
            })
            .addBannerLifecycleObserver(this)
            .isAutoLoop(true)

        // A null vipPower falls back to an empty list. Each label gets the power icon on its left
        // with 4 dp padding, and the lambda's return value, the item's title, becomes the label
        // text.
        binding.vipPowerLabel.setLabels(
            data?.vipPower ?: arrayListOf()
        ) { label, position, data ->
            label?.setLeftDrawable(requireActivity().getDrawableByRes(R.mipmap.vip_power_item_icon))
            label?.compoundDrawablePadding = 4.dp
            data.title
        }


        binding.vipMealRv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.vipMealRv.adapter = adapterMeal
        // The previous row is cleared and the tapped row is marked, with selectedPos updated last.
        // Example: selectedPos 1, tap 0 leaves item 1 at selection 0, item 0 at selection 1 and
        // selectedPos 0. Tapping the current row returns early.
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
        // This flag makes the listener call enablePageScroll(false) only once per movement of the
        // meal list; on idle it resets and page scrolling is re-enabled.
        var enableScroll = true
        binding.vipMealRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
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

        // Pays for whatever meal ids were last stored by initList or a click.
        binding.vipPayTv.setOnClickListener {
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

        initList(data?.vipMeal)
    }

    /**
     * Uses the first meal marked selection 1, clamping "not found" (-1) to index 0. Example:
     * selections [0, 1, 0] pick index 1. The field is set before the adapter receives the list, so
     * a later click clears the right row. A null or empty list returns with nothing chosen.
     */
    private fun initList(mealList : ArrayList<VipMealBean>?) {
        if (mealList.isNullOrEmpty()) return
        var selectedPos = mealList.indexOfFirst {
            it.selection == 1
        }.let {
            if (it < 0) 0 else it
        }
        this@PayVipFragment.selectedPos = selectedPos
        val vipMealBean = mealList[selectedPos]
        vipMealBean.selection = 1
        mealId = vipMealBean.id ?: ""
        productId = vipMealBean.productId ?: ""
        initVipTip(vipMealBean)
        adapterMeal.setList(mealList)
    }

    /**
     * The tip text follows the chosen meal's desp, while the description comes from PreferenceUtil
     * and is the same for every meal.
     */
    private fun initVipTip(item: VipMealBean) {
        binding.vipPayTipTv.text = item.desp
        binding.vipPayDesTv.text = PreferenceUtil.getPayTip(requireActivity())
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPayVipBinding {
        return FragmentPayVipBinding.inflate(layoutInflater)
    }
}
