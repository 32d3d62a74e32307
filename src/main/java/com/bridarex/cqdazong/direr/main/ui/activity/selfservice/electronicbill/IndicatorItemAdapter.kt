/*
 * Fills each list row with one string; tapping a row copies that string into the auto-complete
 * field and closes the indicator dialog held in the shared reference, so one tap both sets the
 * text and ends the dialog.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.jvm.internal.Ref

class IndicatorItemAdapter(
    private val setTextView: AutoCompleteTextView,
    private val showDialog: Ref.ObjectRef<*>,
    private val showList: Ref.ObjectRef<*>,
    layoutResId: Int,
    data: List<String>
) : BaseQuickAdapter<String>(layoutResId, data) {
    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
        viewHolder.getView<TextView>(R.id.item_indicator_text).text = "" + itemData
        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
            setTextView.setText("" + itemData)
            // The dialog is read only at tap time, so it may be assigned after the adapter is
            // built; a null element makes the !! throw.
            val element = showDialog.element as IndicatorDialog?
            element!!.dismiss()
        }
    }

}
