/*
 * Binds each AccountBookQueriesItemEntity to a recycler row: it builds a summary text from the
 * entity's fields, restores the editable values kept in its item_* fields, and attaches click
 * listeners for the limit selector, the matter and transport dialogs and delete. Rows are
 * recycled, so each bind resets state that an earlier row may have left behind: text watchers,
 * enabled flags, panel visibility and text. Quantity and number watchers are added only after the
 * fields have been refilled, and only for rows whose measure_way is "检尺" and whose supplies is
 * "螺纹钢". Which selection panels are visible depends on manage_way and measure_way.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.content.Context
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectMatterDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectTransportDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlin.jvm.internal.Ref

/**
 * Adapter for the item list. Each bind registers the row's value views in
 * activity.centerViewMapList under the row's XuHaoTwo.
 */
class CenterItemAdapter internal constructor(
    val activity: NewOpenerBillActivity,
    val rootView: View,
    context: Context,
    layoutId: Int,
    datas: List<AccountBookQueriesEntity.AccountBookQueriesItemEntity>
) : CommonAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>(context, layoutId, datas) {
    override fun convert(viewHolder: ViewHolder, itemData: AccountBookQueriesEntity.AccountBookQueriesItemEntity, position: Int) {
        viewHolder.getView<TextView>(R.id.tv_item_rv_info_no).text = "" + itemData.XuHaoTwo
        // The fields are joined in a fixed order: a newline after customer, "*" between the three
        // norm fields, and four spaces between the others. Each field is passed with an empty
        // fallback, so every separator is still there when a field is missing. For example, norms
        // "12", missing and "9" give "12**9".
        viewHolder.getView<TextView>(R.id.item_tv_info_message).text = ((DataConvertUtils.StringIsNullConvert(itemData.customer, "")
                + "\n" + DataConvertUtils.StringIsNullConvert(itemData.supplies, "") + "    "
                + DataConvertUtils.StringIsNullConvert(itemData.norm_one, "") + "*"
                + DataConvertUtils.StringIsNullConvert(itemData.norm_two, "") + "*"
                + DataConvertUtils.StringIsNullConvert(itemData.norm_three, "") + "    "
                + DataConvertUtils.StringIsNullConvert(itemData.material, "") + "    "
                + DataConvertUtils.StringIsNullConvert(itemData.production_place, "") + "    "
                + DataConvertUtils.StringIsNullConvert(itemData.manage_way, "") + "    "
                + DataConvertUtils.StringIsNullConvert(itemData.measure_way, "")))
        // The delete listener gets this adapter, the holder and the item, so it acts on the row as
        // bound at this moment.
        viewHolder.getView<SimpleDraweeView>(R.id.item_tv_info_message_show).setOnClickListener(DeleteItemClickListener(this, viewHolder, itemData))
        viewHolder.getView<TextView>(R.id.seleter_kkpl).text = "" + DataConvertUtils.StringIsNullConvert(itemData.available_weight, "")

        //添加下拉选择器
        val selectList = ArrayList<String>()
        selectList.add("下限")
        selectList.add("上限")
        selectList.add("无")
        selectList.add("清库")
        // A new SelectDialog is built on every bind and wrapped in an ObjectRef that the click
        // listener below reads when the row is tapped.
        val selectSp = Ref.ObjectRef<SelectDialog>()
        selectSp.element = SelectDialog(activity, selectList)
        selectSp.element!!.setDialogMode(1)
        // The dialog always preselects "下限", whatever item_ytfd the row has stored.
        selectSp.element!!.setSelectStr("下限")
        selectSp.element!!.setOnSelectCListener(
            HolderSelectTextListener(
                viewHolder
            )
        )
        viewHolder.getView<RelativeLayout>(R.id.rl_seleter_kkpl).setOnClickListener(ItemYtfdDialogClickListener(selectSp))

        // When no item_ytfd is stored, the label shows "下限", which matches the dialog's
        // preselection.
        if (!DataConvertUtils.StringIsNullConvert(itemData.item_ytfd, "").equals("")) {
            viewHolder.getView<TextView>(R.id.tv_item_ytxx).text = itemData.item_ytfd
        } else {
            viewHolder.getView<TextView>(R.id.tv_item_ytxx).text = "下限"
        }
        // A recycled holder still has the watcher from its previous row, kept in the view's own
        // tag. It must be removed before setText, or restoring this row's text would fire it
        // against the old row's itemData.
        val ytzlView = viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytzl)
        (ytzlView.getTag(R.id.tv_center_rv_ytzl) as? TextWatcher)?.let { ytzlView.removeTextChangedListener(it) }
        ytzlView.setTag(R.id.tv_center_rv_ytzl, null)
        val ytjsView = viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytjs)
        (ytjsView.getTag(R.id.tv_center_rv_ytjs) as? TextWatcher)?.let { ytjsView.removeTextChangedListener(it) }
        ytjsView.setTag(R.id.tv_center_rv_ytjs, null)
        // At this point neither field has a watcher, so filling them from item_ytjs and item_ytzl
        // triggers no recalculation. An empty stored value clears whatever text the recycled view
        // had.
        if (!DataConvertUtils.StringIsNullConvert(itemData.item_ytjs, "").equals("")) {
            viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).setText(itemData.item_ytjs)
        } else {
            viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).setText("")
        }
        if (!DataConvertUtils.StringIsNullConvert(itemData.item_ytzl, "").equals("")) {
            viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText(itemData.item_ytzl)
        } else {
            viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
        }

        // Both fields are enabled again here because an earlier row may have left them disabled in
        // the "实物主键" branch.
        viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).isEnabled = true
        viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).isEnabled = true
        // The literal comes first in each comparison, so a null measure_way or supplies gives
        // false instead of throwing.
        if ("检尺".equals(itemData.measure_way) && "螺纹钢".equals(itemData.supplies)) {
            val quantityWatcher = PreQuantityTextWatcher(this, viewHolder, itemData)
            ytzlView.addTextChangedListener(quantityWatcher)
            ytzlView.setTag(R.id.tv_center_rv_ytzl, quantityWatcher)
            val numberWatcher = PreNumberTextWatcher(this, viewHolder, itemData)
            ytjsView.addTextChangedListener(numberWatcher)
            ytjsView.setTag(R.id.tv_center_rv_ytjs, numberWatcher)
        }

        //如果是指定管理，且是标识,检尺，显示主键值信息
        if (itemData.manage_way.equals("指定管理")) {
            viewHolder.getView<LinearLayout>(R.id.center_item_slecte_lin).visibility = View.VISIBLE
            if (itemData.measure_way == "标识" || itemData.measure_way == "检尺") { //是标识和检尺
                viewHolder.getView<LinearLayout>(R.id.center_item_cch_slecte_lin).visibility = View.VISIBLE
                viewHolder.getView<LinearLayout>(R.id.center_item_sw_slecte_lin).visibility = View.VISIBLE
                // isEmpty rules out null before the !! dereference. When "实物主键" appears, both
                // fields are locked against manual entry.
                if (!TextUtils.isEmpty(itemData.item_seleterShowText) && itemData.item_seleterShowText!!.contains("实物主键")) { //如果是实物主键
                    //设置文本框为不可编辑
                    viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).isEnabled = false
                    viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).isEnabled = false
                } else {
                    viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).isEnabled = true
                    viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).isEnabled = true
                }
            } else {
                // Measure ways other than "标识" and "检尺" show only the cch panel and hide the sw
                // panel.
                viewHolder.getView<LinearLayout>(R.id.center_item_cch_slecte_lin).visibility = View.VISIBLE
                viewHolder.getView<LinearLayout>(R.id.center_item_sw_slecte_lin).visibility = View.GONE
            }
        } else {
            viewHolder.getView<LinearLayout>(R.id.center_item_slecte_lin).visibility = View.GONE
        }
        // Each bind creates its own SelectMatterDialog. The listener also gets the adapter
        // position, so it can target this row.
        val seleterShowDialog = Ref.ObjectRef<SelectMatterDialog>()
        seleterShowDialog.element = SelectMatterDialog()
        viewHolder.getView<Button>(R.id.item_rv_item_button).setOnClickListener(MatterDialogClickListener(this, seleterShowDialog, itemData, position))

        val selectTransportDialog = Ref.ObjectRef<SelectTransportDialog>()
        selectTransportDialog.element = SelectTransportDialog()
        viewHolder.getView<Button>(R.id.item_rv_boundInfo_button).setOnClickListener(TransportDialogClickListener(this, viewHolder, selectTransportDialog, itemData, position))

        //显示信息
        val seleterShowText = DataConvertUtils.StringIsNull(itemData.item_seleterShowText, "")
        // When the selection text is empty, the panel is hidden and its text cleared, so a
        // recycled row does not keep the previous row's selection.
        if (!seleterShowText.equals("")) {
            viewHolder.getView<LinearLayout>(R.id.select_info_lin).visibility = View.VISIBLE
            viewHolder.getView<TextView>(R.id.rv_selectershow_tv).text = "" + seleterShowText
        } else {
            viewHolder.getView<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            viewHolder.getView<TextView>(R.id.rv_selectershow_tv).text = ""
        }


        //合同或委托编号
        if (!DataConvertUtils.StringIsNullConvert(itemData.item_khtdh, "").equals("")) {
            // The contract or commission number is restored from item_khtdh. An empty value clears
            // the field.
            viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_bill_no).setText("" + itemData.item_khtdh)
        } else {
            viewHolder.getView<AutoCompleteTextView>(R.id.tv_center_rv_bill_no).setText("")
        }

        val mcenterChildViewList = ArrayList<View?>()
        mcenterChildViewList.clear()
        // The order of this list fixes each view's index in the stored list: 0 available weight, 1
        // ytxx label, 2 ytjs, 3 ytzl, 4 selection text, 5 bill number.
        mcenterChildViewList.add(viewHolder.getView<View?>(R.id.seleter_kkpl))
        mcenterChildViewList.add(viewHolder.getView<View?>(R.id.tv_item_ytxx))
        mcenterChildViewList.add(viewHolder.getView<View?>(R.id.tv_center_rv_ytjs))
        mcenterChildViewList.add(viewHolder.getView<View?>(R.id.tv_center_rv_ytzl))
        mcenterChildViewList.add(viewHolder.getView<View?>(R.id.rv_selectershow_tv))
        mcenterChildViewList.add(viewHolder.getView<View?>(R.id.tv_center_rv_bill_no))
        //将每一项的控件列表放入map中，key为序号，value为控件列表
        activity.centerViewMapList.put("" + itemData.XuHaoTwo, ArrayList(mcenterChildViewList as ArrayList<View>))
    }}
