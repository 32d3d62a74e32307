/*
 * Shows the given TimePickerDialog on click unless it is already showing, so repeated taps don't
 * call show again.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

//  选择有效时间
class YxsjDialogClickListener(private val yxsjDialog: TimePickerDialog): View.OnClickListener{
    override fun onClick(v: View?) {
        if(!yxsjDialog.isShowing){
            yxsjDialog.show()
        }
    }
}
