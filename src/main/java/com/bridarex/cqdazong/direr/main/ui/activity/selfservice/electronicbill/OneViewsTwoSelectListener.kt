/*
 * Puts the option chosen in a SelectDialog into tv_select_two of oneView each time a pick is
 * reported, overwriting the previous choice.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

// 第一条提货公司
class OneViewsTwoSelectListener(val oneView: View) : SelectDialog.OnSelectCListener {
    override fun onClick(selectStr: String) {
        oneView.findViewById<TextView>(R.id.tv_select_two).text = "" + selectStr
    }
}
