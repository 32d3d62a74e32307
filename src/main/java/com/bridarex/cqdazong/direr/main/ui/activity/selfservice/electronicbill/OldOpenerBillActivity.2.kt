package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectSubstanceFragmentDialog
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class OldOpenerBillActivity : AppBarRvBaseActivity() {

    private var oneView: View? = null

    private var oneselectDialog: SelectDialog? = null
    private var twoselectDialog: SelectDialog? = null

    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null

    private var oneStringList: ArrayList<String> = ArrayList()
    private var oneMapList: Map<String, String> = HashMap()
    private var oneMapListbf: Map<String, String> = HashMap()

    private val twoStringList: ArrayList<String> = ArrayList()
    private var twoMapList: Map<String, String> = HashMap()
    private var twoMapListBf: Map<String, String> = HashMap()

    /**
     * This wires the warehouse and second selection dialogs, the validity-time picker and the
     * add-substance button.
     */
    private fun initOneViews(view: View) {
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                view.findViewById<TextView>(R.id.tv_select_one).setText(selectStr + "")
                // The second list is emptied on every pick, even an empty one, and only the
                // warehouse lookups below can refill it.
                twoStringList.clear()
                if (!selectStr.equals("")) {
                    // Both maps are looked up with the picked label and unwrapped with !!, so
                    // every entry of oneStringList must be a key in oneMapList and oneMapListbf,
                    // or the pick throws.
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                    queryStorageAccount(oneMapListbf[selectStr]!!)
                }
            }
        })
        view.findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })

        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(TwoSelectCListener(view))

        view.findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var view = view.findViewById<TextView>(R.id.tv_select_one)
                // The second dialog opens only once tv_select_one reads something other than "仓库".
                // A pick from the first dialog replaces that text.
                if (!view.text.toString().equals("仓库"))
                {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                }else{
                    Toasty.info(this@OldOpenerBillActivity, "请您选择仓库").show()
                }
            }
        })


        var time = TimePickerDialog(this)
        time.setDialogMode(1)
        time.setTimePickListener(TimeSelectListener(view))
        // The default validity time is the date for "明天" with a fixed 09:00:00, set before the
        // picker is ever opened.
        view.findViewById<TextView>(R.id.select_yxsj_time).setText(TimeTampUtils.getPeriodDate("明天") + " 09:00:00")
        view.findViewById<RelativeLayout>(R.id.select_yxsj_lin).setOnClickListener(SelectYxsjClickListener(time))

        selectSubstanceDialog = SelectSubstanceFragmentDialog()
        view.findViewById<Button>(R.id.select_wzBt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var view = view.findViewById<TextView>(R.id.tv_select_one)
                if (!view.text.toString().equals("仓库"))
                {
                    // The labels are read through oneView, not the view parameter, so oneView must
                    // be set before this button is pressed.
                    selectSubstanceDialog!!.setInitData(oneMapList, oneMapListbf, twoMapList, twoMapListBf,
                            oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString(), oneView!!.findViewById<TextView>(R.id.tv_select_two).text.toString(),twoStringList)
                    // centerDataFlag counts the substance blocks on screen. Only five block views
                    // are inflated, so a sixth is refused here.
                    if (centerDataFlag < 5){
                        selectSubstanceDialog!!.show(fragmentManager, "");
                    }else{
                        Toasty.info(this@OldOpenerBillActivity, "最大开5种不同的物资!").show()
                    }
                }else{
                    Toasty.info(this@OldOpenerBillActivity, "请您先选择仓库!").show()
                }
            }
        })

        // The issuer and date are fixed when the screen is built and are not refreshed afterwards.
        view.findViewById<TextView>(R.id.tv_openerbill_kpr).setText("开票人：" + AppUserInfo(this).user_name)
        view.findViewById<TextView>(R.id.tv_openerbill_kpsj).setText("开票日期：" + TimeTampUtils.getTime())
    }

    //滚动条
    private var centerRvAdapter: BaseQuickAdapter<String>? = null
    private var centerRvData: ArrayList<String> = ArrayList()

    //对象数据类型标识符：  1 是布局1  2 是布局2，3 是布局3  4 是4  5 是布局5
    private var centerDataFlag = 0

    private var centerOneView: View? = null
    private var centerTwoView: View? = null
    private var centerThreeView: View? = null
    private var centerFourView: View? = null
    private var centerFiveView: View? = null

    private var centerOneSelterFlag = ""

    /**
     * This builds the outer list and the five substance block views that are shown later as
     * headers.
     */
    private fun initTwoViews(view: View) {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_rv).layoutManager = linearLayoutManager

        // convert is empty, so the data list renders nothing. Everything visible comes from header
        // views added and removed at runtime.
        centerRvAdapter = object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerRvData) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
            }
        }
        view.findViewById<RecyclerView>(R.id.center_rv).adapter = centerRvAdapter
        // There is one view per possible block, inflated without a parent, so each can later be
        // attached as a header.
        centerOneView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)
        centerTwoView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)
        centerThreeView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)
        centerFourView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)
        centerFiveView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)

        initCenterOneView(centerOneView!!)
        initCenterTwoView(centerTwoView!!)
        initCenterThreeView(centerThreeView!!)
        initCenterFourView(centerFourView!!)
        initCenterFiveView(centerFiveView!!)
    }

    /**
     * This wires block one: delete, copy into at most five rows, and its inner row list.
     */
    private fun initCenterOneView(view: View) {
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Removing a block undoes everything it held. The block count drops by one, the
                // header goes, the substance dialog releases centerOneSelterFlag, and all copied
                // rows are cleared so the next copy starts again at slot 1.
                centerDataFlag -= 1
                centerRvAdapter!!.removeHeaderView(centerOneView)
                if (selectSubstanceDialog != null) {
                    selectSubstanceDialog!!.deltSelterItem(centerOneSelterFlag)
                }
                //删除RecyclerView下的所有小布局
                centerOneItemRvAdapter!!.removeAllHeaderView()
                centerOneItemDataFlag = 0
            }

        })

        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (centerOneItemDataFlag < 5) {
                    // The key "1" must be present in getCenterMapList(). Otherwise the !! below
                    // throws after the counter has already been raised.
                    var itemdata = getCenterMapList()["1"]
                    // The counter is raised before the when, so it runs 1 to 5 and picks the next
                    // unused row view. A sixth press is refused because the check above needs a
                    // value below 5.
                    centerOneItemDataFlag += 1
                    when (centerOneItemDataFlag) {
                        1 -> {
                            centerOneItemRvAdapter!!.addHeaderView(centerOneItemOneView)
                            setCenterViewItemViewData("布局1小布局1", centerOneItemOneView!!, itemdata!!)
                        }
                        2 -> {
                            centerOneItemRvAdapter!!.addHeaderView(centerOneItemTwoView)
                            setCenterViewItemViewData("布局1小布局2", centerOneItemTwoView!!, itemdata!!)
                        }
                        3 -> {
                            centerOneItemRvAdapter!!.addHeaderView(centerOneItemThreeView)
                            setCenterViewItemViewData("布局1小布局3", centerOneItemThreeView!!, itemdata!!)
                        }
                        4 -> {
                            centerOneItemRvAdapter!!.addHeaderView(centerOneItemFourView)
                            setCenterViewItemViewData("布局1小布局4", centerOneItemFourView!!, itemdata!!)
                        }
                        5 -> {
                            centerOneItemRvAdapter!!.addHeaderView(centerOneItemFiveView)
                            setCenterViewItemViewData("布局1小布局5", centerOneItemFiveView!!, itemdata!!)
                        }
                    }
                    LogUtils.i("复制操作，布局一的 数据标识为：" + centerOneItemDataFlag)
                } else {
                    Toasty.info(this@OldOpenerBillActivity, "单个物资最多只能操作6次!").show()
                }
            }

        })

        // The block's own row-delete button is hidden. Removing the block goes through
        // item_dell_bt.
        view.findViewById<Button>(R.id.center_item_dell_bt).visibility = View.INVISIBLE
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(CenterItemDellListener)


        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).layoutManager = linearLayoutManager

        // This uses the same empty-convert pattern as the outer list. The copied rows exist only
        // as header views.
        centerOneItemRvAdapter = object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerOneItemRvData) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
            }
        }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter = centerOneItemRvAdapter
        // Five row views are inflated up front, one for each copy allowed.
        centerOneItemOneView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerOneItemTwoView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerOneItemThreeView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerOneItemFourView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerOneItemFiveView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)

        initCenterOneItemOneView(centerOneItemOneView!!)
        initCenterOneItemTwoView(centerOneItemTwoView!!)
        initCenterOneItemThreeView(centerOneItemThreeView!!)
        initCenterOneItemForeView(centerOneItemFourView!!)
        initCenterOneItemFiveView(centerOneItemFiveView!!)
    }

    //布局1中，小布局集  开始
    //滚动条
    private var centerOneItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerOneItemRvData: ArrayList<String> = ArrayList()

    //对象数据类型标识符：  1 是布局1  2 是布局2，3 是布局3  4 是4  5 是布局5
    private var centerOneItemDataFlag = 0

    /**
     * These are the row views for block one, added in order 1 to 5 by the copy button.
     */
    private var centerOneItemOneView: View? = null
    private var centerOneItemTwoView: View? = null
    private var centerOneItemThreeView: View? = null
    private var centerOneItemFourView: View? = null
    private var centerOneItemFiveView: View? = null

}
