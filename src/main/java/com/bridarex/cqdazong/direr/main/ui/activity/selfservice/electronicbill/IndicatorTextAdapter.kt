/*
 * Binds a list of strings into item_indicator_text rows shown in an IndicatorDialog. Tapping a row
 * copies its string into the given AutoCompleteTextView and dismisses the dialog held in the
 * shared Ref, so one tap both fills the field and closes the picker.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.jvm.internal.Ref

class IndicatorTextAdapter( private val setTextView: AutoCompleteTextView,private val showDialog:Ref.ObjectRef<IndicatorDialog?>,private val showList: ArrayList<String>,layoutResId: Int, data: MutableList<String>?)
    : BaseQuickAdapter<String>(layoutResId, data) {
    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
        viewHolder.getView<TextView>(R.id.item_indicator_text).setText("" + itemData)

        // The listener is set again on every bind, so a recycled row always captures the string it
        // currently shows, not an earlier one.
        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                setTextView.setText("" + itemData)
                showDialog.element!!.dismiss()
            }

        })
    }
}
