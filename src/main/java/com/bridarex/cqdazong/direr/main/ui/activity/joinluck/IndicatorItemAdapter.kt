/*
 * Binds each string in the list into a row's text view. Tapping a row copies that string into the
 * given AutoCompleteTextView and dismisses the dialog held in the shared reference. That reference
 * is read only at click time, so its element must be set before any row is tapped.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.joinluck

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.internal.Ref

class IndicatorItemAdapter(
    private val setTextView: AutoCompleteTextView,
    private val showDialog: Ref.ObjectRef<IndicatorDialog>,
    private val showList: Ref.ObjectRef<MutableList<String>>?,
    item_indicator: Int,
    bank_search_list: MutableList<String>
) : BaseQuickAdapter<String>(item_indicator, bank_search_list) {

    override fun convert(
        holder: BaseViewHolder,
        item: String
    ) {
        holder!!.getView<TextView>(R.id.item_indicator_text).setText("" + item)
        // Each bind replaces the listener, so a recycled row always writes the string it currently
        // shows.
        holder!!.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setTextView.setText("" + item)
                showDialog.element!!.dismiss()
            }
        })
    }
}
