/*
 * Receives the option picked in a SelectDialog and writes it into tv_select_ckfs inside oneView,
 * replacing the earlier text.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

class OneViewsCkfsSelectListener(val oneView: View) : SelectDialog.OnSelectCListener {
    override fun onClick(selectStr: String) {
        oneView.findViewById<TextView>(R.id.tv_select_ckfs).text = "" + selectStr
    }
}
