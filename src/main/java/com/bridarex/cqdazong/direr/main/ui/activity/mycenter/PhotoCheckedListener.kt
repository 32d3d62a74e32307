/*
 * Matisse check-state listener whose callback ignores the checked flag and does nothing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import com.zhihu.matisse.listener.OnCheckedListener

class PhotoCheckedListener internal constructor() : OnCheckedListener {
    override fun onCheck(isChecked: Boolean) {
    }
}
