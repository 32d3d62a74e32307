/*
 * Opens the ckfs SelectDialog on click. The dialog is kept in a Ref.ObjectRef, so the listener can
 * take either a shared holder or the dialog itself.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

// 第一条提货提货方式
class OneViewsCkfsDialogClickListener(private val ckfsSelectDialog: Ref.ObjectRef<SelectDialog>) : View.OnClickListener {
    /**
     * DockingOpenerBillActivity hands over the dialog itself.
     */
    constructor(ckfsSelectDialog: SelectDialog) : this(Ref.ObjectRef<SelectDialog>().apply { element = ckfsSelectDialog })

    override fun onClick(view: View) {
        // The isShowing check keeps a second tap from calling show on a dialog that is already
        // open.
        if (ckfsSelectDialog.element.isShowing.not()) {
            ckfsSelectDialog.element.show()
        }
    }
}
