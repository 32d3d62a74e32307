/*
 * Selection callback that writes the chosen string into the sideslip_state text view inside
 * sideslipOneView, looking that view up again on every selection rather than keeping a reference
 * to it.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

internal class SideslipStateSelectListener(sideslipOneView: View) : SelectDialog.OnSelectCListener {

    private val sideslipOneView: View?

    init {
        this.sideslipOneView = sideslipOneView
    }

    override fun onClick(selectStr: String) {
        val sideslipState = sideslipOneView!!.findViewById<TextView>(R.id.sideslip_state)
        sideslipState.text = "" + selectStr
    }
}
