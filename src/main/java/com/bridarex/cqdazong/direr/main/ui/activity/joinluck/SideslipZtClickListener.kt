package com.bridarex.cqdazong.direr.main.ui.activity.joinluck

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

class SideslipZtClickListener(private val ztselectDialog: SelectDialog) : View.OnClickListener{

    override fun onClick(v: View?) {
        // A tap while the dialog is open does not reopen it.
        if (!ztselectDialog.isShowing) {
            ztselectDialog.show()
        }
    }
}
