/*
 * Binds each string in the list to a row's text view; tapping a row writes that string into the
 * auto-complete field and dismisses the indicator dialog held in the shared reference.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.jvm.internal.Ref

/**
 * 描述：指示弹窗的列表适配器，点击条目后填入输入框并关闭弹窗
 */
class IndicatorAdapter(private val setTextView:AutoCompleteTextView, private val showDialog: Ref.ObjectRef<IndicatorDialog?>,private val showList:Ref.ObjectRef<*>,layoutResId: Int, data: List<String>):BaseQuickAdapter<String>(layoutResId,data){
    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
        viewHolder.getView<TextView>(R.id.item_indicator_text).text = ""+itemData
        // A fresh listener is set on every bind and captures this item, so a reused row always
        // writes its current item rather than one from an earlier bind.
        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                setTextView.setText(""+itemData)
                // The reference must hold a dialog by the time a row is tapped, or the !! throws.
                showDialog.element!!.dismiss()
            }

        })
    }

}
