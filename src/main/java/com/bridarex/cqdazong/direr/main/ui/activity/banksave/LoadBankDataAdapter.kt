/*
 * Shows string options in a dialog; tapping one copies it into two fields, sideslip_pm inside the
 * activity's SideslipOneView panel and tv_seleter_pm on the page, then dismisses the
 * IndicatorDialog in showDialog.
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
 * 选项列表适配器，点击后填入侧滑栏和页面并关闭弹框
 */
class LoadBankDataAdapter(private val acitity:NewBankSaveQueriesAcitity, private val showDialog: Ref.ObjectRef<*>, private val pmshowList:Ref.ObjectRef<*>, layoutResId:Int, data: MutableList<String>):BaseQuickAdapter<String>(layoutResId, data){
    override fun convert(helper: BaseViewHolder, itemData: String) {
        helper.getView<TextView>(R.id.item_indicator_text).setText(""+itemData)
        helper.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object:View.OnClickListener{
            // SideslipOneView and showDialog.element must both be non-null when a row is tapped,
            // or the !! calls throw; the dialog is read per tap, so it may be assigned after
            // construction.
            override fun onClick(v: View?) {
                acitity.SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).setText(""+itemData)
                acitity.findViewById<AutoCompleteTextView>(R.id.tv_seleter_pm).setText(""+itemData)
                (showDialog.element as IndicatorDialog?)!!.dismiss()
            }

        })
    }

}
