/*
 * Opens the suggestion list of the tv_opb_thdw AutoCompleteTextView, looked up inside anchorView,
 * whenever the watched view gains focus; losing focus does nothing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView
import com.bridarex.cqdazong.direr.R

//监听提货单位获取焦点
class ThdwFocusChangeListener(private val anchorView: View) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            anchorView.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).showDropDown()
        }
    }
}
