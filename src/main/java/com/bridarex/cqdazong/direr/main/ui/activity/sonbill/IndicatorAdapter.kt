/*
 * Renders each indicator string as a list row. Tapping a row copies that text into the given
 * auto-complete field and closes the indicator dialog, so one tap both selects and dismisses.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.sonbill

import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.jvm.internal.Ref

class IndicatorAdapter// 指标设置适配器
/**
 * i is handed to BaseQuickAdapter as the row layout, together with the backing list.
 */
internal constructor(private val setTextView: AutoCompleteTextView, private val showDialog: Ref.ObjectRef<IndicatorDialog?>, private val showList: Ref.ObjectRef<*>, i: Int, list: MutableList<String>) : BaseQuickAdapter<String>(i, list as MutableList<String>?) {

    override fun convert(helper: BaseViewHolder, item: String) {

        helper.getView<TextView>(R.id.item_indicator_text).text = "" + item
        helper.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
            setTextView.setText("" + item)
            // The dialog is read from its Ref at tap time, so it must already be assigned when any
            // row is tapped.
            showDialog.element!!.dismiss()
        }

    }
}
