/*
 * Binds each entry of the my-channels list, the activity's oneViewAdapter data, to a row with an
 * icon, a name and a minus icon that shows only while the entry's isVisibility is set. Tapping the
 * minus removes the entry, refreshes the list, lets the activity react through disposeEditData and
 * posts the list on the EventBus. Tapping the row goes to the activity's disposeItemClick. The
 * last remaining entry can't be removed.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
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

//我的频道，一的那一部分的视图加载和绑定数据
class MyChannelsAdapter(private val activity: NewAllChanelsActivity, layoutResId: Int, data: List<ChanelItemEntity>?)
    : BaseQuickAdapter<ChanelItemEntity>(layoutResId, data) {

    override fun convert(viewHolder: BaseViewHolder, item: ChanelItemEntity?) {
        // A null item fails this cast and throws.
        val itemEntity = item as ChanelItemEntity
        viewHolder.getView<SimpleDraweeView>(R.id.item_allbody_iv).setImageResource(itemEntity.imgRes)
        val tv = viewHolder.getView<TextView>(R.id.item_allbody_tv)
        tv.text = itemEntity.name

        //根据isVisibility显示或隐藏减号
        if (itemEntity.isVisibility) {
            viewHolder.getView<ImageView>(R.id.item_my_minu).visibility = View.VISIBLE
        } else {
            viewHolder.getView<ImageView>(R.id.item_my_minu).visibility = View.GONE
        }

        // The listener is set again on every bind and captures this bind's entity, so a recycled
        // row acts on its current entry.
        viewHolder.getView<ImageView>(R.id.item_my_minu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                    //在我的频道里的点击操作，点击减号的时候，移除当前项目
                    val itemAppType = itemEntity.app_type
                    // For example, with 2 entries a tap removes one, but with 1 entry only the
                    // toast appears.
                    if (activity.oneViewAdapter!!.data.size>1){//只剩一个的时候不允许移除
                        // Both known app_type values run the same four steps; any other value is
                        // only logged and nothing is removed.
                        when (itemAppType) {
                            "自助办理" -> {
                                // remove drops the first entry equal to itemEntity from the
                                // adapter's own backing list.
                                activity.oneViewAdapter!!.data.remove(itemEntity)
                                activity.oneViewAdapter!!.notifyDataSetChanged()
                                activity.disposeEditData(itemEntity, itemAppType)
                                //改变一里面的数据源，类型类型的改变也要随着改变
                                EventBus.getDefault().post(MessageEvent(activity.oneViewAdapter!!.data))
                            }
                            "信息查询" -> {
                                activity.oneViewAdapter!!.data.remove(itemEntity)
                                activity.oneViewAdapter!!.notifyDataSetChanged()
                                activity.disposeEditData(itemEntity, itemAppType)
                                //改变一里面的数据源，类型类型的改变也要随着改变
                                EventBus.getDefault().post(MessageEvent(activity.oneViewAdapter!!.data))
                            }
                            else -> LogUtils.i("都不是，当前的字段是：$itemAppType")
                        }
                    }else{
                        Toasty.info(tv.context, "最后一个不能移除").show()
                    }
            }
        })

        viewHolder.getView<ConstraintLayout>(R.id.item_allbody_item_lin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //点击item后的处理
                activity.disposeItemClick(item)
            }
        })
    }
}
