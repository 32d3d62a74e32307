/*
 * Shows the IndicatorDialog from a shared Ref.ObjectRef on click and passes showView to its show
 * method; the clicked view itself is unused.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import kotlin.jvm.internal.Ref

/**
 * 类名：IndicatorShowClickListener
 * 作用：一个点击弹窗
 */
class IndicatorShowClickListener : View.OnClickListener
{
    // This field keeps the holder rather than the dialog, so the dialog can be assigned after this
    // listener is built.
    private val showDialog: Ref.ObjectRef<IndicatorDialog>
    private val showView: View

    internal constructor(showDialog:  Ref.ObjectRef<IndicatorDialog>, showView: View)
    {
        this.showDialog = showDialog
        this.showView = showView
    }

    override fun onClick(view: View)
    {
        showDialog.element!!.show(showView)
    }

}
