/*
 * Shows the indicator dialog anchored at the given view on each click, reading the reference at
 * click time so it may be filled later.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog

import kotlin.jvm.internal.Ref

/**
 * 描述：点击后在指定控件处显示指示弹窗
 */
class IndicatorClickListener(private val showDialog: Ref.ObjectRef<IndicatorDialog?>,private val showView:View):View.OnClickListener {
    override fun onClick(view: View?) {
        showDialog.element!!.show(showView)
    }
}
