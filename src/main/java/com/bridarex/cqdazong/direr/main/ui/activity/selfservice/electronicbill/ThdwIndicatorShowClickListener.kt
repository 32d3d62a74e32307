/*
 * Tapping opens the indicator dialog anchored at showView. The dialog is read from the ObjectRef
 * at click time, so it must be set first.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog

import kotlin.jvm.internal.Ref

internal class ThdwIndicatorShowClickListener(private val showDialog: Ref.ObjectRef<IndicatorDialog>,private val showView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        showDialog.element!!.show(showView)
    }
}
