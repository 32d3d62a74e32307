/*
 * The clicked view is ignored and the dialog is always anchored at the fixed showView. The Ref
 * must hold a dialog by the first click, despite its nullable type.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog

import kotlin.jvm.internal.Ref

/**
 * 点击时在showView处显示IndicatorDialog
 */
internal class IndicatorShowClickListener(private val showDialog: Ref.ObjectRef<IndicatorDialog?>, private val showView: View) : View.OnClickListener {
    override fun onClick(view: View?) {
        showDialog.element!!.show(showView)
    }
}
