/*
 * Binds VipMealBean plans into selectable cards. The highlight, text colours, struck-through
 * original price and optional label all follow the item data and the isSvip flag fixed at
 * construction.
 */
package com.dorvato.enhancer.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.VipMealBean

class VipMealAdapter (private val isSvip: Boolean = false): BaseQuickAdapter<VipMealBean, BaseViewHolder>(R.layout.item_vip_meal_layout) {

    override fun convert(holder: BaseViewHolder, item: VipMealBean) {
        val containerLayout = holder.getView<View>(R.id.item_container_layout)
        // Only a selection value of exactly 1 highlights the card.
        containerLayout.isSelected = item.selection == 1

        holder.setText(R.id.item_name_tv, item.name)
        holder.setText(R.id.item_intro_tv, item.intro)
        holder.setText(R.id.item_unit_tv, item.currency)
        holder.setText(R.id.item_price_tv, item.price)

        // Every colour is set in both branches, so recycled rows never keep colours from the other
        // scheme.
        if(isSvip){
            holder.setTextColor(R.id.item_name_tv, Color.WHITE)
            holder.setTextColor(R.id.item_unit_tv, Color.WHITE)
            holder.setTextColor(R.id.item_price_tv, Color.WHITE)
            holder.setTextColor(R.id.item_intro_tv, Color.WHITE)
        }else{
            holder.setTextColor(R.id.item_name_tv, Color.BLACK)
            holder.setTextColor(R.id.item_unit_tv, Color.BLACK)
            holder.setTextColor(R.id.item_price_tv, Color.BLACK)
            holder.setTextColor(R.id.item_intro_tv, Color.GRAY)
        }

        val originPriceTv = holder.getView<TextView>(R.id.item_origin_price_tv)
        val originPrice = item.originalPrice
        // A null or blank original price hides the view entirely.
        if(originPrice.isNullOrBlank()){
            originPriceTv.visibility = View.GONE
        }else{
            originPriceTv.apply {
                // Adds the strikethrough flag while keeping the flags already on the paint.
                paint.flags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // The currency is put in front of the price, so "$" and "9.99" give "$9.99".
                text = item.currency + originPrice
                visibility = View.VISIBLE
            }
        }

        val label = item.label
        // A null or blank label hides the label view; otherwise it is shown with the text.
        if(label.isNullOrBlank()){
            holder.setGone(R.id.item_label_tv, true)
        }else{
            holder.setGone(R.id.item_label_tv, false)
            holder.setText(R.id.item_label_tv, label)
        }
    }
}
