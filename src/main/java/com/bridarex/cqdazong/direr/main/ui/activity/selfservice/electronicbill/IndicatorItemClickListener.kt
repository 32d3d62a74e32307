/*
 * Handles a tap on one indicator row. It writes the row text into the adapter's text view and
 * fills ed_unit_phone with that row's entry from selectThdwPhoneMapList. It then resets thdwIDFlag
 * and closes the dialog.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

class IndicatorItemClickListener(private val adapter: IndicatorAdapter, private val itemData: String) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.setTextView.setText("" + itemData)
        adapter.activity.threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).setText("" + DataConvertUtils.StringIsNull(adapter.activity.selectThdwPhoneMapList[itemData], ""))
        adapter.activity.thdwIDFlag = ""
        // The adapter's holder must contain the dialog by now; with the lambda constructor,
        // convert sets it during binding.
        adapter.showDialog.element!!.dismiss()
    }
}
