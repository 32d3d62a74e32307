/*
 * Click listener that shows the indicator dialog from a shared reference, anchored to showView.
 * The element is read on each click, so a dialog may be assigned after construction.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog

import kotlin.jvm.internal.Ref

class IndicatorShowClickListener(showDialog: Ref.ObjectRef<IndicatorDialog>, showView: View) : View.OnClickListener {
    private val showDialog: Ref.ObjectRef<IndicatorDialog>
    private val showView: View

    init {
        this.showDialog = showDialog
        this.showView = showView
    }

    override fun onClick(v: View) {
        showDialog.element.show(showView)
    }

}
