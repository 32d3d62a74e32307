/*
 * Asks the activity to recompute a row through calcNumOrWeigth in "preQuantity" mode after each
 * edit of its tv_center_rv_ytzl field; the other two callbacks do nothing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity.AccountBookQueriesItemEntity
import com.zhy.adapter.recyclerview.base.ViewHolder

class PreQuantityTextWatcher(
    private val outer: CenterItemAdapter,
    private val viewHolder: ViewHolder,
    private val itemData: AccountBookQueriesItemEntity
) : TextWatcher {
    // tv_center_rv_ytzl 有焦点时，输入后重新计算
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
    override fun afterTextChanged(s: Editable?) {
        // Only edits made while ytzl holds focus count, so text set on it while another view such
        // as ytjs is focused passes without a recompute.
        if (viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).hasFocus()) {
            // Both views are passed; only the mode string differs from PreNumberTextWatcher's
            // call.
            outer.activity.calcNumOrWeigth(
                "preQuantity",
                itemData!!,
                viewHolder.getView<TextView>(R.id.tv_center_rv_ytjs),
                viewHolder.getView<TextView>(R.id.tv_center_rv_ytzl)
            )
        }
    }
}
