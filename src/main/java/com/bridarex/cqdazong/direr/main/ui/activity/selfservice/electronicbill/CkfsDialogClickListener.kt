/*
 * On click, shows the SelectDialog held in the shared Ref.ObjectRef unless it is already showing;
 * element is read at click time, so it must be set first.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

//  点击时若选择弹框未显示则显示
class CkfsDialogClickListener(private val ckfsSelectDialog: Ref.ObjectRef<SelectDialog>) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The cast throws if element is still null.
        if (!(ckfsSelectDialog?.element as SelectDialog).isShowing) {
            ckfsSelectDialog!!.element!!.show()
        }
    }
}
