/*
 * Selection callback for a SelectDialog that writes the chosen string into a text view of the
 * bound row, found by numeric id.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.widget.TextView
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.zhy.adapter.recyclerview.base.ViewHolder

class HolderSelectTextListener(private val viewHolder: ViewHolder) : SelectDialog.OnSelectCListener {
    override fun onClick(selectStr: String) {
        viewHolder.getView<TextView>(2131231726).text = "${selectStr}"
    }
}
