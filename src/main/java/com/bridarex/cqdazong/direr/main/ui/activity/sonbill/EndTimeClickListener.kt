/*
 * Shows the end-time picker when the bound view is clicked. The isShowing check keeps a repeated
 * tap from calling show again.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.sonbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

internal class EndTimeClickListener//结束时间选择
(private val jssjDialog: TimePickerDialog) : View.OnClickListener {

    override fun onClick(v: View) {

        if (!jssjDialog.isShowing) {
            jssjDialog.show()
        }

    }

}
