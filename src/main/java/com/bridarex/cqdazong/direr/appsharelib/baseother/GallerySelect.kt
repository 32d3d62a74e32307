/*
 * Keeps radio-button dots in step with a paging list by checking one dot for each selected item.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.view.View
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * GalleryView 翻页时选中对应的圆点：第 position 项对应第 position % size 个圆点
 */
class GallerySelect(private val size: Int, private val radioGroup: RadioGroup) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The guard prevents modulo by zero. For example, position 7 with size 5 and 3 buttons
        // gives 7 % 5 = 2, then 2 % 3 = 2, so the third button is checked.
        if (size > 0 && radioGroup.childCount > 0) {
            (radioGroup.getChildAt(position % size % radioGroup.childCount) as RadioButton).isChecked = true
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
