/*
 * Fills each row with its string, and a tap on the row text writes that string into the target
 * AutoCompleteTextView and dismisses the IndicatorDialog stored in a Ref.ObjectRef holder, so
 * picking an entry also closes the list.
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
 *
 *     类     名 :com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ModificationBillIndicatorAdapter
 *     描         述 :电子票据修改-Indicator列表适配器，点击条目时填入输入框并关闭对话框
 */
class ModificationBillIndicatorAdapter(private val setTextView: AutoCompleteTextView,
                                       private val showDialog: Ref.ObjectRef<Any>,
                                       private val showList: ArrayList<*>,
                                       layoutResId: Int, data: List<String>)
    : BaseQuickAdapter<String>(layoutResId, data) {

    /**
     * Called for each bound row; setOnClickListener replaces any listener left on a recycled view,
     * so the tap always uses this row's item.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.item_indicator_text).text = "" + item
        helper.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
            setTextView.setText("" + item)
            (showDialog.element as IndicatorDialog?)!!.dismiss()
        }
    }
}
