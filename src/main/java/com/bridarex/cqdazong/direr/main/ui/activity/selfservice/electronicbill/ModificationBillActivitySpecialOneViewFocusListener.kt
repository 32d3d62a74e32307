/*
 * Opens the drop-down of the tv_modificationbill_blch AutoCompleteTextView inside the given
 * container whenever the watched view gains focus.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView

import com.bridarex.cqdazong.direr.R

/**
 *
 *     类     名 :com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ModificationBillActivitySpecialOneViewFocusListener
 *     描         述 :电子票据修改-获得焦点时显示下拉列表
 */
class ModificationBillActivitySpecialOneViewFocusListener(private val oneView: View) : View.OnFocusChangeListener{

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only gaining focus acts; losing focus leaves the list as it is.
        if(hasFocus)
            oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).showDropDown()
    }}
