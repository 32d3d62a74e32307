/*
 * Shows the indicator dialog next to a fixed view on click. The dialog comes from a shared
 * reference read only at click time, so it may be filled after construction.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import kotlin.jvm.internal.Ref

class IndicatorClickListener(private val showDialog: Ref.ObjectRef<IndicatorDialog?>,private val showView: View) : View.OnClickListener {
	override fun onClick(p0: View?) {

		showDialog.element!!.show(showView)
	}
}
