/*
 * Handles a click on a channel checkbox built by InfoQueryChannelsAdapter. When the click has just
 * ticked the box, the entity joins the activity's oneViewAdapter list unless that list already
 * holds 9 entries. The list is then refreshed and posted on the EventBus.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import android.view.View
import android.widget.CheckBox
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import org.greenrobot.eventbus.EventBus

class ChannelBoxClickListener(private val adapter: InfoQueryChannelsAdapter, private val isMyChanellBox: CheckBox, private val itemEntity: ChanelItemEntity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The box toggles before onClick runs, so checked here means it was just ticked; an
        // unticking click does nothing.
        if (isMyChanellBox.isChecked){
            if (adapter.activity.oneViewAdapter!!.data.size==9){
                Toasty.info(isMyChanellBox.context,"最多只能添加9个").show()
                isMyChanellBox.isChecked=false
            }else{
                // Locking the box stops a later click from unticking it or adding the same entry
                // twice.
                isMyChanellBox.isClickable=false
                adapter.activity.oneViewAdapter!!.data.add(itemEntity)
                LogUtils.i("信息查询向我的频道添加的数据："+itemEntity)
                adapter.activity.oneViewAdapter!!.notifyDataSetChanged()
                //改变一里面的数据源，类型类型的改变也要随着改变
                EventBus.getDefault().post(MessageEvent(adapter.activity.oneViewAdapter!!.data))
            }
        }

    }

}
