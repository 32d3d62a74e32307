/*
 * Shows the SelectDialog stored in the Ref when clicked, but only if it is not already showing.
 * The element is looked up on each click and must be non-null by then.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

class ItemCkfsDialogClickListener(private val ckfsSelectDialog: Ref.ObjectRef<SelectDialog>): View.OnClickListener {
    override fun onClick(view: View?) {
        if (!ckfsSelectDialog.element!!.isShowing){
            ckfsSelectDialog.element!!.show()
        }
    }

}
