/*
 * Deletes one row from the activity's center list by rebuilding it. Each row's on-screen inputs
 * are written back into its entity and collected in centerRvDataBf, the deleted row is dropped,
 * and datas is refilled from that backup. The row's entries are then removed from the activity's
 * XuHaoTwo-keyed maps. All state lives on outer.activity, so centerRvDataBf must be empty when a
 * click starts.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity.AccountBookQueriesItemEntity
import com.zhy.adapter.recyclerview.base.ViewHolder

class DeleteItemClickListener(
    private val outer: CenterItemAdapter,
    private val viewHolder: ViewHolder,
    private val itemData: AccountBookQueriesItemEntity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Deleting the last remaining row resets centerDataFlag to 0.
        if (outer.activity.centerRvAdapter!!.datas.size == 1){
            outer.activity.centerDataFlag = 0
        }

        // This is issued before datas changes; the notifyDataSetChanged below redraws the whole
        // list afterwards.
        outer.activity.centerRvAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
        // 将各条目输入框中的内容写回数据，并备份到 centerRvDataBf
        for (i in 0..(outer.activity.centerRvAdapter!!.datas.size-1)){
            // Views are keyed by XuHaoTwo as a string. Rows with no entry, or with one view or
            // fewer, are not backed up, so they drop out of the rebuilt list.
            val viewMapList: List<View>? =
                outer.activity.centerViewMapList[""+(outer.activity.centerRvAdapter!!.datas[i] as AccountBookQueriesItemEntity).XuHaoTwo]
            if (viewMapList != null) {
                if (viewMapList.size > 1) {
                    // Fixed slot order: 0 chppc, 1 yt, 2 js, 3 zl, 4 the selector text, 5 tdh;
                    // slot 0 is read but never written back.
                    val tv_addItem_chppc: TextView = viewMapList[0] as TextView
                    val tv_addItem_yt: TextView = viewMapList[1] as TextView
                    val atv_addItem_zl: AutoCompleteTextView = viewMapList[3] as AutoCompleteTextView
                    val atv_addItem_js: AutoCompleteTextView = viewMapList[2] as AutoCompleteTextView
                    val tv_cchTxt: TextView = viewMapList[4] as TextView
                    val atv_addItem_tdh: AutoCompleteTextView = viewMapList[5] as AutoCompleteTextView

                    (outer.activity.centerRvAdapter!!.datas[i] as AccountBookQueriesItemEntity).item_ytfd = tv_addItem_yt.text.toString()
                    (outer.activity.centerRvAdapter!!.datas[i] as AccountBookQueriesItemEntity).item_ytjs = atv_addItem_js.text.toString()
                    (outer.activity.centerRvAdapter!!.datas[i] as AccountBookQueriesItemEntity).item_ytzl = atv_addItem_zl.text.toString()
                    (outer.activity.centerRvAdapter!!.datas[i] as AccountBookQueriesItemEntity).item_khtdh = atv_addItem_tdh.text.toString()
                    (outer.activity.centerRvAdapter!!.datas[i] as AccountBookQueriesItemEntity).item_seleterShowText = tv_cchTxt.text.toString()
                    // The row being deleted is also backed up here when it has views;
                    // remove(itemData) takes it out again.
                    outer.activity.centerRvDataBf.add(outer.activity.centerRvAdapter!!.datas[i])
                }
            }
        }

        // Example: rows A, B, C with B deleted leave A, B, C in the backup, then A, C after this
        // remove, and datas becomes A, C.
        outer.activity.centerRvDataBf.remove(itemData)
        outer.activity.centerRvAdapter!!.datas.clear()
        outer.rootView.findViewById<RecyclerView>(R.id.center_rv).removeAllViews()
        outer.activity.centerRvAdapter!!.datas.addAll(outer.activity.centerRvDataBf)
        outer.activity.centerRvAdapter!!.notifyDataSetChanged()
        // Emptied so the next delete starts from an empty backup.
        outer.activity.centerRvDataBf.clear()
        if (outer.activity.selectSubstanceDialog != null ){
            // The dialog selection is cleared by XuHao, not by XuHaoTwo.
            outer.activity.selectSubstanceDialog?.deltSelterItem(itemData.XuHao)
        }

        
        // Only 指定管理 rows touch the other maps: centerSwMapList when measure_way is 标识,
        // centerCchMapList otherwise, plus centerMapList.
        if (itemData.manage_way == "指定管理"){
            if (itemData.measure_way == "标识"){
                outer.activity.centerSwMapList.remove(itemData.XuHaoTwo)
            }else{
                outer.activity.centerCchMapList.remove(itemData.XuHaoTwo)
            }
            outer.activity.centerMapList?.remove(itemData.XuHaoTwo)
        }
        // The view-list entry goes for every deleted row, whatever its manage_way.
        outer.activity.centerViewMapList?.remove(itemData.XuHaoTwo)

    }
}
