/*
 * Shows the given TimePickerDialog on click when it is not already showing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 *
 *     类     名 :com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ModificationBillActivitySpecialGqsjClickListener
 *     描         述 : 电子票据修改-时间选择对话框点击事件监听器，对话框未显示时显示
 */
class ModificationBillActivitySpecialGqsjClickListener(private val gqsjDialog: TimePickerDialog?) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The isShowing check keeps a repeat click from calling show() on an open picker; the
        // dialog is fixed when the listener is built.
        if (!gqsjDialog!!.isShowing) {
            gqsjDialog?.run {
                show()
            }
        }
    }

}
