/*
 * Binds each entry of the information-query section to a row: icon, name, and a checkbox whose
 * visibility, checked state and clickability come from the entry. Box clicks go to
 * ChannelBoxClickListener, which adds the entry to the activity's oneViewAdapter list. Row clicks
 * go to ChannelItemClickListener, which passes the entry to disposeItemClick.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

//信息查询，二的那一部分的视图加载和绑定数据
class InfoQueryChannelsAdapter(val activity: NewAllChanelsActivity, layoutResId: Int, data: List<ChanelItemEntity>?)
    : BaseQuickAdapter<ChanelItemEntity>(layoutResId, data) {

    override fun convert(viewHolder: BaseViewHolder, item: ChanelItemEntity?) {
        val itemEntity = item as ChanelItemEntity
        viewHolder.getView<SimpleDraweeView>(R.id.item_allbody_iv).setImageResource(itemEntity.imgRes)//图标显示
        viewHolder.getView<TextView>(R.id.item_allbody_tv).text = itemEntity.name//业务名称显示

        //根据isVisibility显示或隐藏选择框
        val isMyChanellBox = viewHolder.getView<CheckBox>(R.id.item_box)
        isMyChanellBox.visibility = if (itemEntity.isVisibility) View.VISIBLE else View.GONE
        // On a recycled row this can fire the checked-change listener left from the previous bind
        // and make the box non-clickable, so clickability is set last, after both listeners.
        isMyChanellBox.isChecked = itemEntity.isMyChannelValue
        isMyChanellBox.setOnCheckedChangeListener(ChannelBoxCheckedChangeListener(isMyChanellBox))
        isMyChanellBox.setOnClickListener(ChannelBoxClickListener(this, isMyChanellBox, itemEntity))
        // 已在我的频道里的不能再点
        isMyChanellBox.isClickable = !itemEntity.isMyChannelValue

        viewHolder.getView<ConstraintLayout>(R.id.item_allbody_item_lin).setOnClickListener(ChannelItemClickListener(this, itemEntity))
    }
}
