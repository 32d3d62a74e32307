/*
 * Opens the start-time picker on click; the isShowing check stops a repeated tap from calling show
 * on an open picker.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * 描述：开始时间弹框的点击事件
 */
class StartTimeClickListener(private val kssjDialog: TimePickerDialog):View.OnClickListener {
    override fun onClick(view: View?) {
        if (!kssjDialog.isShowing) {
            kssjDialog.show()
        }
    }
}
