/*
 * On each click, shows the IndicatorDialog held in a Ref.ObjectRef and passes showView to its show
 * method. The holder is read at click time, so the dialog may be set after this listener is built.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog

import kotlin.jvm.internal.Ref

/**
 *
 *     类     名 :com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ModificationBillIndicatorShowClickListener
 *     描         述 : 电子票据修改-显示Indicator的点击事件
 */
class ModificationBillIndicatorShowClickListener( private val showDialog: Ref.ObjectRef<Any>,
                                                  private val showView: View ) : View.OnClickListener {
    override fun onClick(v: View?) {
        (showDialog.element as IndicatorDialog?)!!.show(showView)

    }

}
