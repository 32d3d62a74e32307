/*
 * Binds each string of the list into a drop-down row. Tapping a row copies that string into the
 * target AutoCompleteTextView and dismisses the dialog held in the shared Ref.ObjectRef. Because
 * the Ref is read only inside the click handler, its dialog can be assigned after this adapter is
 * built.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.internal.Ref

/**
 * description：下拉列表适配器
 */
internal class IndicatorAdapter(//选中后要设置文字的控件
        private val setTextView: AutoCompleteTextView//弹出框
        , private val showDialog: Ref.ObjectRef<IndicatorDialog>//数据源
        , private val showList: Ref.ObjectRef<*>, layoutResId: Int, data: List<String>) : BaseQuickAdapter<String>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.item_indicator_text).text = "" + item
        helper.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
            setTextView.setText("" + item)// 改变TextView文字
            // The Ref's element must be set before any row is tapped, or the !! throws.
            showDialog.element!!.dismiss()// 隐藏弹出框
        }
    }
}
