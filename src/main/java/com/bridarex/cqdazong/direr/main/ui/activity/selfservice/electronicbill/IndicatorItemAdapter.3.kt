/*
 * Binds strings to rows of an indicator dialog, giving each row's text its value and a new
 * IndicatorItemClickListener. The adapter also carries the activity, the target
 * AutoCompleteTextView and the IndicatorDialog holder, which that listener reads on click.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.internal.Ref

/**
 * 类名：IndicatorItemAdapter
 * 作用：指示对话框条目
 */
class IndicatorItemAdapter(val activity: ModificationDockingOpenerBillActivity,
                           val setTextView: AutoCompleteTextView,
                           val showDialog:  Ref.ObjectRef<IndicatorDialog>,
                           val showList: ArrayList<String>,
                           layoutResId: Int,
                           data: List<String>?) : BaseQuickAdapter<String>(layoutResId, data)
{
    override fun convert(viewHolder: BaseViewHolder, itemData: String)
    {
        // Because every rebind sets a new listener, a recycled row acts on its current itemData.
        viewHolder.getView<TextView>(R.id.item_indicator_text).setText("" + itemData)

        //进行条目的点击监听
        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener(IndicatorItemClickListener(this, itemData))
    }
}
