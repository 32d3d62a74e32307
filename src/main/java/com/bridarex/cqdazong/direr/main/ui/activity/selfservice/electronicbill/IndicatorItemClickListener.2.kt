/*
 * Handles a click on an indicator row. It fills the adapter's AutoCompleteTextView with the row
 * value and puts the matching phone from selectThdwPhoneMapList into ed_unit_phone. It then clears
 * thdwIDFlag on the activity and dismisses the dialog.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

/**
 * 作用：指示列表条目的点击事件
 * 所做的事情：
 * 1.给AutoCompleteTextView 设置文本的改变！
 * 2.取消显示
 */
class IndicatorItemClickListener(private val adapter: IndicatorItemAdapter,//设置需要显示的view
                                 private val itemData: String) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        adapter.setTextView.setText("" + itemData)

        //对应的联系电话的恢复！
        val phone = adapter.activity.threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone)

        phone.setText("" + DataConvertUtils.StringIsNull(adapter.activity.selectThdwPhoneMapList[itemData], ""))

        // idflag 进行恢复
        adapter.activity.thdwIDFlag = ""

        // The dialog holder must be set before any row is clicked, or the !! throws.
        adapter.showDialog.element!!.dismiss()
    }
}
