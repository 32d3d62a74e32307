/*
 * Selection callback for a SelectDialog that puts the chosen string into tv_select_two, the text
 * MatterDialogClickListener later maps through twoMapList.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

//  选择弹框的回调，将所选内容显示到 tv_select_two
class SelectTwoListener(private val rootView: View) : SelectDialog.OnSelectCListener {
    override fun onClick(selectStr: String) {
        rootView.findViewById<TextView>(R.id.tv_select_two).text = "${selectStr}"
    }
}
