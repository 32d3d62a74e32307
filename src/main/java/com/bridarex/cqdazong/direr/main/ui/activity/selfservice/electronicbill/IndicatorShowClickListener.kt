/*
 * Opens an IndicatorDialog anchored at showView when the listener's view is clicked.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import kotlin.jvm.internal.Ref

class IndicatorShowClickListener(private val showDialog: Ref.ObjectRef<IndicatorDialog>, private val showView: View) : View.OnClickListener {
    /**
     * DockingOpenerBillActivity hands over the dialog itself, already created.
     */
    constructor(showDialog: IndicatorDialog?, showView: View) : this(Ref.ObjectRef<IndicatorDialog>().apply { element = showDialog }, showView)

    override fun onClick(view: View) {
        // The dialog is read from the holder at click time. The secondary constructor wraps an
        // existing dialog in a fresh holder, so it never sees later changes to another holder.
        showDialog.element!!.show(showView)
    }
}
