/*
 * On click, calls show on the IndicatorDialog held in showDialog with showView as the anchor; the
 * ObjectRef is read per click, so element must be set before then.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.banksave

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import kotlin.jvm.internal.Ref

/**
 * 点击后在指定视图处弹出选项框
 */
class ShowIndicatorDialogClickListener(private val showDialog: Ref.ObjectRef<*>, private val showView:View) : View.OnClickListener{
    override fun onClick(v: View?) {
        (showDialog.element as IndicatorDialog?)!!.show(showView)
    }

}
