/*
 * Fills the rows of an indicator dialog with strings. Tapping a row copies its string into the
 * AutoCompleteTextView and dismisses the dialog. The dialog is held in a shared Ref.ObjectRef, so
 * the adapter can exist before the dialog does. The secondary constructor takes a supplier instead
 * of a dialog, and binding re-reads that supplier into the ref.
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

class WzInfoIndicatorAdapter(private val setTextView: AutoCompleteTextView, private val showDialog: Ref.ObjectRef<IndicatorDialog>, private val showList: Ref.ObjectRef<MutableList<String>>,layoutResId: Int, data: MutableList<String>?) : BaseQuickAdapter<String>(layoutResId, data) {
    /**
     * DockingOpenerBillActivity hands over a function that returns the dialog once it is created,
     * and the list itself.
     */
    constructor(setTextView: AutoCompleteTextView, showDialog: () -> IndicatorDialog?, showList: MutableList<String>, layoutResId: Int, data: MutableList<String>?)
            : this(setTextView, Ref.ObjectRef<IndicatorDialog>(), Ref.ObjectRef<MutableList<String>>().apply { element = showList }, layoutResId, data) {
        // The ref starts empty here; it stays empty until a row is bound.
        dialogOf = showDialog
    }

    /**
     * Null when the primary constructor is used; the caller must then fill the showDialog ref
     * itself.
     */
    private var dialogOf: (() -> IndicatorDialog?)? = null

    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
        // Each bind overwrites the ref with whatever the supplier returns now, including null.
        dialogOf?.let { showDialog.element = it() }
        val text = viewHolder.getView<TextView>(R.id.item_indicator_text)
        text.text = "$itemData"
        text.setOnClickListener {
            //点击以后隐藏dialog
            setTextView.setText("$itemData")
            // Throws NullPointerException if the ref still holds null when the row is clicked.
            showDialog.element!!.dismiss()
        }
    }
}
