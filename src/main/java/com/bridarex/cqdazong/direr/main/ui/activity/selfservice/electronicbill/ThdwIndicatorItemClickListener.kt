package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

/**
 * Handles a tap on one option. It fills the target field, saves the option as the last choice,
 * sets the phone by outbound mode, then closes the popup.
 */
internal class ThdwIndicatorItemClickListener(private val adapter: ThdwIndicatorAdapter, val itemData:String) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.setTextView.setText(""+itemData)
        adapter.activity.sharedPrefUtils!!.setDefaultLastTHDW("" + itemData)
        val select_tv_tvck_str = (adapter.activity.oneView!!.findViewById<View>(R.id.tv_select_ckfs) as TextView).text.toString()
        // For 提货出库 and 加工出库, the phone falls back to empty and thdwIDFlag is cleared. For 原库划转 and
        // 罩单出库, the phone falls back to the login id and thdwIDFlag takes the mapped id. Any other
        // mode leaves both unchanged.
        if (select_tv_tvck_str == "提货出库" || select_tv_tvck_str == "加工出库") {
            (adapter.activity.threeView!!.findViewById<View>(R.id.ed_unit_phone) as ClearEditText).setText("" + DataConvertUtils.StringIsNull(adapter.activity.selectThdwPhoneMapList!![itemData], ""))
            adapter.activity.thdwIDFlag = ""
        } else if (select_tv_tvck_str == "原库划转" || select_tv_tvck_str == "罩单出库") {
            (adapter.activity.threeView!!.findViewById<View>(R.id.ed_unit_phone) as ClearEditText).setText("" + DataConvertUtils.StringIsNull(adapter.activity.selectThdwPhoneMapList!![itemData],
                    AppUserInfo(adapter.activity ).userLoginId))
            adapter.activity.thdwIDFlag = "" + DataConvertUtils.StringIsNull(adapter.activity.selectThdwMapList!![itemData], "")
        }
        // Dismissing comes last, after the field and the saved value are updated.
        adapter.showDialog.element!!.dismiss()
    }
}
