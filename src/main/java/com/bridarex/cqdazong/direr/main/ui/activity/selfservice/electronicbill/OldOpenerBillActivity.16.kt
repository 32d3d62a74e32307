package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectMatterDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectTransportDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity

class OldOpenerBillActivity : AppBarRvBaseActivity() {

    /**
     * Keys are the label text shown in tv_select_one and tv_select_two. Values are what gets sent
     * to the select dialogs.
     */
    var oneMapList: MutableMap<String, String> = HashMap()
    var twoMapList: MutableMap<String, String> = HashMap()
    /**
     * Delivery-unit choices for the pickup and processing modes. The Two list serves the transfer
     * and cancel modes.
     */
    private var selectThdwStirngList: ArrayList<String> = ArrayList()
    private var selectThdwStirngListTwo: ArrayList<String> = ArrayList()


    /**
     * Binds one account row. It sets up the allowance and outbound-mode pickers, their defaults,
     * which selector rows show, and the buttons that open the matter and transport dialogs with
     * this row's ids and flag.
     */
    private fun setCenterViewItemViewData(flag: String,itemView: View, itemData: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {
        val ytfdList = mutableListOf<String>()
        ytfdList.add("下限")
        ytfdList.add("上限")
        ytfdList.add("无")
        ytfdList.add("清库")
        val ytfdsDia = SelectDialog(this, ytfdList)
        ytfdsDia.setDialogMode(1)
        ytfdsDia.setSelectStr("下限")
        ytfdsDia.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                itemView.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "" + selectStr
            }
        })
        itemView.findViewById<RelativeLayout>(R.id.seleter_ytfd).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                ytfdsDia.show()
            }
        })
        // Matches the dialog's preselected entry so the label and the dialog agree before any
        // pick.
        itemView.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "下限"
        itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).setText("1")
        itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("1")

        val ckfsList = mutableListOf<String>()
        ckfsList.add("提货出库")
        ckfsList.add("加工出库")
        ckfsList.add("原库划转")
        ckfsList.add("罢单出库")
        val ckfsDia = SelectDialog(this, ckfsList)
        ckfsDia.setDialogMode(1)
        ckfsDia.setSelectStr("提货出库")
        ckfsDia.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text = "" + selectStr
                // Only pickup and processing outbound use the row holding tv_center_rv_thch; the
                // other two modes hide it.
                if (selectStr == "提货出库" || selectStr == "加工出库") {
                    val lin = itemView.findViewById<LinearLayout>(R.id.center_rv_thch)
                    lin.visibility = View.VISIBLE
                }else if (selectStr == "原库划转" || selectStr == "罢单出库"){
                    val lin = itemView.findViewById<LinearLayout>(R.id.center_rv_thch)
                    lin.visibility = View.GONE
                }

                // Re-reads the label just set above. Each pick rebinds the icon popup and the
                // suggestions to the matching list and clears the entered text, so a value from
                // the other list never survives a mode change.
                if (itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "提货出库" || itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "加工出库") {
                    // The list is copied, so later changes to selectThdwStirngList do not reach
                    // this row's popup until the mode is picked again.
                    val strList = ArrayList<String>()
                    for (i in 0 until selectThdwStirngList.size) {
                        strList.add(selectThdwStirngList.get(i))
                    }
                    showIndicatorDialog(strList, itemView.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw),12)
                    itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).visibility = View.VISIBLE
                    itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")
                }else if (itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "原库划转" || itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "罢单出库"){
                    val strList = ArrayList<String>()
                    for (i in 0 until selectThdwStirngListTwo.size) {
                        strList.add(selectThdwStirngListTwo.get(i))
                    }
                    showIndicatorDialog(strList, itemView.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw),12)
                    itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).visibility = View.VISIBLE
                    itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")
                }else
                    itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")
            }
        })
        itemView.findViewById<RelativeLayout>(R.id.seleter_ckfs).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                ckfsDia.show()
            }
        })
        // Default mode, the same as ckfsDia's preselected entry, so the row starts with the first
        // delivery-unit list.
        itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text = "提货出库"
        if (itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "提货出库" || itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "加工出库") {
            val strList = ArrayList<String>()
            for (i in 0 until selectThdwStirngList.size) {
                strList.add(selectThdwStirngList.get(i))
            }
            showIndicatorDialog(strList, itemView.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw),12)
            itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).visibility = View.VISIBLE
        }else if (itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "原库划转" || itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "罢单出库"){
            val strList = ArrayList<String>()
            for (i in 0 until selectThdwStirngListTwo.size) {
                strList.add(selectThdwStirngListTwo.get(i))
            }
            showIndicatorDialog(strList, itemView.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw),12)
            itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).visibility = View.VISIBLE
        }
        itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thch).setText("")
        // Only rows with manage_way "指定管理" get a selector row. measure_way "标识" shows the sw
        // button, and any other value shows the cch button.
        if (itemData!!.manage_way.equals("指定管理")) {
            itemView.findViewById<LinearLayout>(R.id.center_item_slecte_lin).visibility =
                View.VISIBLE
            if (itemData!!.measure_way.equals("标识")) {
                itemView.findViewById<LinearLayout>(R.id.center_item_cch_slecte_lin).visibility =
                    View.GONE
                itemView.findViewById<LinearLayout>(R.id.center_item_sw_slecte_lin).visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.center_item_cch_slecte_lin).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.center_item_sw_slecte_lin).visibility =
                    View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.center_item_slecte_lin).visibility = View.GONE
        }
        // One dialog instance per bound row, reused on every click of its button.
        val selectSwDialog = SelectMatterDialog()
        itemView.findViewById<Button>(R.id.bt_select_sw).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // tv_select_one and tv_select_two are looked up on the activity, not on this row.
                // A label with no map entry becomes the text "null", since "" + null gives "null".
                selectSwDialog.setDialogInfo(
                    "" + twoMapList.get(findViewById<TextView>(R.id.tv_select_two).text.toString()),
                    itemData!!.accountpage_id, flag, ""+oneMapList.get(findViewById<TextView>(R.id.tv_select_one).text.toString()), ""+itemData!!.customer_id
                )
                selectSwDialog.show(fragmentManager, "")
            }
        })
        val selectCchDialog = SelectTransportDialog()
        itemView.findViewById<Button>(R.id.bt_select_cch).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                selectCchDialog.setDialogInfo(
                    "" + twoMapList.get(findViewById<TextView>(R.id.tv_select_two).text.toString()),
                    itemData!!.accountpage_id, flag, ""+ oneMapList.get(findViewById<TextView>(R.id.tv_select_one).text.toString()), ""+itemData!!.customer_id
                )
                selectCchDialog.show(fragmentManager, "")
            }
        })
    }

    private fun showIndicatorDialog(
        showList: ArrayList<String>,
        showView: View,
        setTextView: AutoCompleteTextView?,showFs:Int
    ) {
        // Declared before it is built so the row click handler below can capture it; the handler
        // only runs after create() has assigned it.
        var indicatorDialog: IndicatorDialog? = null
        // Width is passed as raw pixels while height is converted from 200dp.
        indicatorDialog = IndicatorBuilder(this)
            .width(400)
            .height(DensityUtil.dip2px(this, 200f))
            .ArrowDirection(showFs)
            .bgColor(Color.WHITE)
            .gravity(689)
            .ArrowRectage(0.9f)
            .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
            .adapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_indicator_dialog_layout, parent, false)
                    return object : RecyclerView.ViewHolder(view) {}
                }

                override fun getItemCount(): Int = showList.size

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val itemText = showList[position]
                    // The item layout's root may be the TextView itself or a ViewGroup whose first
                    // child is the TextView.
                    val textView = holder.itemView as? TextView
                        ?: (holder.itemView as ViewGroup).getChildAt(0) as TextView
                    textView.text = itemText
                    // picking an entry fills the input field and closes the popup
                    holder.itemView.setOnClickListener {
                        setTextView?.setText(itemText)
                        indicatorDialog?.dismiss()
                    }
                }
            })
            .create()
        // Replaces any earlier listener, so the icon only ever opens the popup from the latest
        // call.
        showView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                indicatorDialog!!.show(showView)
            }
        })
        var indicatorAdap = SearchAdapter(
            this,
            R.layout.item_onestring_layout, showList, -1
        )
        setTextView!!.threshold = 1//设置输入一个字母就开始自动提示
        setTextView.setAdapter(indicatorAdap)
    }

}
