/*
 * List adapter that shows each string as a row of an indicator dialog. Tapping a row writes that
 * string into the target text view and dismisses the dialog held in the shared reference.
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

internal class IndicatorItemAdapter(setTextView: AutoCompleteTextView, showDialog: Ref.ObjectRef<IndicatorDialog>, showList: Ref.ObjectRef<List<String>>, indicatorItemLayout: Int, list: List<String>)
    : BaseQuickAdapter<String>(indicatorItemLayout, list) {
    private val setTextView: AutoCompleteTextView
    /**
     * Read through element only when a row is tapped, so the dialog may be assigned after this
     * adapter is built, but it must be set before the first tap.
     */
    private val showDialog: Ref.ObjectRef<IndicatorDialog>
    private val showList: Ref.ObjectRef<List<String>>

    init {
        this.setTextView = setTextView
        this.showDialog = showDialog
        this.showList = showList
    }
    override fun convert(helper: BaseViewHolder, item: String) {
        val item_indicator_text = helper.getView<TextView>(R.id.item_indicator_text)
        item_indicator_text.text = "" + item
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item, so a recycled row writes the item it currently shows.
        item_indicator_text.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                setTextView.setText("" + item)
                showDialog.element.dismiss()
            }

        })
    }
}
