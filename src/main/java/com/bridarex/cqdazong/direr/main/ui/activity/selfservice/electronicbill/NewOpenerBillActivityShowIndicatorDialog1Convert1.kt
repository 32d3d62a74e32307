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
internal class NewOpenerBillActivityShowIndicatorDialog1Convert1(private val outer: NewOpenerBillActivityShowIndicatorDialog1, val itemData:String) : View.OnClickListener {
    override fun onClick(v: View) {
        outer.setTextView.setText(""+itemData)
        outer.activity.sharedPrefUtils!!.setDefaultLastTHDW("" + itemData)
        val select_tv_tvck_str = (outer.activity.oneView!!.findViewById<View>(R.id.tv_select_ckfs) as TextView).text.toString()
        // For 提货出库 and 加工出库, the phone falls back to empty and thdwIDFlag is cleared. For 原库划转 and
        // 罩单出库, the phone falls back to the login id and thdwIDFlag takes the mapped id. Any other
        // mode leaves both unchanged.
        if (select_tv_tvck_str == "提货出库" || select_tv_tvck_str == "加工出库") {
            (outer.activity.threeView!!.findViewById<View>(R.id.ed_unit_phone) as ClearEditText).setText("" + DataConvertUtils.StringIsNull(outer.activity.selectThdwPhoneMapList!![itemData], ""))
            outer.activity.thdwIDFlag = ""
        } else if (select_tv_tvck_str == "原库划转" || select_tv_tvck_str == "罩单出库") {
            (outer.activity.threeView!!.findViewById<View>(R.id.ed_unit_phone) as ClearEditText).setText("" + DataConvertUtils.StringIsNull(outer.activity.selectThdwPhoneMapList!![itemData],
                    AppUserInfo(outer.activity ).userLoginId))
            outer.activity.thdwIDFlag = "" + DataConvertUtils.StringIsNull(outer.activity.selectThdwMapList!![itemData], "")
        }
        // Dismissing comes last, after the field and the saved value are updated.
        outer.showDialog.element!!.dismiss()
    }
}
