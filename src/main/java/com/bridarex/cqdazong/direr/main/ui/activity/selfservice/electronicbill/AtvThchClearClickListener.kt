/*
 * Clears the atv_opb_thch field under rootView on click.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import com.bridarex.cqdazong.direr.R

/** 清空 atv_opb_thch 输入框 */
class AtvThchClearClickListener(private val rootView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        val atvThch = rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch)
        // The text is logged under the dev_view tag before clearing, so the log shows what was
        // removed.
        Log.d("dev_view", atvThch.text.toString())
        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setText("")
    }
}
