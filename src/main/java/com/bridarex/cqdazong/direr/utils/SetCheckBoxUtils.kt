package com.bridarex.cqdazong.direr.utils

import android.widget.CheckBox

/**
 * 一组 CheckBox 当作单选使用
 */
object SetCheckBoxUtils {

    /** 只勾选第 position 个（从 1 数起），其余取消勾选 */
    fun checkboxSingleChoose(one: CheckBox, two: CheckBox, three: CheckBox, four: CheckBox, five: CheckBox, position: Int) {
        listOf(one, two, three, four, five).forEachIndexed { i, box -> box.isChecked = i + 1 == position }
    }
}
