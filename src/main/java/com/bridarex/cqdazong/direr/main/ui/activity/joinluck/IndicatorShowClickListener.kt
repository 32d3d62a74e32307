/*
 * On click, shows the dialog held in the shared reference at the given view; the reference must be
 * filled first.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.joinluck

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import kotlin.jvm.internal.Ref

class IndicatorShowClickListener(private val showDialog: Ref.ObjectRef<IndicatorDialog>, private val showView: View?) : View.OnClickListener{

    override fun onClick(p0: View?) {
        showDialog.element!!.show(showView)
    }
}
