/*
 * Binds each string of a list into a row of an IndicatorDialog, and gives every row a listener
 * that fills the activity's form when tapped. The dialog is reached through a shared
 * Ref.ObjectRef. A listener made during binding can therefore dismiss a dialog that was built
 * after the adapter.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.internal.Ref

// 点击指示器的item后的数据
class IndicatorAdapter(val activity: DockingOpenerBillActivity,val setTextView: AutoCompleteTextView, val showDialog: Ref.ObjectRef<IndicatorDialog>, val showList: ArrayList<String>, layoutResId: Int, data: List<String>) : BaseQuickAdapter<String>(layoutResId, data) {
    /**
     * DockingOpenerBillActivity hands over a function that returns the dialog once it is created.
     */
    constructor(activity: DockingOpenerBillActivity, setTextView: AutoCompleteTextView, showDialog: () -> IndicatorDialog?, showList: ArrayList<String>, layoutResId: Int, data: List<String>)
            : this(activity, setTextView, Ref.ObjectRef<IndicatorDialog>(), showList, layoutResId, data) {
        // This body runs after the primary constructor, including the null initializer of
        // dialogOf, so the supplier stored here is kept.
        dialogOf = showDialog
    }

    private var dialogOf: (() -> IndicatorDialog?)? = null

    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
        // With the lambda constructor, the holder is refreshed from the supplier on every bind, so
        // it holds the dialog once the activity has created it.
        dialogOf?.let { showDialog.element = it() }
        viewHolder.getView<TextView>(R.id.item_indicator_text).text = "" + itemData
        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener(IndicatorItemClickListener(this,itemData))
    }

}
