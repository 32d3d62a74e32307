/*
 * On click, shows the drop-down dialog held in the shared Ref at showView rather than at the
 * clicked view.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import kotlin.jvm.internal.Ref

/**
 * description：在指定控件处显示下拉弹出框
 */
internal class IndicatorShowClickListener(private val showDialog: Ref.ObjectRef<IndicatorDialog>, private val showView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // The element is read at click time and throws if still null.
        showDialog.element!!.show(showView)//设置显示
    }
}
