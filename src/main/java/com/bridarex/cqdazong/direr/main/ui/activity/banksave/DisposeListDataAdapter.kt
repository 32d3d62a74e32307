/*
 * Renders each string option into item_indicator_text; tapping a row writes that string into the
 * activity's head_result_sx field and dismisses the IndicatorDialog held in showDialog.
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
 * 选项列表适配器，点击后填入所选项并关闭弹框
 */
class DisposeListDataAdapter(private val acitity:NewBankSaveQueriesAcitity, private val showDialog:Ref.ObjectRef<*>, private val resultShowList:Ref.ObjectRef<*>, layoutResId:Int, data: MutableList<String>):BaseQuickAdapter<String>(layoutResId, data){
    override fun convert(helper: BaseViewHolder, itemData: String) {
        helper.getView<TextView>(R.id.item_indicator_text).setText(""+itemData)
        helper.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object:View.OnClickListener{
            // showDialog.element is read at tap time, so the dialog may be stored after this
            // adapter is built, but it must be set by the first tap or the !! throws.
            override fun onClick(v: View?) {
                acitity.findViewById<AutoCompleteTextView>(R.id.head_result_sx).setText(""+itemData)
                (showDialog.element as IndicatorDialog?)!!.dismiss()
            }

        })
    }

}
