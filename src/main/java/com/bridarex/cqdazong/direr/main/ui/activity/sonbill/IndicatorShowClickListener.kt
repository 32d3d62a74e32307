/*
 * On each click, takes the indicator dialog from its Ref and calls show with the stored view
 * instead of the clicked one. The dialog must be assigned before the first click.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.sonbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog

import kotlin.jvm.internal.Ref

internal class IndicatorShowClickListener//指标设置下拉框
(private val showDialog: Ref.ObjectRef<IndicatorDialog?>, private val showView: View) : View.OnClickListener {

    override fun onClick(v: View) {
        showDialog.element!!.show(showView)
    }

}
