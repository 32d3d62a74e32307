/*
 * Copies the option picked in a SelectDialog into tv_dob_xtfd inside twoView, replacing the
 * earlier text on each pick.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

class TwoViewsYtfdSelectListener(val twoView: View) : SelectDialog.OnSelectCListener {
    override fun onClick(selectStr: String) {
        twoView.findViewById<TextView>(R.id.tv_dob_xtfd).text = "" + selectStr
    }
}
