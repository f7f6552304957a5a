/*
 * Binds each VipPowerBean to a row showing its pic as an icon and its title as the name.
 */
package com.dorvato.enhancer.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.VipPowerBean
import com.dorvato.enhancer.utils.ImageLoadUtil

class VipPowerAdapter : BaseQuickAdapter<VipPowerBean, BaseViewHolder>(R.layout.item_svip_power_layout) {

    override fun convert(holder: BaseViewHolder, item: VipPowerBean) {
        ImageLoadUtil.showOriginImage(holder.getView<ImageView>(R.id.item_icon_iv), item.pic)
        holder.setText(R.id.item_name_tv, item.title)
    }
}
