/*
 * Opens the end-time picker on click; the isShowing check stops a repeated tap from calling show
 * on an open picker.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * 描述：结束时间弹窗选择点击事件
 */
class EndTimeClickListener(private val jssjDialog: TimePickerDialog):View.OnClickListener {
    override fun onClick(view: View?) {
        if (!jssjDialog.isShowing){
            jssjDialog.show()
        }
    }
}
