/*
 * Opens the drop-down list of the atv_opb_thch field under rootView on click, but only when that
 * list is not already showing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView
import com.bridarex.cqdazong.direr.R

class AtvThchDropDownClickListener(private val rootView: View): View.OnClickListener {
    override fun onClick(v: View?) {
        if(!rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).isPopupShowing){
            rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).showDropDown()
        }
    }
}
