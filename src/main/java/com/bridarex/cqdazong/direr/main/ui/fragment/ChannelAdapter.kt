/*
 * Binds each ChanelItemEntity to a channel cell, showing its name and logo and attaching a
 * ChannelClickListener that later decides where a tap on the cell leads.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

class ChannelAdapter(val fragment: NewMainFragment, layoutResId: Int, data: MutableList<ChanelItemEntity>?)
    : BaseQuickAdapter<ChanelItemEntity>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, itemData: ChanelItemEntity) {
        holder!!.getView<TextView>(R.id.tv_channel_name).text = itemData.name
        holder.getView<ImageView>(R.id.iv_channel_logo).setImageResource(itemData.imgRes)
        // A new listener is created on each bind, so a recycled row always routes by the item now
        // bound to it, not by an earlier one.
        holder.getView<RelativeLayout>(R.id.item_channel_rel).setOnClickListener(ChannelClickListener(this, itemData))
    }
}
