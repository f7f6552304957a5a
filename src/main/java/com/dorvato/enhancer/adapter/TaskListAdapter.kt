/*
 * Renders TaskBean rows with the tool name, a size summary, a cover image and a status text. The
 * summary and icon depend on whether type is "video".
 */
package com.dorvato.enhancer.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.TaskBean
import com.dorvato.enhancer.utils.ImageLoadUtil
import com.dorvato.enhancer.utils.StringUtil

class TaskListAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task_list_layout) {

    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        holder.setText(R.id.item_task_name_tv, item.toolName )
        if(item.type == "video"){
            // Video rows show, for example, "1920x1080｜30" plus the frame string plus the duration
            // text; a null duration is formatted as 0.
            holder.setText(R.id.item_task_info_tv, "${item.width}x${item.height}｜${item.frameRate}${context.getString(R.string.frame)}｜${StringUtil.getMinSecStr(item.duration ?: 0)}")
            holder.setImageResource(R.id.item_icon_iv, R.mipmap.task_video_icon)
        }else{
            holder.setText(R.id.item_task_info_tv, "${item.width}x${item.height}")
            // Resource 0 clears the icon, so a recycled video row does not keep its video badge.
            holder.setImageResource(R.id.item_icon_iv, 0)
        }

        ImageLoadUtil.showOriginImage(holder.getView<ImageView>(R.id.item_task_cover_iv), item.cover)

        // Status 1 shows finished and 2 shows failed; any other value, null included, shows
        // processing.
        when(item.status){
            1 -> holder.setText(R.id.item_task_state_tv, context.getString(R.string.deal_finish))
            2 -> holder.setText(R.id.item_task_state_tv, context.getString(R.string.deal_failed))
            else -> holder.setText(R.id.item_task_state_tv, context.getString(R.string.dealing))
        }
    }
}
