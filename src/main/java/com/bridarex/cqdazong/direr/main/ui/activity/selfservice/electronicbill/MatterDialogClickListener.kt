/*
 * On click, fills the shared SelectMatterDialog with filter and row context, then shows it through
 * the activity's fragment manager.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectMatterDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity.AccountBookQueriesItemEntity
import kotlin.jvm.internal.Ref

class MatterDialogClickListener(
    private val outer: CenterItemAdapter,
    private val selectMatterDialog: Ref.ObjectRef<SelectMatterDialog>,
    private val itemData: AccountBookQueriesItemEntity,
    private val position: Int
) : View.OnClickListener{
    override fun onClick(v: View?) {

        (selectMatterDialog?.element as SelectMatterDialog).setDialogInfo("${outer.activity.twoMapList.get(outer.activity.findViewById<TextView>(R.id.tv_select_two).text.toString())}",itemData!!.accountpage_id,itemData!!.XuHaoTwo,"${outer.activity.oneMapList.get(outer.activity.findViewById<TextView>(R.id.tv_select_one).text.toString())}","${itemData!!.customer_id}","${position}")
        (selectMatterDialog?.element as SelectMatterDialog).show(outer.activity.fragmentManager, "")
    }
}
