/*
 * Shows the string picked in a SelectDialog in the tv_select_ckfs TextView.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

/**
 * 作用：选择结果的监听器，设置到tv_select_ckfs上！
 */
class CkfsSelectListener(private val view: View) : SelectDialog.OnSelectCListener {
    override fun onClick(selectStr: String) {
        // The id is looked up under view on each pick, so view must contain it.
        view.findViewById<TextView>(R.id.tv_select_ckfs).text = "" + selectStr
    }
}
