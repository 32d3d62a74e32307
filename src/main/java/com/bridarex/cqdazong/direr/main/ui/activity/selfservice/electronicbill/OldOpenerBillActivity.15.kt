package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectMatterDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectTransportDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

class OldOpenerBillActivity : AppBarRvBaseActivity() {

    /**
     * Maps the text shown in tv_select_one to the value passed to the selection dialogs.
     */
    private var oneMapList: MutableMap<String, String> = HashMap()
    /**
     * Maps the text shown in tv_select_two to the value passed to the selection dialogs.
     */
    private var twoMapList: MutableMap<String, String> = HashMap()

    /**
     * Pickup-unit candidates used when the shipping method is 提货出库 or 加工出库.
     */
    private var selectThdwStirngList = ArrayList<String>()

    /**
     * Pickup-unit candidates used when the shipping method is 原库划转 or 罢单出库.
     */
    private var selectThdwStirngListTwo = ArrayList<String>()

    /**
     * 中间设置信息
     * */
    private fun setCenterViewData(
        flag: String,
        view: View,
        itemData: AccountBookQueriesEntity.AccountBookQueriesItemEntity
    ) {

        view.findViewById<TextView>(R.id.tv_center_rv_xh).text = "" + itemData.xuHaoTwo

        // 规格
        val gg =
            "" + DataConvertUtils.StringIsNullConvert(itemData.norm_one, "") + "*" +
                    "" +
                    DataConvertUtils.StringIsNullConvert(itemData.norm_two, "") + "*" +
                    "" +
                    DataConvertUtils.StringIsNullConvert(itemData.norm_three, "")

        view.findViewById<TextView>(R.id.tv_center_rv_text).text =
            "" + DataConvertUtils.StringIsNullConvert(itemData.customer, "") + "\n" +
                "" + "品名：" + DataConvertUtils.StringIsNullConvert(itemData.supplies, "") + " " +
                "" +
                "  材质" + DataConvertUtils.StringIsNullConvert(itemData.material, "") + " " +
                "   规格：" + gg + " " +
                "  厂家：" + DataConvertUtils.StringIsNullConvert(
            itemData.production_place,
            ""
        ) + " " +
                "  管理方式：" + DataConvertUtils.StringIsNullConvert(itemData.manage_way, "") + " " +
                "  计量方式：" + DataConvertUtils.StringIsNullConvert(itemData.measure_way, "") + " " +
                "  可开票量：" + DataConvertUtils.StringIsNullConvert(itemData.available_weight, "")


        // 用途分区
        val ytfdListString = ArrayList<String>()
        ytfdListString.add("下限")
        ytfdListString.add("上限")
        ytfdListString.add("无")
        ytfdListString.add("清库")

        val ytfdListv = SelectDialog(
            this
            , ytfdListString
        )
        ytfdListv.setDialogMode(1)
        ytfdListv.setSelectStr("下限")
        ytfdListv.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                view.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "" + selectStr
            }
        })
        val ytfdSelect = view.findViewById<RelativeLayout>(R.id.seleter_ytfd)
        ytfdSelect.setOnClickListener(View.OnClickListener { ytfdListv.show() })

        view.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "下限"

        // Default piece count and weight for the 用途分区 fields.
        view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).setText("1")
        view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("1")


        // 出库方式
        val ckfsListString = ArrayList<String>()
        ckfsListString.add("提货出库")
        ckfsListString.add("加工出库")
        ckfsListString.add("原库划转")
        ckfsListString.add("罢单出库")

        val ckfsListv = SelectDialog(
            this
            , ckfsListString
        )
        ckfsListv.setDialogMode(1)

        ckfsListv.setSelectStr("提货出库")
        ckfsListv.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {

                // The label is written before the candidate-list branch because that branch reads
                // the choice back from this TextView, not from selectStr.
                view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text = "" + selectStr
                if (selectStr.equals("提货出库") || selectStr.equals("加工出库")) {
                    // 提货出库、加工出库需要显示提货仓号
                    val cch = view.findViewById<LinearLayout>(R.id.center_rv_thch)
                    cch.visibility = View.VISIBLE

                } else if (selectStr.equals("原库划转") || selectStr.equals("罢单出库")) {
                    val cch = view.findViewById<LinearLayout>(R.id.center_rv_thch)
                    cch.visibility = View.GONE
                }

                // 按出库方式选择 tv_center_rv_thdw 的候选列表
                if (view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
                        .equals(
                            "提货出库"
                        ) || view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
                        .equals("加工出库")) {
                    val thdwList = ArrayList<String>()
                    // A fresh copy is built on every selection, so the candidates reflect the
                    // field's contents at the moment of choosing.
                    for (i in 0 until selectThdwStirngList.size) {
                        thdwList.add(selectThdwStirngList[i])
                    }
                    showIndicatorDialog(
                        thdwList,
                        view.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), view
                            .findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw), 12
                    )

                    // Clears any unit picked from the previous candidate list so it cannot carry
                    // over to the new shipping method.
                    view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")
                } else if (view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
                        .equals(
                            "原库划转"
                        ) || view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
                        .equals("罢单出库")) {
                    val thdwList = ArrayList<String>()
                    for (i in 0 until selectThdwStirngListTwo.size) {
                        thdwList.add(selectThdwStirngListTwo[i])
                    }

                    showIndicatorDialog(
                        thdwList,
                        view.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), view
                            .findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw), 12
                    )

                    view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")
                } else {

                    // Reached only when the label holds none of the four options. No candidate
                    // list is set, and the field is still cleared.
                    view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")
                }

            }
        })
        val ckfsSelect = view.findViewById<RelativeLayout>(R.id.seleter_ckfs)
        ckfsSelect.setOnClickListener(View.OnClickListener { ckfsListv.show() })

        // Setting the text directly does not go through the SelectDialog listener. The steps below
        // repeat the listener's visibility and candidate-list logic so the row starts consistent
        // with 提货出库.
        view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text = "提货出库"
        // 按初始出库方式显示或隐藏提货仓号
        if (view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString().equals(
                "提货出库"
            ) || view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString().equals("加工出库")) {
            // 提货出库、加工出库需要显示提货仓号
            val cch = view.findViewById<LinearLayout>(R.id.center_rv_thch)
            cch.visibility = View.VISIBLE
        } else if (view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
                .equals("原库划转")
            || view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString().equals("罢单出库")
        ) {
            val cch = view.findViewById<LinearLayout>(R.id.center_rv_thch)
            cch.visibility = View.GONE
        }
        // 按出库方式选择 tv_center_rv_thdw 的候选列表
        if (view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString().equals("提货出库")
            || view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
                .equals("加工出库")
        ) {
            val thdwList = ArrayList<String>()
            for (i in 0 until selectThdwStirngList.size) {
                thdwList.add(selectThdwStirngList[i])
            }
            showIndicatorDialog(
                thdwList,
                view.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), view
                    .findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw), 12
            )
        } else if (view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
                .equals("原库划转") ||
            view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString().equals("罢单出库")
        ) {
            val thdwList = ArrayList<String>()
            for (i in 0 until selectThdwStirngListTwo.size) {
                thdwList.add(selectThdwStirngListTwo[i])
            }
            showIndicatorDialog(
                thdwList,
                view.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), view
                    .findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw), 12
            )

        }

        // Clears the field at bind time so a value from earlier input does not carry into this
        // item.
        view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")

        // 清空提货仓号
        view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thch).setText("")
        // 管理方式指定显示选择的框选择是
        if (itemData.manage_way.equals("指定管理")) {
            val cchPmsw = view.findViewById<LinearLayout>(R.id.center_item_slecte_lin)
            cchPmsw.visibility = View.VISIBLE

            // Under 指定管理, 标识 items show the sw selector and all other measure methods show the cch
            // selector. Only one of the two is visible at a time.
            if (itemData.measure_way.equals("标识")) {
                val cchSlecte = view.findViewById<LinearLayout>(R.id.center_item_cch_slecte_lin)
                cchSlecte.visibility = View.GONE
                val swSlecte = view.findViewById<LinearLayout>(R.id.center_item_sw_slecte_lin)
                swSlecte.visibility = View.VISIBLE

            } else {
                val cchSlecte = view.findViewById<LinearLayout>(R.id.center_item_cch_slecte_lin)
                cchSlecte.visibility = View.VISIBLE
                val swSlecte = view.findViewById<LinearLayout>(R.id.center_item_sw_slecte_lin)
                swSlecte.visibility = View.GONE
            }

        } else {
            // 非指定管理时隐藏选择框
            val yxs = view.findViewById<LinearLayout>(R.id.center_item_slecte_lin)
            yxs.visibility = View.GONE
        }


        // One dialog per bound row, reused for every click on this row's button. Its arguments are
        // reset on each click from the current page selections.
        val selectSwDialog = SelectMatterDialog()
        val bt = view.findViewById<Button>(R.id.bt_select_sw)
        bt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Inside this listener the parameter named view hides the row view, so the
                // unqualified findViewById calls search the activity layout. tv_select_one and
                // tv_select_two are therefore read from the page, not from the row.
                selectSwDialog.setDialogInfo(
                    "" + getTwoMapList().get(
                        findViewById<TextView>(R.id.tv_select_two).text.toString()
                    ), itemData.accountpage_id, flag
                    , "" + getOneMapList().get(
                        findViewById<TextView>(R.id.tv_select_one).text.toString()
                    ), "" + itemData.customer_id
                )
                selectSwDialog.show(fragmentManager, "")
            }
        })


        val selectCchDialog = SelectTransportDialog()
        val bt2 = view.findViewById<Button>(R.id.bt_select_cch)
        bt2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectCchDialog.setDialogInfo(
                    "" + getTwoMapList().get(
                        findViewById<TextView>(R.id.tv_select_two).text.toString()
                    ), itemData.accountpage_id, flag
                    , "" + getOneMapList().get(
                        findViewById<TextView>(R.id.tv_select_one).text.toString()
                    ), "" + itemData.customer_id
                )
                selectCchDialog.show(fragmentManager, "")
            }
        })

    }

}
