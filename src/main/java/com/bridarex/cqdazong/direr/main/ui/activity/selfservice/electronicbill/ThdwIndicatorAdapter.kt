/*
 * Shows each option string as a popup row. A new ThdwIndicatorItemClickListener is created on
 * every bind, so a recycled row always acts on the option it currently displays. The listener
 * reaches the activity, the target text field and the dialog reference through this adapter's
 * public properties.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.jvm.internal.Ref

/**
 * Adapter for the indicator popup's option list. Taps on a row go to
 * ThdwIndicatorItemClickListener, which writes into setTextView and dismisses showDialog.
 */
class ThdwIndicatorAdapter internal constructor(
    val activity: NewOpenerBillActivity,
    val setTextView: AutoCompleteTextView,
    val showDialog: Ref.ObjectRef<IndicatorDialog?>,
    private val showList: ArrayList<String>,
    layoutResId: Int,
    data: List<String>
) : BaseQuickAdapter<String>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, itemData: String) {
        helper.getView<TextView>(R.id.item_indicator_text).text = "" + itemData
        helper.getView<TextView>(R.id.item_indicator_text).setOnClickListener(ThdwIndicatorItemClickListener(this,itemData))
    }
}
