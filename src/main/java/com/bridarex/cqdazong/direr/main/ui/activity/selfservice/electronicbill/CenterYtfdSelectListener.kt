/*
 * Writes the string chosen in a SelectDialog into the tv_center_rv_ytfd TextView found under the
 * given view, replacing its previous text.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

class CenterYtfdSelectListener(private val view: View) : SelectDialog.OnSelectCListener {
    override fun onClick(selectStr: String) {
            view.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "" + selectStr
    }

}
