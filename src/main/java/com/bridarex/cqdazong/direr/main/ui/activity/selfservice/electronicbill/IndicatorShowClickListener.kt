package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import kotlin.jvm.internal.Ref

class IndicatorShowClickListener(private val showDialog: Ref.ObjectRef<IndicatorDialog>, private val showView: View) : View.OnClickListener {
    override fun onClick(view: View) {
        // Anchors the dialog at showView rather than the clicked view; element must already be
        // set.
        showDialog.element!!.show(showView)
    }
}
