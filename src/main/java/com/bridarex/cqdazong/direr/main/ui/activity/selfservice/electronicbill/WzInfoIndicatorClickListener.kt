/*
 * Opens an indicator dialog anchored to showView when the view it listens on is clicked; the
 * dialog is read from a Ref.ObjectRef at click time.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog

import kotlin.jvm.internal.Ref

class WzInfoIndicatorClickListener(
    private val showDialog: Ref.ObjectRef<IndicatorDialog>,
    private val showView: View
) : View.OnClickListener {
    /**
     * DockingOpenerBillActivity hands over the dialog itself, already created.
     */
    constructor(showDialog: IndicatorDialog?, showView: View) : this(Ref.ObjectRef<IndicatorDialog>().apply { element = showDialog }, showView)

    override fun onClick(v: View?) {
        // With the secondary constructor, the ref is fixed at construction; a null passed there
        // throws here on click.
        showDialog.element!!.show(showView)
    }
}
