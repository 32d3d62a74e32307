/*
 * A tap re-enables the row's quantity and number fields, even if a "实物主键" selection had locked
 * them. It then fills the transport dialog and shows it. The dialog receives ids looked up by the
 * current texts of tv_select_two and tv_select_one, along with the row's accountpage_id, XuHaoTwo,
 * customer_id and adapter position. These header texts are read at click time, not at bind time,
 * so changing a header later affects which ids a row sends.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectTransportDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlin.jvm.internal.Ref

internal class TransportDialogClickListener(private val adapter: CenterItemAdapter,
                                                 private val viewHolder: ViewHolder,
                                                 private val selectTransportDialog: Ref.ObjectRef<SelectTransportDialog>,
                                                 private val itemData: AccountBookQueriesEntity.AccountBookQueriesItemEntity,
                                                 private val position: Int ) : View.OnClickListener {
    override fun onClick(v: View) {
        viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).isEnabled = true
        viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).isEnabled = true
        selectTransportDialog.element!!.setDialogInfo(
            "" + adapter.activity.twoMapList[adapter.activity.findViewById<TextView>(R.id.tv_select_two).text
                    .toString()],
            itemData.accountpage_id, itemData.XuHaoTwo,
            ""
                    + adapter.activity.oneMapList[adapter.activity.findViewById<TextView>(R.id.tv_select_one).text
                    .toString()], "" + itemData.customer_id, "" + position)
        selectTransportDialog.element!!.show(adapter.activity.fragmentManager, "")
    }}
