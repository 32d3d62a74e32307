/*
 * Opens the second block's ytfd SelectDialog on click. It reads the dialog from a Ref.ObjectRef,
 * which the secondary constructor fills with the dialog it is given.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

// 第二条提货提货方式
class TwoViewsYtfdDialogClickListener(private val ytfdSelectDialog: Ref.ObjectRef<SelectDialog>) : View.OnClickListener {
    /**
     * DockingOpenerBillActivity hands over the dialog itself.
     */
    constructor(ytfdSelectDialog: SelectDialog) : this(Ref.ObjectRef<SelectDialog>().apply { element = ytfdSelectDialog })

    override fun onClick(view: View) {
        // Skips show when the dialog is already open.
        if (!ytfdSelectDialog.element.isShowing) {
            ytfdSelectDialog.element.show()
        }
    }
}
