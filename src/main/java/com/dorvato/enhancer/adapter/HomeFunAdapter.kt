/*
 * Binds each HomeFunBean to one list row by loading its pic into the icon view and writing its
 * name and intro into the two text views, with no click handling or sizing of its own.
 */
package com.dorvato.enhancer.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.HomeFunBean
import com.dorvato.enhancer.utils.ImageLoadUtil

class HomeFunAdapter : BaseQuickAdapter<HomeFunBean, BaseViewHolder>(R.layout.item_home_fun_list_layout) {

    override fun convert(holder: BaseViewHolder, item: HomeFunBean) {
        ImageLoadUtil.showOriginImage(holder.getView<ImageView>(R.id.item_icon_iv), item.pic)
        holder.setText(R.id.item_name_tv, item.name)
        holder.setText(R.id.item_intro_tv, item.intro)
    }
}
