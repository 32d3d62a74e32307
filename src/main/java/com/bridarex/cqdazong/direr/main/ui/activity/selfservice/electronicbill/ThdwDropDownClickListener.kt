/*
 * On click, opens the tv_opb_thdw drop-down under rootView only when it is not already showing,
 * the same pattern as the atv_opb_thch listener.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView
import com.bridarex.cqdazong.direr.R

//  点击时若 tv_opb_thdw 的下拉列表未显示则显示
class ThdwDropDownClickListener(private val rootView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(!rootView.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).isPopupShowing){
            rootView.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).showDropDown()
        }
    }
}
