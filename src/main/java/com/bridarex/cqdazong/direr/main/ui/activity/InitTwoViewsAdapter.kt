/*
 * Binds each channel entry to a grid cell that shows the entry's image and name and a checkbox.
 * The checkbox is shown or removed according to isVisibility, and its checked state follows
 * isMyChannelValue. A click on the checkbox hands the entity back to the owning
 * NewAllChanelsActivity, which removes it when it is already one of the user's channels and adds
 * it otherwise.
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

class InitTwoViewsAdapter(private val activity: NewAllChanelsActivity,layoutId: Int,data: List<ChanelItemEntity>): BaseQuickAdapter<ChanelItemEntity>(layoutId,data){

    override fun convert(viewHolder: BaseViewHolder, item: ChanelItemEntity?) {
        // A null item throws at this cast before any view is touched.
        var itemEntity = item as ChanelItemEntity
        (viewHolder.getView<View>(R.id.item_allbody_iv) as SimpleDraweeView).setImageResource(itemEntity.imgRes)
        (viewHolder.getView<View>(R.id.item_allbody_tv) as TextView).text = itemEntity.name
        //根据情况固定选择
        if(itemEntity.isVisibility){
            viewHolder.getView<CheckBox>(R.id.item_box).visibility = View.VISIBLE
        }else{
            viewHolder.getView<CheckBox>(R.id.item_box).visibility = View.GONE
        }
        //给checkbox加一个监听事件，如果为选择状态，就点击的时候去删除，未被选择状态点击的时候移到上部我的频道
        var isMyChanellBox = viewHolder.getView<CheckBox>(R.id.item_box)
        // The checked state is taken from isMyChannelValue on every bind, so a recycled cell never
        // keeps the previous entry's state.
        isMyChanellBox.isChecked = itemEntity.isMyChannelValue
        if(itemEntity.isMyChannelValue){
            isMyChanellBox.isClickable = false
        }else{
            isMyChanellBox.isClickable = true
        }
        // The background tracks each change of the checked state: has_subscribe when checked and
        // no_subscribe when unchecked.
        isMyChanellBox.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                isMyChanellBox.setBackgroundResource(R.drawable.has_subscribe)
            }else{
                isMyChanellBox.setBackgroundResource(R.drawable.no_subscribe)
            }
        }
        //监听点击事件
        isMyChanellBox.setOnClickListener {
            // The flag is read when the click happens rather than when the cell is bound, so the
            // activity's handler decides from the entity's current value.
            if(itemEntity.isMyChannelValue){
                activity.setChanelDelete(itemEntity)
            }else{
                activity.setChanelAdd(itemEntity)
            }
        }
        //条漏点击事件
        viewHolder.getView<ConstraintLayout>(R.id.item_allbody_item_lin).setOnClickListener {
        }
    }



}
