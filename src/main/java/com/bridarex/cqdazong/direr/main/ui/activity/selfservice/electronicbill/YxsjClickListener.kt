/*
 * Shows the time picker dialog handed in at construction when the view is clicked. It skips show()
 * while the dialog is already showing, so a repeated tap does nothing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * @Title: YxsjClickListener
 * @Description: 时间选择框监听
 */
class YxsjClickListener(yxsjDialog:TimePickerDialog) : View.OnClickListener {

    private var yxsjDialog: TimePickerDialog
    init {
        this.yxsjDialog = yxsjDialog
    }
    override fun onClick(v: View?) {
        if (!yxsjDialog.isShowing()) {
            yxsjDialog.show()
        }
    }
}
