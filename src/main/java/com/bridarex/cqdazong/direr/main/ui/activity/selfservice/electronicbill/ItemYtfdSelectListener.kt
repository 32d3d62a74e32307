/*
 * Puts the chosen SelectDialog string into the tv_center_rv_ytfd TextView inside the given item
 * view, so each row's listener updates only its own row.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

class ItemYtfdSelectListener(private val itemView: View) : SelectDialog.OnSelectCListener {
    override fun onClick(selectStr: String) {
        itemView.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "" + selectStr
    }

}
