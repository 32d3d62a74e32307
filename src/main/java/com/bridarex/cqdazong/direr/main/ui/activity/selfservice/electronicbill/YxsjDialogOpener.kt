/*
 * Shows the TimePickerDialog on click if it is not already showing; the dialog is held directly,
 * not through a Ref, so it must exist at construction.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * 作用：设置触发开关、
 */
internal class YxsjDialogOpener(private val yxsjDialog: TimePickerDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!yxsjDialog.isShowing) {
            yxsjDialog.show()
        }
    }
}
