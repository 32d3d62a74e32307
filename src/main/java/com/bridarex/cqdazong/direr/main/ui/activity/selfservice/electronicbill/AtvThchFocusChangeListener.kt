/*
 * Opens the atv_opb_thch drop-down whenever the field gains focus; losing focus does nothing, and
 * there is no isPopupShowing check here.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView
import com.bridarex.cqdazong.direr.R

class AtvThchFocusChangeListener(private val rootView: View) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus){
            rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).showDropDown()
        }
    }
}
