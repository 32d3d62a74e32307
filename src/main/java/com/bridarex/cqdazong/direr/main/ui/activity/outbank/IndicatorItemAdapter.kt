/*
 * Binds each string of the list into an indicator row. Tapping a row copies that string into the
 * given text field and then closes the dialog held in the shared reference, so the row click both
 * selects a value and closes the picker.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.internal.Ref

class IndicatorItemAdapter (
	private val setTextView: AutoCompleteTextView,
	private val showDialog: Ref.ObjectRef<IndicatorDialog?>,
	private val showList: Ref.ObjectRef<MutableList<String>>, layoutResId: Int, data: MutableList<String>?) : BaseQuickAdapter<String>(layoutResId, data) {
	
	override fun convert(holder: BaseViewHolder, item: String) {
		holder.getView<TextView>(R.id.item_indicator_text).text = ""+item
		
		holder.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object :View.OnClickListener{
			override fun onClick(p0: View?) {
				setTextView.setText(""+item)
				
				// The reference is read at tap time and must hold a dialog by then, because !!
				// throws when it is null.
				showDialog.element!!.dismiss()
			}
		})
	}
}
