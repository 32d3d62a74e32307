/*
 * Binds the self-service channel entries to rows with an icon, a name and a checkbox that shows
 * only while isVisibility is set. The box starts checked and locked for entries whose
 * isMyChannelValue is set. Ticking an unlocked box adds the entry to the activity's oneViewAdapter
 * list unless that list already holds 9 entries, then refreshes the list and posts it on the
 * EventBus. Tapping the row goes to the activity's disposeItemClick. ChannelBoxClickListener holds
 * the same add logic.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import org.greenrobot.eventbus.EventBus

//三的那一部分的视图加载和绑定数据
class SelfServiceChannelsAdapter(private val activity: NewAllChanelsActivity, layoutResId: Int, data: List<ChanelItemEntity>?)
    : BaseQuickAdapter<ChanelItemEntity>(layoutResId, data) {

    override fun convert(viewHolder: BaseViewHolder, item: ChanelItemEntity?) {
            val itemEntity = item as ChanelItemEntity
            viewHolder.getView<SimpleDraweeView>(R.id.item_allbody_iv).setImageResource(itemEntity.imgRes)//图标显示
            viewHolder.getView<TextView>(R.id.item_allbody_tv).text = itemEntity.name//业务名称显示

            //根据isVisibility显示或隐藏选择框
            if (itemEntity.isVisibility) {
                viewHolder.getView<CheckBox>(R.id.item_box).visibility = View.VISIBLE
            } else {
                viewHolder.getView<CheckBox>(R.id.item_box).visibility = View.GONE
            }

            val isMyChanellBox = viewHolder.getView<CheckBox>(R.id.item_box)//checkbox
            // Setting isChecked here doesn't fire the click listener, so restoring the state on
            // bind never adds anything.
            isMyChanellBox.isChecked = itemEntity.isMyChannelValue//需要设置的选择
            isMyChanellBox.setOnClickListener {
                // The box has already toggled when this runs; a tick made at 9 entries is undone,
                // and the list stays at 9.
                if (isMyChanellBox.isChecked){
                    if (activity.oneViewAdapter!!.data.size==9){
                        Toasty.info(isMyChanellBox.context,"最多只能添加9个").show()
                        isMyChanellBox.isChecked=false
                    }else{
                        isMyChanellBox.isClickable=false//设置为false，不能点击了
                        activity.oneViewAdapter!!.data.add(itemEntity)
                        LogUtils.i("自助办理向我的频道添加的数据："+itemEntity)
                        activity.oneViewAdapter!!.notifyDataSetChanged()
                        //改变一里面的数据源，类型类型的改变也要随着改变
                        EventBus.getDefault().post(MessageEvent(activity.oneViewAdapter!!.data))
                    }
                }
            }
            // This must follow setOnClickListener, which makes the view clickable again; entries
            // already chosen stay locked.
            if (itemEntity.isMyChannelValue){
                isMyChanellBox.isClickable=false
            }else{
                isMyChanellBox.isClickable=true
            }

            viewHolder.getView<ConstraintLayout>(R.id.item_allbody_item_lin).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //点击item后的处理
                    activity.disposeItemClick(item)
                }
            })
        }
}
