/*
 * On click, opens the drop-down list of the tv_modificationbill_blch AutoCompleteTextView inside
 * the given container view, unless it is already open.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView

import com.bridarex.cqdazong.direr.R

/**
 *
 *     类     名 :com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ModificationBillActivitySpecialOneViewClickListener
 *     描         述 : 电子票据修改-点击时若下拉列表未显示则显示
 */
class ModificationBillActivitySpecialOneViewClickListener(private val oneView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The field is looked up in oneView on each click rather than kept, so the container must
        // hold that id whenever a click arrives.
        if (!oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).isPopupShowing) {
            oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).showDropDown()
        }
    }

    }
