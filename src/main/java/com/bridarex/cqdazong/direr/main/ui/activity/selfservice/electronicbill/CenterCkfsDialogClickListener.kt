/*
 * On click, shows the SelectDialog held in the Ref unless it is already showing. The Ref is read
 * on every click, so its element must be set before the first click.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

class CenterCkfsDialogClickListener(private val ckfsSelectDialog: Ref.ObjectRef<SelectDialog>): View.OnClickListener {
    override fun onClick(view: View?) {
        if (!ckfsSelectDialog.element!!.isShowing){
            ckfsSelectDialog.element!!.show()
        }
    }
}
