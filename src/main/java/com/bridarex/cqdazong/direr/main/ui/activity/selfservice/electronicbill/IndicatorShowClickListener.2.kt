/*
 * Shows the indicator dialog from the shared reference, anchored on showView, on each click.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog

import kotlin.jvm.internal.Ref

class IndicatorShowClickListener(private val showDialog:Ref.ObjectRef<*>,private val showView:View):View.OnClickListener {
    override fun onClick(v: View?) {
        // Read at click time; a null element makes the !! throw.
        val element = showDialog.element as IndicatorDialog?
        element!!.show(showView)
    }

}
