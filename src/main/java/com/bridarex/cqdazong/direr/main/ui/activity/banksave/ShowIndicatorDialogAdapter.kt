/*
 * Each row shows one string, and tapping it writes that string into the AutoCompleteTextView
 * passed in and dismisses the IndicatorDialog held in showDialog, so one adapter serves any target
 * field.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.banksave

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.internal.Ref

/**
 * 选项弹框适配器，点击后填入所选项并关闭弹框
 */
class ShowIndicatorDialogAdapter(private val setTextView:AutoCompleteTextView, private val showDialog: Ref.ObjectRef<*>, private val showList:Ref.ObjectRef<*>, layoutResId:Int, data: MutableList<String>):BaseQuickAdapter<String>(layoutResId, data){
    override fun convert(helper: BaseViewHolder, itemData: String) {
        helper.getView<TextView>(R.id.item_indicator_text).setText(""+itemData)
        helper.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object:View.OnClickListener{
            // The dialog is looked up through the ObjectRef on each tap, so it can be created
            // after this adapter, but a null element makes the !! throw.
            override fun onClick(v: View?) {
                setTextView.setText(""+itemData)
                (showDialog.element as IndicatorDialog?)!!.dismiss()
            }

        })
    }

}
