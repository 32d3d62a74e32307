/*
 * Takes the string chosen in a select dialog and writes it into the tv_select_two text view, which
 * is looked up under the stored view on every call.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

/**
 * @Title: SelectTwoListener
 */
class SelectTwoListener(view:View):SelectDialog.OnSelectCListener {
    var view:View
    init {
        this.view = view
    }
    override fun onClick(selectStr: String) {
        view.findViewById<TextView>(R.id.tv_select_two).setText("" + selectStr)
    }
}
