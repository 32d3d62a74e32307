package com.bridarex.cqdazong.direr.main.ui.activity.joinluck

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

class BankSelectClickListener(private val ztselectDialog: Ref.ObjectRef<SelectDialog>) : View.OnClickListener{

    override fun onClick(v: View?) {
        // The dialog is read through the Ref at click time, so it must be assigned first.
        if (!ztselectDialog.element!!.isShowing) {
            ztselectDialog.element!!.show()
        }
    }
}
