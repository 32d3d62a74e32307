/*
 * Runs the screen that fills in and submits an electronic bill of lading. The user picks a
 * warehouse and a cargo owner in the top header, adds up to five goods blocks with up to five
 * extra rows each, picks audit users and then submits. Picks made in the goods, matter, transport
 * and audit dialogs come back through EventBus into onMessageEvent, which attaches block views and
 * stores data in the centerMapList family of maps. On submit, disposeLogicJudgment, the Judge*Head
 * methods and JudgeItem count the filled views and check weights against available_weight, and
 * then addElecBills reads the same views into JSON.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.os.Bundle
import android.view.View
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectSubstanceFragmentDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.TransportEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.main.dialog.SelectAuditInfoDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectMatterDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectTransportDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity.AccountBookQueriesItemEntity
import com.bridarex.cqdazong.direr.main.entity.GoodsPostEntity
import com.bridarex.cqdazong.direr.main.entity.PickUnitEntity
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps all screen state in fields. The three header views go into the base class's adapter. Each
 * of the five goods blocks has a parallel set of fields, named centerOne to centerFive: a block
 * view, a row adapter, five row views, a row counter, a weight flag and a selection id. The code
 * for one block is repeated for the other four, so a change to how one block is handled usually
 * has to be made in all five.
 */
class OldOpenerBillActivity : AppBarRvBaseActivity() {
    //第一部分 开始
    private var oneView: View? = null

    /**
     * Names shown in the warehouse picker; this list is handed to oneselectDialog when the picker
     * is built, and onStart runs the warehouse lookups only while it is empty.
     */
    var oneStringList = arrayListOf<String>() //第一部分 开平
    /**
     * Maps a warehouse name, as shown in tv_select_one, to the value getOwnWhouseAccount sends as
     * warehousePartyId; the matter and transport dialogs get the same value looked up by picker
     * text.
     */
    var oneMapList: MutableMap<String, String> = HashMap() //第一部分 开平

    /**
     * Maps the same warehouse name to the id that queryStorageAccount and addElecBills send as
     * warehouse_id.
     */
    var oneMapListbf: MutableMap<String, String> = HashMap()

    private var accountId: String = ""

    /**
     * Number of views found filled in during one submit; the submit button sets it to 0 and
     * JudgeItem raises it once for each view whose pickup unit is filled.
     */
    private var postFlag = 0

    //第二部分 开始
    private var twoView: View? = null


    /**
     * Cargo owner names for twoselectDialog. The warehouse listener clears the list, and
     * getOwnWhouseAccount refills it with 全部 at index 0 followed by one name per returned account.
     */
    val twoStringList = arrayListOf<String>() //第二部分 开平
    /**
     * Maps a cargo owner name to its accountId, read with the text of tv_select_two when a matter
     * or transport dialog opens; entries are added on each lookup and none are removed here.
     */
    var twoMapList: MutableMap<String, String> = HashMap() //第二部分 开平

    /**
     * Maps the same cargo owner name to warehouseSysPk; the map is handed to the goods dialog
     * through setInitData.
     */
    var twoMapListBf: MutableMap<String, String> = HashMap()


    //第三部分 开始
    private var threeView: View? = null

    //对象数据类型标识符：  1 是布局1  2 是布局2，3 是布局3  4 是4  5 是布局5
    /**
     * Lowered whenever a layout is removed through item_dell_bt.
     */
    private var centerDataFlag = 0//当前中间列表中布局的数量

    private var centerOneView: View? = null //第三部分 中间第一部分 选项和文本框
    /**
     * Set on submit by JudgeOneHead to 1 when block one's total weight is at most its
     * available_weight and to 0 otherwise; JudgeItem adds the five such flags and needs the sum to
     * equal centerDataFlag.
     */
    private var centerOneFlag = 0 //是否显示第三部分 中间第一部分 选项和文本框
    /**
     * Number of block-one rows attached, from 0 to 5. The copy button raises it, each row delete
     * lowers it and the block delete sets it back to 0. The submit checks and posts rows one up to
     * this count, by position.
     */
    private var centerOneItemDataFlag = 0 //是否添加中间第一部分数据到内存

    private var centerTwoView: View? = null //第三部分 中间第二部分 选项和文本框
    /**
     * Weight flag for block two, set by JudgeTwoHead in the same way as centerOneFlag.
     */
    private var centerTwoFlag = 0 //是否显示第三部分 中间第二部分 选项和文本框
    private var centerTwoItemDataFlag = 0 //是否添加中间第二部分数据到内存

    private var centerThreeView: View? = null //第三部分 中间第三部分 选项和文本框
    private var centerThreeFlag = 0 //是否显示第三部分 中间第三部分 选项和文本框
    private var centerThreeItemDataFlag = 0//是否添加中间第三部分数据到内存

    private var centerFourView: View? = null //第三部分 中间第四部分 选项和文本框
    private var centerFourFlag = 0 //是否显示第三部分 中间第四部分 选项和文本框
    private var centerFourItemDataFlag = 0//是否添加中间第四部分数据到内存

    private var centerFiveView: View? = null //第三部分 中间第五部分 选项和文本框
    private var centerFiveFlag = 0 //是否显示第三部分 中间第五部分 选项和文本框
    private var centerFiveItemDataFlag = 0//是否添加中间第五部分数据到内存

    /**
     * Entries for the body's center sections, keyed by string. The three maps below hold lists for
     * the same sections.
     * Keys are the block numbers as strings, "1" to "5", and each value supplies available_weight
     * for that block; PostGoods reads the goods details for a section from here.
     */
    var centerMapList: MutableMap<String, AccountBookQueriesEntity.AccountBookQueriesItemEntity> = HashMap()

    var centerSwMapList: MutableMap<String, ArrayList<AccountBookMatterEntity.AccountBookMatterItemEntity>> = HashMap() //事务

    var centerCchMapList: MutableMap<String, ArrayList<TransportEntity.TransportItemEntity>> = HashMap() //差旅

    var centerShMapList: MutableMap<String, ArrayList<ElecBillAuditUsersEntity>> = HashMap() //审核人员

    /**
     * Adapter of the outer goods list. Its data list stays empty, so the goods blocks appear only
     * as header views, which onMessageEvent adds and the block delete buttons remove.
     */
    private var centerRvAdapter: BaseQuickAdapter<String>? = null
    /**
     * Each block's row adapter is built the same way as the outer one, and its rows appear only as
     * that adapter's header views.
     */
    private var centerOneItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerTwoItemRvAdapter: BaseQuickAdapter<String>? = null//布局二中物资加载布局的适配器
    private var centerThreeItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerFourItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerFiveItemRvAdapter: BaseQuickAdapter<String>? = null

    /**
     * Backing list for centerRvAdapter; nothing is added to it in this class.
     */
    private var centerRvData = arrayListOf<String>()

    /**
     * XuHao of the goods item shown in block one. onMessageEvent sets it, and the block delete
     * passes it to deltSelterItem so the goods dialog can drop that item.
     */
    private var centerOneSelterFlag = ""
    private var centerTwoSelterFlag = ""//记录 物资选择的，选择物资的 id,在删除时调用删除方法 需要此参数
    private var centerThreeSelterFlag = ""
    private var centerFourSelterFlag = ""
    private var centerFiveSelterFlag = ""

    /**
     * Total number of views expected to be filled on submit: centerDataFlag plus the five row
     * counters, worked out in JudgeItem. For example, block one with one row and block two with
     * none gives 2 + 1 = 3.
     */
    private var zLayoutSum = 0

    //--选择对话框--
    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null//物资选择器Dialog

    /**
     * Warehouse picker built in initOneViews over oneStringList; its listener starts the owner and
     * pickup-unit lookups.
     */
    var oneselectDialog: SelectDialog? = null
    /**
     * Cargo owner picker over twoStringList; after a lookup, getOwnWhouseAccount sets its
     * selection to the first entry, 全部.
     */
    var twoselectDialog: SelectDialog? = null


    /**
     * The five row views of block one are inflated once in initCenterOneView and reused. Attaching
     * and detaching them never creates new views, so text in a row stays there unless a handler
     * clears or resets it.
     */
    private var centerOneItemOneView: View? = null //事务 下面的添加的第一部分
    private var centerOneItemTwoView: View? = null //事务 下面的添加的第二部分
    private var centerOneItemThreeView: View? = null //事务 下面的添加的第三部分
    private var centerOneItemFourView: View? = null //事务 下面的添加的第四部分
    private var centerOneItemFiveView: View? = null //事务 下面的添加的第五部分

    /**
     * Backing list for centerOneItemRvAdapter; nothing is added to it, because rows are header
     * views.
     */
    private var centerOneItemRvData = arrayListOf<String>()

    private var centerTwoItemOneView: View? = null //差旅 下面的添加的第一部分
    private var centerTwoItemTwoView: View? = null //差旅 下面的添加的第二部分
    private var centerTwoItemThreeView: View? = null //差旅 下面的添加的第三部分
    private var centerTwoItemFourView: View? = null //差旅 下面的添加的第四部分
    private var centerTwoItemFiveView: View? = null //差旅 下面的添加的第五部分

    private var centerTwoItemRvData = arrayListOf<String>()

    private var centerThreeItemOneView: View? = null //第三部分 中间第三部分 下面的添加的第一部分
    private var centerThreeItemTwoView: View? = null //第三部分 中间第三部分 下面的添加的第二部分
    private var centerThreeItemThreeView: View? = null //第三部分 中间第三部分 下面的添加的第三部分
    private var centerThreeItemFourView: View? = null //第三部分 中间第三部分 下面的添加的第四部分
    private var centerThreeItemFiveView: View? = null //第三部分 中间第三部分 下面的添加的第五部分

    private var centerThreeItemRvData = arrayListOf<String>()

    private var centerFourItemOneView: View? = null //第三部分 中间第四部分 下面的添加的第一部分
    private var centerFourItemTwoView: View? = null //第三部分 中间第四部分 下面的添加的第二部分
    private var centerFourItemThreeView: View? = null //第三部分 中间第四部分 下面的添加的第三部分
    private var centerFourItemFourView: View? = null //第三部分 中间第四部分 下面的添加的第四部分
    private var centerFourItemFiveView: View? = null //第三部分 中间第四部分 下面的添加的第五部分

    private var centerFourItemRvData = arrayListOf<String>()

    private var centerFiveItemOneView: View? = null //第三部分 中间第五部分 下面的添加的第一部分
    private var centerFiveItemTwoView: View? = null //第三部分 中间第五部分 下面的添加的第二部分
    private var centerFiveItemThreeView: View? = null //第三部分 中间第五部分 下面的添加的第三部分
    private var centerFiveItemFourView: View? = null //第三部分 中间第五部分 下面的添加的第四部分
    private var centerFiveItemFiveView: View? = null //第三部分 中间第五部分 下面的添加的第五部分

    private var centerFiveItemRvData = arrayListOf<String>()

    /**
     * Pickup unit names from queryOrgCustomerInfoList, offered in tv_center_rv_thdw when the
     * outbound mode is 提货出库 or 加工出库.
     */
    private var selectThdwStirngList = arrayListOf<String>()
    /**
     * Maps a pickup unit name to its id; both pickup-unit lookups write into this one map.
     */
    private var selectThdwMapList: MutableMap<String, String> = HashMap()
    /**
     * Pickup unit names for the selected warehouse from queryStorageAccount, offered for the 原库划转
     * and 罢单出库 modes; the list is cleared before each refill.
     */
    private var selectThdwStirngListTwo = arrayListOf<String>()
    private var selectThdwMapListTwo: MutableMap<String, String> = HashMap()


    override fun initView(savedInstanceState: Bundle?) {
        // Only sets the title bar; the screen content is built in initAddLayout.
        setTitleBar(true, "开具提单", false)
    }


    override fun initAddLayout() {
        // The header views are inflated with no parent because addHeaderView attaches them. They
        // are added in order: pickers, then goods list, then audit and buttons.
        oneView = layoutInflater.inflate(R.layout.openerbill_head_layout, null)
        oneView!!.requestFocus()
        oneView!!.isFocusableInTouchMode = true
        oneView!!.requestFocusFromTouch()
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)
        twoView = layoutInflater.inflate(R.layout.openerbill_centerrv_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
        threeView = layoutInflater.inflate(R.layout.openerbill_body_layout, null)
        initThreeViews(threeView!!)
        adapter.addHeaderView(threeView)
        // Registers after the three headers and their inner views exist, because onMessageEvent
        // writes into centerRvAdapter and the block views with !!; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }


    private fun initOneViews(view: View) {
        // The warehouse picker lists oneStringList. Its listener shows the pick, clears
        // twoStringList so the owner list can be rebuilt for the new warehouse, and starts two
        // lookups for a non-empty pick.
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                view.findViewById<TextView>(R.id.tv_select_one).setText(selectStr + "")
                twoStringList.clear()
                // Both oneMapList and oneMapListbf must hold the picked name, or the !! throws
                // before any request is sent. The two requests run independently, and their
                // replies refill the owner list and the second pickup-unit list.
                if (!selectStr.equals("")) {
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
        twoselectDialog!!.setOnSelectCListener(SelectTwoListener(view))

        view.findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var view = view.findViewById<TextView>(R.id.tv_select_one)
                // While tv_select_one still reads 仓库, the code treats the warehouse as not chosen:
                // the owner picker does not open and a toast asks for a warehouse.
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


        // Expiry time picker. The field starts with getPeriodDate's value for 明天 followed by
        // 09:00:00, and addElecBills sends the field text as bill_expiration_time.
        var time = TimePickerDialog(this)
        time.setDialogMode(1)
        time.setTimePickListener(TimePickListener(view))
        view.findViewById<TextView>(R.id.select_yxsj_time).setText(TimeTampUtils.getPeriodDate("明天") + " 09:00:00")
        view.findViewById<RelativeLayout>(R.id.select_yxsj_lin).setOnClickListener(YxsjClickListener(time))

        // One goods dialog instance is kept for the life of the screen, so the block delete
        // handlers call deltSelterItem on the same instance that made the selection.
        selectSubstanceDialog = SelectSubstanceFragmentDialog()
        view.findViewById<Button>(R.id.select_wzBt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var view = view.findViewById<TextView>(R.id.tv_select_one)
                if (!view.text.toString().equals("仓库"))
                {
                    // The dialog gets the warehouse and owner maps, the current text of both
                    // pickers and the owner list, so it can query with the same ids this screen
                    // uses.
                    selectSubstanceDialog!!.setInitData(oneMapList, oneMapListbf, twoMapList, twoMapListBf,
                            oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString(), oneView!!.findViewById<TextView>(R.id.tv_select_two).text.toString(),twoStringList)
                    // centerDataFlag counts the attached blocks; at 5 the dialog is not opened,
                    // which keeps the number of blocks within the five block views.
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

        // Shows the signed-in user's name and the current time. addElecBills does not send either
        // value; each bill carries userLoginId instead.
        view.findViewById<TextView>(R.id.tv_openerbill_kpr).setText("开票人：" + AppUserInfo(this).user_name)
        view.findViewById<TextView>(R.id.tv_openerbill_kpsj).setText("开票日期：" + TimeTampUtils.getTime())
    }

    private fun initTwoViews(view: View) {
        // The outer list uses a vertical layout, and every block shows as a header above its empty
        // data.
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_rv).layoutManager = linearLayoutManager

        centerRvAdapter = object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerRvData) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
            }
        }
        view.findViewById<RecyclerView>(R.id.center_rv).adapter = centerRvAdapter
        // All five block views use the same layout and are inflated with no parent. firstFreeSlot
        // later finds a free block by checking whether a view has a parent.
        centerOneView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)
        centerTwoView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)
        centerThreeView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)
        centerFourView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)
        centerFiveView = layoutInflater.inflate(R.layout.item_test_openerbill_centerrv_layout, null)

        // Each init wires the block's buttons and builds its row adapter and five row views. They
        // must all run before any event arrives, since onMessageEvent uses these views with !!.
        initCenterOneView(centerOneView!!)
        initCenterTwoView(centerTwoView!!)
        initCenterThreeView(centerThreeView!!)
        initCenterFourView(centerFourView!!)
        initCenterFiveView(centerFiveView!!)
    }

    private fun initCenterOneView(view: View) {
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Deleting block one lowers the block count, detaches the block and asks the goods
                // dialog to release the item by its XuHao. It then detaches every row of the block
                // and resets the row count to 0.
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
                    // The key "1" must be present in centerMapList. Otherwise the !! below
                    // throws after the counter has already been raised.
                    var itemdata = centerMapList["1"]
                    // The counter is raised before the when, so it runs 1 to 5, and the when picks
                    // the first row view not attached. A sixth press is refused because the check
                    // above needs a value below 5.
                    centerOneItemDataFlag += 1
                    when (firstFreeSlot(centerOneItemOneView, centerOneItemTwoView, centerOneItemThreeView, centerOneItemFourView, centerOneItemFiveView)) {
                        // Example: rows one to three are attached and row two is deleted, leaving
                        // the count at 2. The next press raises the count to 3 and firstFreeSlot
                        // returns 2, so row two is attached again and reset to defaults.
                        1 -> {
                            centerOneItemRvAdapter!!.addHeaderView(centerOneItemOneView)
                            // setCenterViewItemViewData puts the row back to its default values
                            // and rewires its pickers. The flag text names the row and is the key
                            // under which the matter and transport picks for that row are stored.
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
                    // Shown once five rows are attached, because the count test needs a value
                    // below 5.
                    Toasty.info(this@OldOpenerBillActivity, "单个物资最多只能操作6次!").show()
                }
            }

        })

        // The block's own row-delete button is hidden, since the whole block is removed with
        // item_dell_bt; a listener is still set on the hidden button.
        view.findViewById<Button>(R.id.center_item_dell_bt).visibility = View.INVISIBLE
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(ModificationBillActivitySpecialIndicatorShowClickListener)


        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).layoutManager = linearLayoutManager

        // Row adapter for block one. Its convert does nothing, so it draws no items of its own,
        // only the header rows.
        centerOneItemRvAdapter = object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerOneItemRvData) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
            }
        }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter = centerOneItemRvAdapter
        // The five row views of block one share one layout and are reused on every copy.
        centerOneItemOneView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerOneItemTwoView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerOneItemThreeView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerOneItemFourView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerOneItemFiveView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)

        // Each row init sets only that row's delete handler; the row's pickers and defaults are
        // set later, when a copy attaches it.
        initCenterOneItemOneView(centerOneItemOneView!!)
        initCenterOneItemTwoView(centerOneItemTwoView!!)
        initCenterOneItemThreeView(centerOneItemThreeView!!)
        initCenterOneItemForeView(centerOneItemFourView!!)
        initCenterOneItemFiveView(centerOneItemFiveView!!)
    }

    /**
     * 布局一 第一个item的view 初始化
     */
    private fun initCenterOneItemOneView(view: View) {
        //删除按钮点击事件
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            // The row delete hides the row's summary panel, empties the summary and weight text,
            // lowers the row count and detaches the row. Emptying the weight matters because the
            // submit adds up the row weight fields.
            centerOneItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            // Matter and transport picks stored in centerSwMapList and centerCchMapList under this
            // row's flag stay in place, so a row attached again later still posts them unless new
            // picks replace them.
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemOneView)
        }
    }

    /**
     * 布局一  第二个item的view 初始化
     */
    private fun initCenterOneItemTwoView(view: View) {
        //删除按钮点击事件
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            // Same steps as the first row's delete, for the second row of block one.
            centerOneItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemTwoView)
        }
    }

    /**
     * 布局一第三个item的view 初始化
     */
    private fun initCenterOneItemThreeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            centerOneItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            // Lowers the block-one count; copy and submit then use the new count.
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemThreeView)
        }
    }

    /**
     * 布局一第四个item的view 初始化
     */
    private fun initCenterOneItemForeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            centerOneItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemFourView)
        }
    }

    /**
     * 布局一第5个item的view 初始化
     */
    private fun initCenterOneItemFiveView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            centerOneItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemFiveView)
        }
    }

    /**
     * 布局二的view 初始化
     */
    private fun initCenterTwoView(view: View) {
        //删除按钮点击事件
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener {
            // Block two's delete follows block one's steps: lower the block count, detach the
            // block, release the goods item by centerTwoSelterFlag, detach all rows and reset the
            // row count.
            centerDataFlag--
            centerRvAdapter!!.removeHeaderView(centerTwoView)
            if (selectSubstanceDialog != null) {
                selectSubstanceDialog!!.deltSelterItem(centerTwoSelterFlag)
            }
            centerTwoItemRvAdapter!!.removeAllHeaderView()
            centerTwoItemDataFlag = 0
        }
        //复制按钮点击事件
        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener {
            // For block two the row to attach is the value of the raised counter itself, not the
            // first free row as in block one. So the nth press after a reset attaches the nth row
            // view.
            if (centerTwoItemDataFlag < 5) {
                val itemDate = centerMapList["2"]
                centerTwoItemDataFlag++
                when (centerTwoItemDataFlag) {
                    1 -> {
                        // With a count of 1 the first row view is attached and filled from
                        // centerMapList["2"], which must be present, or itemDate!! throws.
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemOneView)
                        setCenterViewItemViewData("布局2小布局1", centerTwoItemOneView!!, itemDate!!)
                    }
                    2 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemTwoView)
                        setCenterViewItemViewData("布局2小布局2", centerTwoItemTwoView!!, itemDate!!)
                    }
                    3 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemThreeView)
                        setCenterViewItemViewData("布局2小布局3", centerTwoItemThreeView!!, itemDate!!)
                    }
                    4 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemFourView)
                        setCenterViewItemViewData("布局2小布局4", centerTwoItemFourView!!, itemDate!!)
                    }
                    5 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemFiveView)
                        setCenterViewItemViewData("布局2小布局5", centerTwoItemFiveView!!, itemDate!!)
                    }
                }
                LogUtils.i("复制操作，布局二的 数据标识为：" + centerTwoItemDataFlag)
            } else {
                Toasty.info(this@OldOpenerBillActivity, "单个物资最多只能操作6次!").show()
            }
        }
        //隐藏第一个布局中的删除按钮 首次 进入时隐藏删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).setVisibility(View.INVISIBLE)
        // The hidden row-delete button of block two gets an empty listener, so tapping it does
        // nothing.
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener { }
        /**
         * 布局二中初始化物资选择分布局，物资加载布局
         */
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).layoutManager =
            linearLayoutManager
        // Block two's row adapter, built like block one's; its data list stays empty.
        centerTwoItemRvAdapter =
            object : BaseQuickAdapter<String>(
                R.layout.communal_null_recyclerview_layout,
                centerTwoItemRvData
            ) {
                override fun convert(helper: BaseViewHolder?, item: String?) {

                }
            }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter =
            centerTwoItemRvAdapter
        // The five reusable row views of block two, wired below only with their delete handlers.
        centerTwoItemOneView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerTwoItemTwoView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerTwoItemThreeView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerTwoItemFourView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerTwoItemFiveView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        //初始化第一个item view
        initCenterTwoItemOneView(centerTwoItemOneView!!)
        //初始化第二个item view
        initCenterTwoItemTwoView(centerTwoItemTwoView!!)
        initCenterTwoItemThreeView(centerTwoItemThreeView!!)
        initCenterTwoItemForeView(centerTwoItemFourView!!)
        initCenterTwoItemFiveView(centerTwoItemFiveView!!)
    }

    /**
     * 布局二第一个item的view 初始化
     */
    private fun initCenterTwoItemOneView(view: View) {
        //删除按钮点击事件
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerTwoItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            // Clears the first row of block two before detaching it, in the same order as block
            // one's rows.
            centerTwoItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerTwoItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            centerTwoItemDataFlag--
            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemOneView)
        }
    }

    /**
     * 初始化第二布局
     * 第二部分布局初始化
     */
    private fun initCenterTwoItemTwoView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            centerTwoItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerTwoItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            // setText("") here and newEditable("") in block one's rows both leave the weight field
            // with no text.
            centerTwoItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            // Lowers block two's row count, which its copy button uses directly as the next row
            // number.
            centerTwoItemDataFlag--

            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemTwoView)

        }

    }

    /**
     * 初始化第二布局
     * 第三部分布局初始化
     */
    private fun initCenterTwoItemThreeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            centerTwoItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerTwoItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerTwoItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            centerTwoItemDataFlag--

            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemThreeView)

        }

    }

    /**
     * 初始化第二布局
     * 第四部分布局初始化
     */
    private fun initCenterTwoItemForeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            centerTwoItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerTwoItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerTwoItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            centerTwoItemDataFlag--

            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemFourView)


        }

    }

    /**
     * 初始化第二布局
     * 第五部分布局初始化
     */
    private fun initCenterTwoItemFiveView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            centerTwoItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerTwoItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerTwoItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            centerTwoItemDataFlag--

            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemFiveView)
        }

    }

    /**
     * 初始化第三布局
     */
    private fun initCenterThreeView(view: View) {


        //删除按钮
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener {
            //清除布局数据显示
            centerDataFlag--

            centerRvAdapter!!.removeHeaderView(centerThreeView)


            // The goods dialog is told about the removed item only if it exists; it is created in
            // initOneViews, before any block can be attached.
            if (selectSubstanceDialog != null) {
                selectSubstanceDialog!!.deltSelterItem(centerThreeSelterFlag)
            }

            centerThreeItemRvAdapter!!.removeAllHeaderView()

            centerThreeItemDataFlag = 0

        }
        //复制按钮
        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener {


            // Block three picks its row from the raised counter, the same way as block two.
            if (centerThreeItemDataFlag < 5) {
                val tempDyd = centerMapList.get("3")
                centerThreeItemDataFlag++

                when (centerThreeItemDataFlag) {

                    1 -> {

                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemOneView)

                        // Inside this lambda, this is the activity, so this.centerThreeItemOneView
                        // is the same field used elsewhere.
                        setCenterViewItemViewData("布局3小布局1", this.centerThreeItemOneView!!, tempDyd!!)


                    }
                    2 -> {
                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemTwoView)

                        setCenterViewItemViewData("布局3小布局2", this.centerThreeItemTwoView!!, tempDyd!!)

                    }
                    3 -> {
                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemThreeView)

                        setCenterViewItemViewData("布局3小布局3", this.centerThreeItemThreeView!!, tempDyd!!)

                    }
                    4 -> {
                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemFourView)

                        setCenterViewItemViewData("布局3小布局4", this.centerThreeItemFourView!!, tempDyd!!)

                    }
                    5 -> {
                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemFiveView)

                        setCenterViewItemViewData("布局3小布局5", this.centerThreeItemFiveView!!, tempDyd!!)

                    }


                }

                LogUtils.i("复制操作，布局三的 数据标识为：" + centerThreeItemDataFlag)
            } else {
                // OldOpenerBillActivity@ labels the expression rather than qualifying this; inside
                // the plain lambda, this already refers to the activity, so the toast gets the
                // activity as its context.
                Toasty.info(OldOpenerBillActivity@ this, "单个物资最多只能操作6次!").show()
            }

        }

        // Hides block three's row-delete button; the empty listener below means a tap does
        // nothing.
        view.findViewById<Button>(R.id.center_item_dell_bt).visibility = View.INVISIBLE
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener { }

        // The layout manager gets the activity as its context, through the same labeled this as
        // the toast above.
        val layoutManager = LinearLayoutManager(OldOpenerBillActivity@ this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).layoutManager = layoutManager

        centerThreeItemRvAdapter = object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerThreeItemRvData) {
            override fun convert(holder: BaseViewHolder?, item: String?) {

            }
        }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter = centerThreeItemRvAdapter

        //初始化第三部的小布局数据
        centerThreeItemOneView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        // Rows two to five of block three are inflated from the same row layout as row one.
        centerThreeItemTwoView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)

        centerThreeItemThreeView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)

        centerThreeItemFourView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)

        centerThreeItemFiveView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)






        // Wires only the delete handler of each block-three row; copy sets the rest.
        initCenterThreeItemOneView(this.centerThreeItemOneView!!)

        initCenterThreeItemTwoView(this.centerThreeItemTwoView!!)

        initCenterThreeItemThreeView(this.centerThreeItemThreeView!!)

        initCenterThreeItemForeView(this.centerThreeItemFourView!!)

        initCenterThreeItemFiveView(this.centerThreeItemFiveView!!)


    }

    /**
     * 初始化第三布局
     * 第一部分布局初始化
     */
    private fun initCenterThreeItemOneView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            // Clears the first row of block three and detaches it, lowering that block's row
            // count.
            centerThreeItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerThreeItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            // The row count drops before the detach, so a copy after this uses the lowered value.
            centerThreeItemDataFlag--

            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemOneView)

        }


    }

    /**
     * 初始化第三布局
     * 第二部分布局初始化
     */
    private fun initCenterThreeItemTwoView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {

            centerThreeItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerThreeItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            centerThreeItemDataFlag--

            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemTwoView)

        }

    }

    /**
     * Delete handler of block four's first row, in the same pattern as the other blocks' rows.
     */
    private fun initCenterFourItemOneView(view: View) {
        //删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerFourItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerFourItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerFourItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerFourItemDataFlag--
            centerFourItemRvAdapter!!.removeHeaderView(centerFourItemOneView)
        }
    }

    private fun initCenterFourItemTwoView(view: View) {
        //删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerFourItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerFourItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerFourItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerFourItemDataFlag--
            centerFourItemRvAdapter!!.removeHeaderView(centerFourItemTwoView)
        }
    }

    private fun initCenterFourItemThreeView(view: View) {
        //删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerFourItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerFourItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerFourItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerFourItemDataFlag--
            centerFourItemRvAdapter!!.removeHeaderView(centerFourItemThreeView)
        }
    }

    /**
     * Block four's delete: lower the block count, detach, release the item by
     * centerFourSelterFlag, detach all rows and reset the row count.
     */
    private fun initCenterFourView(view: View) {
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener {
            //数据集合中移除改数据
            centerDataFlag--
            centerRvAdapter!!.removeHeaderView(centerFourView)
            if (selectSubstanceDialog != null) {
                selectSubstanceDialog!!.deltSelterItem(centerFourSelterFlag)
            }

            centerFourItemRvAdapter!!.removeAllHeaderView()
            centerFourItemDataFlag = 0

        }
        //复制按钮
        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener {
            // The count test allows presses while fewer than five rows are counted, so the raised
            // value is 1 to 5 and the else branch of the when is not reached.
            if (centerFourItemDataFlag < 5) {
                // centerMapList["4"] holds the item that onMessageEvent placed in block four;
                // every row copies its defaults and dialog ids from it.
                val itemData = centerMapList["4"]

                centerFourItemDataFlag++
                when (centerFourItemDataFlag) {
                    1 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemOneView)
                        setCenterViewItemViewData("布局4小布局1", centerFourItemOneView!!, itemData!!)

                    }
                    2 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemTwoView)
                        setCenterViewItemViewData("布局4小布局2", centerFourItemTwoView!!, itemData!!)
                    }
                    3 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemThreeView)
                        setCenterViewItemViewData("布局4小布局3", centerFourItemThreeView!!, itemData!!)
                    }
                    4 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemFourView)
                        setCenterViewItemViewData("布局4小布局4", centerFourItemFourView!!, itemData!!)
                    }
                    5 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemFiveView)
                        setCenterViewItemViewData("布局4小布局5", centerFourItemFiveView!!, itemData!!)
                    }
                    else -> {
                    }
                }
                LogUtils.i("复制操作，布局四的 数据标识为：" + centerFourItemDataFlag)

            } else {
                Toasty.info(this@OldOpenerBillActivity, "单个物资最多只能操作6次!").show()
            }

        }
        //隐藏删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).visibility = View.INVISIBLE
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {

        }

        // Block four's row list is built the same way, here through a local RecyclerView
        // reference.
        val myLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        var myRecyclerView = view.findViewById<RecyclerView>(R.id.center_view_item_rv)
        myRecyclerView.layoutManager = myLayoutManager
        centerFourItemRvAdapter = object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerFourItemRvData) {
            override fun convert(helper: BaseViewHolder?, item: String?) {

            }
        }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter = centerFourItemRvAdapter

        centerFourItemOneView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerFourItemTwoView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerFourItemThreeView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerFourItemFourView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerFourItemFiveView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        initCenterFourItemOneView(centerFourItemOneView!!)
        initCenterFourItemTwoView(centerFourItemTwoView!!)
        initCenterFourItemThreeView(centerFourItemThreeView!!)
        initCenterFourItemForeView(centerFourItemFourView!!)
        initCenterFourItemFiveView(centerFourItemFiveView!!)
    }

    private fun initCenterThreeItemThreeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerThreeItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerThreeItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerThreeItemDataFlag--
            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemThreeView)
        }
    }

    private fun initCenterThreeItemForeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerThreeItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerThreeItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerThreeItemDataFlag--
            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemFourView)

        }
    }

    private fun initCenterThreeItemFiveView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerThreeItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerThreeItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerThreeItemDataFlag--
            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemFiveView)
        }
    }

    /**
     * 布局4  的 复制出来的  布局4  的 第一项试图
     */
    private fun initCenterFourItemForeView(view : View){
        // Delete handler of block four's fourth row; it uses an object expression but takes the
        // same steps as the lambda versions.
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View){
                centerFourItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
                centerFourItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text       = ""
                centerFourItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                centerFourItemDataFlag--
                centerFourItemRvAdapter!!.removeHeaderView(centerFourItemFourView)
            }
        })
    }

    /**
     * 布局4  的 复制出来的  布局4  的 第2项试图
     */
    private fun initCenterFourItemFiveView(view : View){
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View){
                centerFourItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFourItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFourItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                centerFourItemDataFlag--
                centerFourItemRvAdapter!!.removeHeaderView(centerFourItemFiveView)
            }
        })
    }

    /**
     * 布局5 的布局
     */
    private fun initCenterFiveView(view : View){
        // Block five's delete takes the same steps as the other blocks, with centerFiveSelterFlag
        // as the item id.
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener {
            centerDataFlag--
            centerRvAdapter!!.removeHeaderView(centerFiveView)
            // The dialog is told about the category held in centerFiveSelterFlag only if it has
            // already been created. A null dialog is skipped.
            if (selectSubstanceDialog != null) {
                selectSubstanceDialog!!.deltSelterItem(centerFiveSelterFlag)
            }

            centerFiveItemRvAdapter!!.removeAllHeaderView()
            centerFiveItemDataFlag=0

        }
        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                if (centerFiveItemDataFlag<5){
                    // 5.toString() is "5", the same key onMessageEvent uses for slot five.
                    val mapItenEntity: AccountBookQueriesItemEntity? =centerMapList[5.toString()]
                    centerFiveItemDataFlag++

                    when(centerFiveItemDataFlag){

                        1->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemOneView)
                            setCenterViewItemViewData("布局5小布局1",centerFiveItemOneView!!,mapItenEntity!!)
                        }

                        2->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemTwoView)
                            setCenterViewItemViewData("布局5小布局2",centerFiveItemTwoView!!,mapItenEntity!!)
                        }
                        3->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemThreeView)
                            setCenterViewItemViewData("布局5小布局3",centerFiveItemThreeView!!,mapItenEntity!!)
                        }
                        4->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemFourView)
                            setCenterViewItemViewData("布局5小布局4",centerFiveItemFourView!!,mapItenEntity!!)
                        }
                        5->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemFiveView)
                            setCenterViewItemViewData("布局5小布局5",centerFiveItemFiveView!!,mapItenEntity!!)
                        }
                    }
                    LogUtils.i("复制操作，布局五的 数据标识为："+centerFiveItemDataFlag)
                }else{
                    Toasty.info(this@OldOpenerBillActivity,"单个物资最多只能操作6次!").show()
                }

            }
        })
        // Hides block five's row-delete button and gives it an empty listener.
        view.findViewById<Button>(R.id.center_item_dell_bt).visibility=View.INVISIBLE
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener { }

        /*
            布局5
            子布局列表
         */
        val layoutManager1 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).layoutManager=layoutManager1
        // Block five's row adapter, built like the others over a list that stays empty.
        centerFiveItemRvAdapter= object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerFiveItemRvData) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
            }
        }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter=centerFiveItemRvAdapter

        centerFiveItemOneView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)
        centerFiveItemTwoView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)
        centerFiveItemThreeView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)
        centerFiveItemFourView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)
        centerFiveItemFiveView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)


        initCenterFiveItemOneView(centerFiveItemOneView!!)
        initCenterFiveItemTwoView(centerFiveItemTwoView!!)
        initCenterFiveItemThreeView(centerFiveItemThreeView!!)
        initCenterFiveItemForeView(centerFiveItemFourView!!)
        initCenterFiveItemFiveView(centerFiveItemFiveView!!)
    }

    private fun initCenterFiveItemOneView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Clears and detaches block five's first row, lowering its row count.
                centerFiveItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFiveItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFiveItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                centerFiveItemDataFlag--
                centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemOneView)
            }
        })
    }

    private fun initCenterFiveItemTwoView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                centerFiveItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFiveItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFiveItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                centerFiveItemDataFlag--
                centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemTwoView)
            }
        })
    }

    private fun initCenterFiveItemThreeView(view: View){
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                centerFiveItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFiveItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFiveItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                centerFiveItemDataFlag--
                centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemThreeView)
            }
        })
    }

    private fun initCenterFiveItemForeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                centerFiveItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFiveItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFiveItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")


                centerFiveItemDataFlag--
                centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemFourView)
            }
        })
    }

    private fun initCenterFiveItemFiveView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            // apply is used only to set one property on each view; the steps match the other row
            // deletes.
            centerFiveItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).apply {
                visibility = View.GONE
            }
            centerFiveItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).apply {
                text = ""
            }
            centerFiveItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).apply {
                setText("")
            }
            centerFiveItemDataFlag--
            centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemFiveView)
        }
    }

    private fun initThreeViews(view: View) {
        // One audit dialog is created for the screen and shown on each tap of select_sh_info.
        val elecBillDialog = SelectAuditInfoDialog()
        threeView!!.findViewById<Button>(R.id.select_sh_info).setOnClickListener {
            elecBillDialog.show(fragmentManager, "")
        }
        // Runs the audit-user lookup once during setup; its reply only shows or hides the audit
        // row.
        elecBillAuditUsers()
        /***提交按钮**/
        val mCommitBt = view.findViewById<Button>(R.id.bt_Commit)
        mCommitBt.setOnClickListener{
            // Both submit counters go back to 0 before each attempt, so JudgeItem counts only the
            // views checked in this run.
            postFlag = 0
            zLayoutSum = 0
            disposeLogicJudgment()
        }
        /**取消按钮**/
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener{
            // Cancel closes the screen without sending anything.
            finish()
        }
    }

    /**
     * 电子提单审核人列表获取
     */
    private fun elecBillAuditUsers() {
        // The request body is JSON holding the token, wrapped by NetWork.postData under the method
        // name. The string form of that body is passed to the API call, which is handed to
        // addSubscription together with its subscriber.
        val elecBillAuditUsers_Json = JSONObject()
        try {
            elecBillAuditUsers_Json.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val elecBillAuditUsers_JsonRequestBody = NetWork.postData("elecBillAuditUsers", elecBillAuditUsers_Json)
        val elecBillAuditUsers_Call = NetWork.createApi(GetApi::class.java)
        addSubscription(elecBillAuditUsers_Call.OpenBill_elecBillAuditUsers(elecBillAuditUsers_JsonRequestBody.toString()), object : RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
            override fun _onSuccess(elecBillAuditUsersResult: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                LogUtils.i("电子提单审核人列表获取的数据结果：" + elecBillAuditUsersResult.toString())
                // An error_code of "0" counts as success. Any other code shows error_msg in a
                // toast, and a failed request is only logged.
                if (elecBillAuditUsersResult.error_code == "0") {
                    disposeAuditUsers(elecBillAuditUsersResult.detail)
                } else {
                    Toasty.info(this@OldOpenerBillActivity, "" + elecBillAuditUsersResult.error_msg).show()
                }
            }

            override fun _onError(error_message: String) {
                LogUtils.i("电子提单审核人列表获取的结果的错误原因：$error_message")
            }
        })
    }

    /**
     * 电子提单审核人列表获取处理
     */
    private fun disposeAuditUsers(pageDetail: PageResult<ElecBillAuditUsersEntity>?) {
        // A non-null page shows the audit-user row and a null one hides it; the users themselves
        // are not stored here.
        if (pageDetail != null) {
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.VISIBLE
        } else {
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
        }
    }

    /**
     * Returns the 1-based position of the first view that is not attached to a parent, or 0.
     */
    private fun firstFreeSlot(vararg views: View?): Int {
        // Returns a 1-based position to match the block and row numbers in the flags. Example:
        // block one attached and block two detached gives 2. All five attached gives 0, and null
        // views are skipped.
        for (i in views.indices) {
            if (views[i] != null && views[i]!!.parent == null) return i + 1
        }
        return 0
    }

    /**
     * Weight typed in a row view, or 0.0 when the row is not attached.
     */
    private fun attachedWeight(view: View): Double {
        // Only JudgeOneHead uses this, so for block one a detached row adds nothing to the weight
        // total, whatever text it still holds.
        if (view.parent == null) return 0.0
        return DataConvertUtils.DoubleIsNullConvert(view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(),0.0)
    }

    /**
     * 提交逻辑判断
     */
    private fun disposeLogicJudgment() {
        // Blocks are chosen by count: with centerDataFlag at 3, blocks one to three are checked,
        // in order. Each Judge*Head sets its block's weight flag before its JudgeItem calls, so
        // the decision made in JudgeItem comes after all flags are set. A count of 0 does nothing.
        when (centerDataFlag) {
            1 -> {
                //这里判断修改物流一的逻辑
                JudgeOneHead(centerOneView!!, 1)
            }
            2 -> {
                //这里判断修改物流二的逻辑
                JudgeOneHead(centerOneView!!, 1)
                JudgeTwoHead(centerTwoView!!, 2)
            }
            3 -> {
                //这里判断修改物流三的逻辑
                JudgeOneHead(centerOneView!!, 1)
                JudgeTwoHead(centerTwoView!!, 2)
                JudgeThreeHead(centerThreeView!!, 3)
            }
            4 -> {
                //这里判断修改物流四的逻辑
                JudgeOneHead(centerOneView!!, 1)
                JudgeTwoHead(centerTwoView!!, 2)
                JudgeThreeHead(centerThreeView!!, 3)
                JudgeFourHead(centerFourView!!, 4)
            }
            5 -> {
                //这里判断修改物流五的逻辑
                JudgeOneHead(centerOneView!!, 1)
                JudgeTwoHead(centerTwoView!!, 2)
                JudgeThreeHead(centerThreeView!!, 3)
                JudgeFourHead(centerFourView!!, 4)
                JudgeFiveHead(centerFiveView!!, 5)
            }
        }
    }

    /**
     * 第一个物流判断
     */
    private fun JudgeOneHead(view: View?, intFlag: Int) {
        //物流提交时，重量与可用重量的判断
        if (!TextUtils.isEmpty(view!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).text.toString())) {
            // The block counts as filled when its pickup unit text is not empty; only then are
            // weights added up and rows checked.
            val centerOnewt = DataConvertUtils.DoubleIsNullConvert(view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(),0.0)
            val centerOneItemOnewt = attachedWeight(centerOneItemOneView!!)
            val centerOneItemseconwt = attachedWeight(centerOneItemTwoView!!)
            val centerOneItemtherwt = attachedWeight(centerOneItemThreeView!!)
            val centerOneItemforwt = attachedWeight(centerOneItemFourView!!)
            val centerOneItemfivewt = attachedWeight(centerOneItemFiveView!!)

            // Every one of the five item weights is added, whatever centerOneItemDataFlag says;
            // an empty field or a row not attached counts as 0.0. For example, a head of 10 with
            // items 5 and 3 and three empty items gives 18.
            val centerOneSum = centerOnewt + centerOneItemOnewt + centerOneItemseconwt + centerOneItemtherwt + centerOneItemforwt + centerOneItemfivewt

            val centerOneMap = centerMapList["1"]

            // Example: a total of 18 against an available_weight of 20 sets the flag to 1, and a
            // total of 20 also passes, since the test is <=. A total of 21 sets it to 0.
            centerOneFlag = if (centerOneSum <= DataConvertUtils.DoubleIsNullConvert(centerOneMap!!.available_weight,0.0)) {
                1
            } else {
                0
            }
            // The block view is checked first, with intFlag 1, then the rows by position; intFlag
            // + 1 is the number JudgeItem shows in its prompt.
            JudgeItem(centerOneView!!, 1, centerOneItemDataFlag,1)
            // Rows are checked by position up to the row count: a count of 3 checks rows one, two
            // and three.
            when (centerOneItemDataFlag) {
                1 -> {
                    //进行第一个物流信息判断
                    JudgeItem(centerOneItemOneView!!, 1, centerOneItemDataFlag,1)
                }
                2 -> {
                    //进行第一、第二个物流信息判断
                    JudgeItem(centerOneItemOneView!!, 1, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemTwoView!!, 2, centerOneItemDataFlag,1)
                }
                3 -> {
                    //进行第一、第二、第三个物流信息判断
                    JudgeItem(centerOneItemOneView!!, 1, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemTwoView!!, 2, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemThreeView!!, 3, centerOneItemDataFlag,1)
                }
                4 -> {
                    //进行第一、第二、第三、第四个物流信息判断
                    JudgeItem(centerOneItemOneView!!, 1, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemTwoView!!, 2, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemThreeView!!, 3, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemFourView!!, 4, centerOneItemDataFlag,1)
                }
                5 -> {
                    //进行五个物流信息判断
                    JudgeItem(centerOneItemOneView!!, 1, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemTwoView!!, 2, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemThreeView!!, 3, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemFourView!!, 4, centerOneItemDataFlag,1)
                    JudgeItem(centerOneItemFiveView!!, 5, centerOneItemDataFlag,1)
                }
            }
        } else {
            // The incomplete-info prompt appears whenever the first module is incomplete, even
            // while later modules exist.
            LemonHelloInfo().setTitle("提示")
                    .setContent("物质1信息不完整，请您补全所有信息")
                    .addAction(LemonHelloAction("取消") { helloView, _, _ ->
                        helloView.hide()
                    }).show(this)
        }
    }

    /**
     * 判断物资2的每个材料
     */
    private fun JudgeTwoHead(view: View?, intFlag: Int) {
        if (!TextUtils.isEmpty(view!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).text.toString())) {
            // Block two adds the weight text of its block view and of all five row views straight
            // from the fields, attached or not, rather than through attachedWeight.
            val n_request = DataConvertUtils.DoubleIsNullConvert(view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            // The entry for key "2" must exist, or the !! throws; its available_weight is the
            // limit for the total just computed.
            centerTwoFlag = if (n_request <= DataConvertUtils.DoubleIsNullConvert(centerMapList?.get("2")!!.available_weight, 0.0)) 1 else 0
            JudgeItem(centerTwoView!!, 1, centerTwoItemDataFlag, 2)
            when (centerTwoItemDataFlag) {
                1 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                }
                2 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemTwoView!!, 2, centerTwoItemDataFlag, 2)
                }
                3 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemTwoView!!, 2, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemThreeView!!, 3, centerTwoItemDataFlag, 2)
                }
                4 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemTwoView!!, 2, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemThreeView!!, 3, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemFourView!!, 4, centerTwoItemDataFlag, 2)
                }
                5 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemTwoView!!, 2, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemThreeView!!, 3, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemFourView!!, 4, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemFiveView!!, 5, centerTwoItemDataFlag, 2)
                }
            }
        } else {
            // The prompt for an incomplete block two appears only when block two is the last block
            // counted. In any case its views add nothing to postFlag, so JudgeItem never reaches
            // zLayoutSum and no bill is sent.
            if (centerDataFlag == intFlag) {
                LemonHelloInfo().setTitle("提示").setContent("物质2信息不完整，请您补全所有信息").addAction(LemonHelloAction("取消", JudgeTwoHeadInfo1Delegate())).show(this)
            }
        }

    }

    /**
     * Delegate that closes the block-two prompt. It is a nested class, not an inner one, so it
     * holds no reference to the activity.
     */
    private  class JudgeTwoHeadInfo1Delegate() : LemonHelloActionDelegate {
        override fun onClick(helloView: LemonHelloView?, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
            helloView?.hide()
        }
    }

    /**
     * 判断物资3的每个材料
     */
    private fun JudgeThreeHead(view: View?, intFlag: Int) {
        // Block three's check follows block two's: the pickup unit must be filled, and the six
        // weight fields are added up straight from the views.
        if (!TextUtils.isEmpty(view!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).text.toString())) {
            val n_request = DataConvertUtils.DoubleIsNullConvert(view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            // Block three passes when its total is at most the available_weight stored under key
            // "3".
            centerThreeFlag = if (n_request <= DataConvertUtils.DoubleIsNullConvert(centerMapList?.get("3")!!.available_weight, 0.0)) 1 else 0
            JudgeItem(centerThreeView!!, 1, centerThreeItemDataFlag, 3)
            when (centerThreeItemDataFlag) {
                1 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                }
                2 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemTwoView!!, 2, centerThreeItemDataFlag, 3)
                }
                3 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemTwoView!!, 2, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemThreeView!!, 3, centerThreeItemDataFlag, 3)
                }
                4 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemTwoView!!, 2, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemThreeView!!, 3, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemFourView!!, 4, centerThreeItemDataFlag, 3)
                }
                5 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemTwoView!!, 2, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemThreeView!!, 3, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemFourView!!, 4, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemFiveView!!, 5, centerThreeItemDataFlag, 3)
                }
            }
        } else {
            // As with block two, the prompt shows only when block three is the last block counted.
            if (centerDataFlag == intFlag) {
                LemonHelloInfo().setTitle("提示").setContent("物质3信息不完整，请您补全所有信息").addAction(LemonHelloAction("取消", JudgeThreeHeadInfo1Delegate())).show(this)
            }
        }

    }

    /**
     * Same closing delegate as for block two, for the block-three prompt.
     */
    private  class JudgeThreeHeadInfo1Delegate() : LemonHelloActionDelegate {
        override fun onClick(helloView: LemonHelloView?, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
            helloView?.hide()
        }
    }

    /**
     * 判断第四项物料信息
     */
    private fun JudgeFourHead(view: View?, intFlag: Int) {
        // Block four's pickup unit field decides whether the block is checked at all; the local
        // only saves a second lookup.
        val mTvRvThdwTextView: AutoCompleteTextView = view!!.findViewById(R.id.tv_center_rv_thdw)
        if (!TextUtils.isEmpty(mTvRvThdwTextView.text.toString())) {
            val fourUseItem: Double =  DataConvertUtils.DoubleIsNullConvert(
                view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val firstThree: Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val second: Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val third : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val fore : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val fourFive : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            //总量不超过可用重量时为1
            val numSum: Double = fourUseItem+firstThree+second+third+fore+fourFive
            // The flag is 1 when the sum of the six weight fields is at most the available_weight
            // stored under key "4". Example: 5 + 5 against 10 passes.
            centerFourFlag = if (numSum <=  DataConvertUtils.DoubleIsNullConvert(centerMapList["4"]!!.available_weight, 0.0)) 1 else 0
            JudgeItem(centerFourView!!,1,centerFourItemDataFlag,4)
            //根据不同的数据 判断
            when (centerFourItemDataFlag) {
                1 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)

                }
                2 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)


                    JudgeItem(centerFourItemTwoView!!,2,centerFourItemDataFlag,4)

                }
                3 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)


                    JudgeItem(centerFourItemTwoView!!,2,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemThreeView!!,3,centerFourItemDataFlag,4)

                }
                4 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)


                    JudgeItem(centerFourItemTwoView!!,2,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemThreeView!!,3,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemFourView!!,4,centerFourItemDataFlag,4)

                }
                5 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)


                    JudgeItem(centerFourItemTwoView!!,2,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemThreeView!!,3,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemFourView!!,4,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemFiveView!!,5,centerFourItemDataFlag,4)

                }

            }

        }else{
            // The block-four prompt shows only when block four is the last block counted;
            // otherwise an empty block four only keeps postFlag short.
            if ( centerDataFlag ==intFlag) {
                val info1 = LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("物质4信息不完整，请您补全所有信息")
                    .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, _, _ ->
                        helloView.hide()
                    }))
                info1.show(this)
            }
        }
    }

    /**
     * 判断第五项物料信息
     */
    private fun JudgeFiveHead(view: View?, intFlag: Int) {
        // Block five's check is the last one run when five blocks are counted, so its JudgeItem
        // calls make the final submit decision.
        val mTvRvThdwTextView: AutoCompleteTextView = view!!.findViewById(R.id.tv_center_rv_thdw)
        if (!TextUtils.isEmpty(mTvRvThdwTextView.text.toString())) {
            val fiveUseItem: Double =  DataConvertUtils.DoubleIsNullConvert(
                view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val firstThree: Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val second: Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val third : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val fore : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val fourFive : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            //总量不超过可用重量时为1
            val numSum: Double = fiveUseItem+firstThree+second+third+fore+fourFive
            // The limit is the available_weight stored under key "5", and the flag is 1 for a
            // total at or below it.
            centerFiveFlag = if (numSum <=  DataConvertUtils.DoubleIsNullConvert(centerMapList["5"]!!.available_weight, 0.0)) 1 else 0
            JudgeItem(centerFiveView!!,1,centerFiveItemDataFlag,5)
            //根据不同的数据 判断
            when (centerFiveItemDataFlag) {
                1 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)

                }
                2 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)


                    JudgeItem(centerFiveItemTwoView!!,2,centerFiveItemDataFlag,5)

                }
                3 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)


                    JudgeItem(centerFiveItemTwoView!!,2,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemThreeView!!,3,centerFiveItemDataFlag,5)

                }
                4 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)


                    JudgeItem(centerFiveItemTwoView!!,2,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemThreeView!!,3,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemFourView!!,4,centerFiveItemDataFlag,5)

                }
                5 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)


                    JudgeItem(centerFiveItemTwoView!!,2,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemThreeView!!,3,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemFourView!!,4,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemFiveView!!,5,centerFiveItemDataFlag,5)

                }

            }
        }else{
            // With five blocks counted, an empty block five always gets this prompt, because
            // centerDataFlag equals 5.
            if (centerDataFlag ==intFlag) {
                val info1 = LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("物质5信息不完整，请您补全所有信息")
                    .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, _, _ ->
                        helloView.hide()
                    }))
                info1.show(this)
            }
        }
    }

    /**
     * Checks one view's pickup unit. A filled view raises postFlag, and when postFlag reaches
     * zLayoutSum every expected view has been found filled. That call then compares the sum of the
     * five weight flags with centerDataFlag and either sends the bill or shows the weight prompt.
     */
    private fun JudgeItem(view: View?, intFlag: Int, flag: Int, layoutFlag: Int) {  //进入活判断条目信息是否填写完成
        val thdwtv = view!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw)

        if (!TextUtils.isEmpty(thdwtv.text.toString())){
            postFlag++
            zLayoutSum = centerDataFlag + centerOneItemDataFlag + centerTwoItemDataFlag + centerThreeItemDataFlag
            // Example: three blocks with row counts 2, 0 and 1 give 3 + 2 + 0 + 1 = 6, which
            // matches six JudgeItem calls: three block views and three rows.
            zLayoutSum += centerFourItemDataFlag + centerFiveItemDataFlag
            LogUtils.i("JudgeItem 方法执行了一次"+postFlag)
            LogUtils.i("JudgeItem 方法计算总的布局数量"+zLayoutSum)
            if (zLayoutSum == postFlag){  //开票完整的次数 =  条目信息填写次数
                LogUtils.i("JudgeItem 方法计算总的开票满足个数" +
                        "${centerOneFlag + centerTwoFlag + centerThreeFlag + centerFourFlag
                                + centerFiveFlag}总共要满足数为：$centerDataFlag")
                // Example: with blocks one and two within their weight and the other flags at 0,
                // the sum is 2; it equals a centerDataFlag of 2, so addElecBills runs. A block
                // over its weight makes the sum 1, and the prompt shows instead.
                if ((centerOneFlag + centerTwoFlag + centerThreeFlag + centerFourFlag + centerFiveFlag) == centerDataFlag){  //这两个数相等，调用开票全部条件满足
                    LogUtils.i("JudgeItem最后一次全部满足，调接口")
                    addElecBills()
                }else{
                    LemonHelloInfo()
                        .setTitle("提示")
                        .setContent("您预提的重量不能大于可开票量")
                        .addAction(
                            LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView?, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    helloView?.hide()
                                }
                            })
                        )
                        .show(this)
                }
            }
        }else{
            // An empty view shows a prompt naming the block by layoutFlag and the position as
            // intFlag + 1, so row three, passed as 3, reads 第4项. postFlag is not raised, so no
            // later call in this submit reaches zLayoutSum.
            LemonHelloInfo()
                .setTitle("提示")
                .setContent("物质${layoutFlag}第${intFlag + 1}项信息不完整，请您补全所有信息")
                .addAction(
                    LemonHelloAction("取消", object : LemonHelloActionDelegate {
                        override fun onClick(helloView: LemonHelloView?, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                            helloView?.hide()
                        }
                    })
                )
                .show(this)
        }
    }

    private fun addElecBills() {  //提交开票接口
        // Builds the bill request from the views and maps as they are now. A JSONException is
        // printed, and the request is still sent with the fields put before it.
        val postJson = JSONObject()

        var postJSONArray = JSONArray()

        var mAuditJSONArray = JSONArray()  //审核人数组

        try {
            postJson.put("token", AppUserInfo(this).token)  //token
            // The warehouse id is looked up by the picked warehouse name in oneMapListbf and
            // passed through StringIsNull with a null fallback.
            postJson.put(
                "warehouse_id",
                DataConvertUtils.StringIsNull(oneMapListbf.get(oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString()), null)
            )  //一级区域
            postJson.put("bill_expiration_time", "${oneView!!.findViewById<TextView>(R.id.select_yxsj_time).text}")  //有效时间
            //审核人
            var userList : ArrayList<ElecBillAuditUsersEntity>? = centerShMapList.get("审核人")
            // Audit users are read from the single key 审核人 written by onMessageEvent; without a
            // pick, audit_user is sent as an empty array.
            if (userList != null){
                for (i in 0 until userList.size){
                    // Each audit user becomes a JSONObject through a Gson round trip, so the field
                    // names Gson writes become the JSON keys.
                    var contacts = JSONObject(Gson().toJson(userList.get(i)))
                    mAuditJSONArray.put(contacts)
                }
            }
            postJson.put("audit_user",mAuditJSONArray)  //审核人

            var getGoodsList = arrayListOf<GoodsPostEntity>()
            // Fills the list in block order, one GoodsPostEntity per block carrying its block view
            // and rows as bills.
            disposeGetGoodsList(getGoodsList)
            for (i in 0 until getGoodsList.size){
                var contacts = JSONObject(Gson().toJson(getGoodsList.get(i)))
                postJSONArray.put(contacts)
            }
            postJson.put("goods",postJSONArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val moble = NetWork.postData("addElecBills",
            postJson
        )
        addSubscription(
            NetWork.createApi(GetApi::class.java).OpenBill_addElecBill(moble.toString()),
            object : RxSubscribe<HttpResult<String>>() {
                override fun _onSuccess(t: HttpResult<String>) {
                    LogUtils.i("开具电子提单接口获取的数据结果："+ t.toString())
                    // On success the toast shows the server's error_msg text and the screen
                    // closes. Any other code leaves the screen open, so the user can edit and
                    // submit again.
                    if(t.error_code.equals("0")) {
                        Toasty.success(this@OldOpenerBillActivity, "" + t.error_msg).show()
                        finish()
                    }else {
                        Toasty.info(this@OldOpenerBillActivity, "" + t.error_msg).show()
                    }
                }

                override fun _onError(msg: String) {
                    LogUtils.i("开具电子提单接口获取的结果的错误原因：" + msg)
                }
            })
    }

    private  fun disposeGetGoodsList(getGoodsList: ArrayList<GoodsPostEntity>){  //处理提交服务数据集合
        // Uses the same count-based block choice as disposeLogicJudgment, so the goods sent are
        // the blocks that were just checked.
        when(centerDataFlag){
            1 ->  {
                goodHadeOneList(getGoodsList)
            }
            2 ->  {
                goodHadeOneList(getGoodsList)
                goodsHeadTwoList(getGoodsList)
            }
            3 ->  {
                goodHadeOneList(getGoodsList)
                goodsHeadTwoList(getGoodsList)
                goodsHeadThreeList(getGoodsList)
            }
            4 ->  {
                goodHadeOneList(getGoodsList)
                goodsHeadTwoList(getGoodsList)
                goodsHeadThreeList(getGoodsList)
                goodsHeadFourList(getGoodsList)
            }
            5 ->  {
                goodHadeOneList(getGoodsList)
                goodsHeadTwoList(getGoodsList)
                goodsHeadThreeList(getGoodsList)
                goodsHeadFourList(getGoodsList)
                goodsHeadFiveList(getGoodsList)
            }
        }
    }

    private fun goodHadeOneList(goodsList: ArrayList<GoodsPostEntity>){
        val billsEntities = ArrayList<GoodsPostEntity.BillsEntity>()//小布局集合
        // The block view's bill comes first, then the rows in position order up to the row count.
        // Each flag names the view and is the key for its matter and transport picks.
        postBills(centerOneView!!, billsEntities, "布局1头部")
        when(centerOneItemDataFlag){
            1 ->  {
                postBills(centerOneItemOneView!!, billsEntities, "布局1小布局1")
            }
            2 ->  {
                postBills(centerOneItemOneView!!, billsEntities, "布局1小布局1")
                postBills(centerOneItemTwoView!!, billsEntities, "布局1小布局2")
            }
            3 ->  {
                postBills(centerOneItemOneView!!, billsEntities, "布局1小布局1")
                postBills(centerOneItemTwoView!!, billsEntities, "布局1小布局2")
                postBills(centerOneItemThreeView!!, billsEntities, "布局1小布局3")
            }
            4 ->  {
                postBills(centerOneItemOneView!!, billsEntities, "布局1小布局1")
                postBills(centerOneItemTwoView!!, billsEntities, "布局1小布局2")
                postBills(centerOneItemThreeView!!, billsEntities, "布局1小布局3")
                postBills(centerOneItemFourView!!, billsEntities, "布局1小布局4")
            }
            5 ->  {
                postBills(centerOneItemOneView!!, billsEntities, "布局1小布局1")
                postBills(centerOneItemTwoView!!, billsEntities, "布局1小布局2")
                postBills(centerOneItemThreeView!!, billsEntities, "布局1小布局3")
                postBills(centerOneItemFourView!!, billsEntities, "布局1小布局4")
                postBills(centerOneItemFiveView!!, billsEntities, "布局1小布局5")
            }
        }
        // The key "1" selects the stored item whose fields form the goods header for these bills.
        PostGoods("1", goodsList, billsEntities)
    }

    private fun goodsHeadTwoList(goodsList: ArrayList<GoodsPostEntity>){
        val billsEntities = ArrayList<GoodsPostEntity.BillsEntity>()//小布局集合
        // Block two's bills are collected the same way, with flags beginning 布局2.
        postBills(centerTwoView!!, billsEntities, "布局2头部")
        when(centerTwoItemDataFlag){
            1 ->  {
                postBills(centerTwoItemOneView!!, billsEntities, "布局2小布局1")
            }
            2 ->  {
                postBills(centerTwoItemOneView!!, billsEntities, "布局2小布局1")
                postBills(centerTwoItemTwoView!!, billsEntities, "布局2小布局2")
            }
            3 ->  {
                postBills(centerTwoItemOneView!!, billsEntities, "布局2小布局1")
                postBills(centerTwoItemTwoView!!, billsEntities, "布局2小布局2")
                postBills(centerTwoItemThreeView!!, billsEntities, "布局2小布局3")
            }
            4 ->  {
                postBills(centerTwoItemOneView!!, billsEntities, "布局2小布局1")
                postBills(centerTwoItemTwoView!!, billsEntities, "布局2小布局2")
                postBills(centerTwoItemThreeView!!, billsEntities, "布局2小布局3")
                postBills(centerTwoItemFourView!!, billsEntities, "布局2小布局4")
            }
            5 ->  {
                postBills(centerTwoItemOneView!!, billsEntities, "布局2小布局1")
                postBills(centerTwoItemTwoView!!, billsEntities, "布局2小布局2")
                postBills(centerTwoItemThreeView!!, billsEntities, "布局2小布局3")
                postBills(centerTwoItemFourView!!, billsEntities, "布局2小布局4")
                postBills(centerTwoItemFiveView!!, billsEntities, "布局2小布局5")
            }
        }
        // Block two's goods header comes from the item stored under key "2".
        PostGoods("2", goodsList, billsEntities)
    }
    // Builds the bill lists for the third, fourth and fifth centre sections and posts them as goods.

    private fun goodsHeadThreeList(goodsList: ArrayList<GoodsPostEntity>) {
        val billsList = ArrayList<GoodsPostEntity.BillsEntity>()

        // Block three's header bill; its rows follow by position up to centerThreeItemDataFlag.
        postBills(centerThreeView!!, billsList, "布局3头部")

        when (centerThreeItemDataFlag) {
            1 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
            }
            2 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
                postBills(centerThreeItemTwoView!!, billsList, "布局3小布局2")
            }
            3 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
                postBills(centerThreeItemTwoView!!, billsList, "布局3小布局2")
                postBills(centerThreeItemThreeView!!, billsList, "布局3小布局3")
            }
            4 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
                postBills(centerThreeItemTwoView!!, billsList, "布局3小布局2")
                postBills(centerThreeItemThreeView!!, billsList, "布局3小布局3")
                postBills(centerThreeItemFourView!!, billsList, "布局3小布局4")
            }
            5 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
                postBills(centerThreeItemTwoView!!, billsList, "布局3小布局2")
                postBills(centerThreeItemThreeView!!, billsList, "布局3小布局3")
                postBills(centerThreeItemFourView!!, billsList, "布局3小布局4")
                postBills(centerThreeItemFiveView!!, billsList, "布局3小布局5")
            }
        }

        PostGoods("3", goodsList, billsList)
    }

    private fun goodsHeadFourList(goodsList: ArrayList<GoodsPostEntity>) {
        val billsList = ArrayList<GoodsPostEntity.BillsEntity>()

        // Block four's header bill, then rows up to centerFourItemDataFlag.
        postBills(centerFourView!!, billsList, "布局4头部")

        when (centerFourItemDataFlag) {
            1 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
            }
            2 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
                postBills(centerFourItemTwoView!!, billsList, "布局4小布局2")
            }
            3 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
                postBills(centerFourItemTwoView!!, billsList, "布局4小布局2")
                postBills(centerFourItemThreeView!!, billsList, "布局4小布局3")
            }
            4 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
                postBills(centerFourItemTwoView!!, billsList, "布局4小布局2")
                postBills(centerFourItemThreeView!!, billsList, "布局4小布局3")
                postBills(centerFourItemFourView!!, billsList, "布局4小布局4")
            }
            5 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
                postBills(centerFourItemTwoView!!, billsList, "布局4小布局2")
                postBills(centerFourItemThreeView!!, billsList, "布局4小布局3")
                postBills(centerFourItemFourView!!, billsList, "布局4小布局4")
                postBills(centerFourItemFiveView!!, billsList, "布局4小布局5")
            }
        }

        PostGoods("4", goodsList, billsList)
    }

    private fun goodsHeadFiveList(goodsList: ArrayList<GoodsPostEntity>) {
        val billsList = ArrayList<GoodsPostEntity.BillsEntity>()

        // Block five's header bill, then rows up to centerFiveItemDataFlag.
        postBills(centerFiveView!!, billsList, "布局5头部")

        when (centerFiveItemDataFlag) {
            1 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
            }
            2 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
                postBills(centerFiveItemTwoView!!, billsList, "布局5小布局2")
            }
            3 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
                postBills(centerFiveItemTwoView!!, billsList, "布局5小布局2")
                postBills(centerFiveItemThreeView!!, billsList, "布局5小布局3")
            }
            4 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
                postBills(centerFiveItemTwoView!!, billsList, "布局5小布局2")
                postBills(centerFiveItemThreeView!!, billsList, "布局5小布局3")
                postBills(centerFiveItemFourView!!, billsList, "布局5小布局4")
            }
            5 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
                postBills(centerFiveItemTwoView!!, billsList, "布局5小布局2")
                postBills(centerFiveItemThreeView!!, billsList, "布局5小布局3")
                postBills(centerFiveItemFourView!!, billsList, "布局5小布局4")
                postBills(centerFiveItemFiveView!!, billsList, "布局5小布局5")
            }
        }

        // Adds block five's goods entry last, so the goods array follows block order one to five.
        PostGoods("5", goodsList, billsList)
    }

    private fun PostGoods(indexFlag: String, goodsList: ArrayList<GoodsPostEntity>, billsList: ArrayList<GoodsPostEntity.BillsEntity>) {
        // The goods header comes from the item stored under the block key in centerMapList; the !!
        // throws if no item was stored for that key.
        val goodsBean = centerMapList[indexFlag]!!

        val supplies = goodsBean.supplies
        val normOne = goodsBean.norm_one
        val normTwo = goodsBean.norm_two
        val normThree = goodsBean.norm_three
        val material = goodsBean.material
        val productionPlace = goodsBean.production_place
        val measureWay = goodsBean.measure_way
        val manageWay = goodsBean.manage_way
        val accountPageId = goodsBean.accountpage_id
        val customerId = goodsBean.customer_id
        // Arguments are passed by position, so their order must match GoodsPostEntity's
        // constructor; the bills list goes last.
        goodsList.add(GoodsPostEntity(supplies, normOne, normTwo, normThree, material, productionPlace, measureWay, manageWay, accountPageId, customerId, billsList))
    }

    private fun postBills(view: View?, billsList: ArrayList<GoodsPostEntity.BillsEntity>, flag: String) {

        // Reads one view into one bill, with picks looked up by flag.
        val tvScr = view!!.findViewById<TextView>(R.id.tv_center_rv_ytfd)
        // Example: 上限 becomes U. Text that is not one of the four options is sent unchanged.
        var ytfdfalg = tvScr.text.toString()

        // Map the displayed option to the code expected by the server
        when(ytfdfalg){
            "无"->ytfdfalg = "N"
            "下限"->ytfdfalg = "D"
            "上限"->ytfdfalg = "U"
            "清库"->ytfdfalg = "C"
        }


        // Transport numbers picked for this view are joined with commas in pick order: two picks
        // give first,second with no trailing comma, and no picks leave the string empty.
        var transhipNum = ""

        var ccy = centerCchMapList[flag]
        if (ccy != null && ccy.size>0){
            for (i in 0 until ccy.size){
                if (i==ccy.size-1){
                    transhipNum += ccy[i].tranship_no

                }else{
                    transhipNum += ccy[i].tranship_no +","

                }
            }

        }



        // The matter picks are joined the same way, using entity_pk; this local accountId hides
        // the field of the same name.
        var gzdyl = centerSwMapList[flag]
        var accountId = ""
        if (gzdyl != null && gzdyl.size>0){

            for (i in 0 until gzdyl.size){
                if (i==gzdyl.size-1){
                    accountId += gzdyl[i].entity_pk
                }else{
                    accountId += gzdyl[i].entity_pk+","
                }
            }
        }



        // Outbound mode, pickup unit, quantity and weight are sent as the text typed or shown,
        // with no conversion.
        val wareHouseAccount =  view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
        val thdw = view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).text.toString()
        val ytjs = view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).text.toString()
        val ytzl = view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString()
        // Each bill carries the login id from AppUserInfo, and its last constructor argument is
        // null.
        val userName = AppUserInfo(this).userLoginId
        billsList.add(
            GoodsPostEntity.BillsEntity(
                wareHouseAccount,
                thdw,
                ytjs,
                ytzl,
                ytfdfalg,
                userName,
                DataConvertUtils.StringIsNull(transhipNum, null) as String?,
                DataConvertUtils.StringIsNull(accountId, null) as String?,
                DataConvertUtils.StringIsNull(view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thch).text.toString(),null) as String?,
                null))

    }

    override fun onStart() {
        super.onStart()
        // The warehouse and pickup-unit lookups run only while oneStringList is empty, so
        // returning to the screen once it has entries does not repeat them.
        if (oneStringList.size==0){
            getWarehouseAccount()
            queryOrgCustomerInfoList()
        }

    }

    /**
     * Adds nothing to the base class's loading.
     */
    override fun loadData() {
        super.loadData()
    }

    private fun getWarehouseAccount(){
        val params  = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val getOwnStorage = NetWork.postData("getOwnStorage", params)
        val getApi = NetWork.createApi(GetApi::class.java)
        // The reply goes to WarehouseAccountSubscriber, which is given this activity.
        addSubscription(getApi.Queries_getOwnStorage(getOwnStorage.toString()), WarehouseAccountSubscriber(this))
    }

    fun  getOwnWhouseAccount(partyId: String) {
        val params  = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
            // Sends the fixed accountType value T with the chosen warehouse's party id.
            params.put("warehousePartyId",partyId)
            params.put("accountType","T")

        }catch (e:JSONException){
            e.printStackTrace()
        }
        val getOwnWhouseAccount = NetWork.postData("getOwnWhouseAccount", params)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.Queries_getOwnWhouseAccount(getOwnWhouseAccount.toString()),
            object :RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>(){
                override fun _onSuccess(t: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                    LogUtils.i("获取仓储账户查询接口获取的数据结果：$t",)
                    if (t.error_code == "0"){
                        // 全部 is added before the accounts, so it is entry 0 and becomes the owner
                        // picker's starting selection.
                        twoStringList.add("全部")

                        // detail and list are asserted non-null, so a success reply without them
                        // throws. Each account adds its owner name to the list and both owner
                        // maps.
                        for (i in 0 until t.detail!!.list!!.size){
                            twoMapList.put("${t.detail!!.list!![i].cargoOwner}","${t.detail!!.list!![i].accountId}")
                            twoMapListBf.put("${t.detail!!.list!![i].cargoOwner}","${t.detail!!.list!![i].warehouseSysPk}")
                            twoStringList.add("${t.detail!!.list!![i].cargoOwner}")
                        }

                        // Selects entry 0; the !! needs twoselectDialog, which initOneViews
                        // creates before any warehouse pick.
                        twoselectDialog!!.setSelectStr(twoStringList[0])

                    }
                }

                override fun _onError(message: String?) {
                    LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：$message",)

                }

            })
    }

    fun queryStorageAccount(warehouse_id :String){
        val params  = JSONObject()
        val paramsPage  = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
            params.put("warehouse_id",warehouse_id)
            // Asks for page 0 with 100 entries, while queryOrgCustomerInfoList asks for page 1;
            // only the returned page is used.
            paramsPage.put("currentPage","0")
            paramsPage.put("pageSize","100")
            params.put("page",paramsPage)


        }catch (e:JSONException){
            e.printStackTrace()
        }
        val queryStorage = NetWork.postData("queryStorageAccount", params)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.OpenBill_queryStorageAccount(queryStorage.toString()),
            object :RxSubscribe<HttpResult<PageResult<PickUnitEntity>>>(){
                override fun _onSuccess(t: HttpResult<PageResult<PickUnitEntity>>) {
                    LogUtils.i("原库划转,罢单出库提货单位查询接口获取的数据结果：$t",)

                    // On success, the names go into selectThdwStirngListTwo and the name-to-id
                    // pairs into the shared selectThdwMapList.
                    if (t.error_code == "0"){
                        val detail = t.detail!!.list!!
                        detail?.let {
                            // The list is emptied first, so it holds only the current warehouse's
                            // names.
                            selectThdwStirngListTwo.clear()
                            for (i in 0 until detail.size) {
                                selectThdwStirngListTwo.add(detail[i].custom_cname)

                                selectThdwMapList.put(detail[i].custom_cname, detail[i].custom_id)
                            }

                        }

                    }else{
                        Toasty.info(this@OldOpenerBillActivity,"${t.error_msg}").show()

                    }
                }

                override fun _onError(message: String?) {
                    LogUtils.i("原库划转,罢单出库提货单位查询接口获取的结果的错误原因：$message",)


                }

            })
    }

    private fun queryOrgCustomerInfoList(){
        val params  = JSONObject()
        val paramsPage  = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
            paramsPage.put("currentPage","1")
            paramsPage.put("pageSize","100")
            params.put("page",paramsPage)
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val queryOrgCustomerInfoList = NetWork.postData("queryOrgCustomerInfoList", params)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.Picking_queryOrgCustomerInfoList(queryOrgCustomerInfoList.toString()),
            object :RxSubscribe<HttpResult<PageResult<PickingItemEntity>>>(){
                override fun _onSuccess(t: HttpResult<PageResult<PickingItemEntity>>?) {
                    LogUtils.i("提货出库，加工出库提货单位查询接口获取的数据结果：$t")

                    // The reply object is asserted non-null before its code is read.
                    if (t!!.error_code == "0"){
                        var detail = t.detail!!.list!!
                        detail?.let {
                            for (i in 0 until detail.size) {
                                // Unlike selectThdwStirngListTwo, this list is not cleared before
                                // adding, but onStart calls this only while oneStringList is
                                // empty.
                                selectThdwStirngList.add(detail[i].customer_name)

                                selectThdwMapList.put(detail[i].customer_name, detail[i].customer_id)
                            }

                        }

                    }else{
                        Toasty.info(this@OldOpenerBillActivity,"${t.error_msg}").show()

                    }
                }

                override fun _onError(message: String?) {
                    LogUtils.i("提货出库，加工出库提货单位接口获取的结果的错误原因：$message")
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initAddLayout, so no events reach the screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    // Handles incoming selection events: places chosen goods items into the header slots,
    // and builds summary text from matter, transport and audit-user selections.

    /**
     * 事件订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // One event may carry goods, matter, transport or audit data, and each branch runs only
        // for the part that is not null.
        LogUtils.i("开提单页面获取的数据：" + event.selectData)
        event.selectData?.let {
            // The block count rises before the slot is chosen. The count serves as the slot only
            // when firstFreeSlot finds no detached block view.
            centerDataFlag += 1
            // Example: blocks one and three attached and block two detached; the count goes to 3,
            // but firstFreeSlot returns 2, so the item goes into block two under key "2".
            val slot = firstFreeSlot(centerOneView, centerTwoView, centerThreeView, centerFourView, centerFiveView).takeIf { s -> s > 0 } ?: centerDataFlag
            // XuHaoTwo becomes the slot number, which setCenterViewData shows as the block number;
            // XuHao keeps the goods dialog's own id.
            it.XuHaoTwo = slot.toString()
            centerMapList[slot.toString()] = it
            // Each item takes the first block view that is not attached. The
            // adapter and the five views must exist before the first event, or the non-null
            // assertions throw.
            when (slot) {
                1 -> {
                    centerRvAdapter!!.addHeaderView(centerOneView)
                    setCenterViewData("布局1头部", centerOneView!!, it)

                    // The dialog's XuHao is remembered, so the block delete can release this item.
                    centerOneSelterFlag = it.XuHao.toString()
                }
                2 -> {
                    centerRvAdapter!!.addHeaderView(centerTwoView)
                    setCenterViewData("布局2头部", centerTwoView!!, it)

                    centerTwoSelterFlag = it.XuHao.toString()
                }
                3 -> {
                    centerRvAdapter!!.addHeaderView(centerThreeView)
                    setCenterViewData("布局3头部", centerThreeView!!, it)

                    centerThreeSelterFlag = it.XuHao.toString()
                }
                4 -> {
                    centerRvAdapter!!.addHeaderView(centerFourView)
                    setCenterViewData("布局4头部", centerFourView!!, it)

                    centerFourSelterFlag = it.XuHao.toString()
                }
                5 -> {
                    centerRvAdapter!!.addHeaderView(centerFiveView)
                    setCenterViewData("布局5头部", centerFiveView!!, it)

                    centerFiveSelterFlag = it.XuHao.toString()
                }
                else -> {
                    // Reached only for a slot above 5; the goods button does not open the dialog
                    // once five blocks are counted.
                    Toasty.info(this@OldOpenerBillActivity, "最大开5种不同的物资!").show()
                }
            }
        }

        // 实物dialog传递的数据
        event.selectSwData?.let {
            LogUtils.i("页面接到实物dialog传递的标识：" + event.flag)
            LogUtils.i("页面接到实物dialog传递的数据：" + it)

            // Builds one summary paragraph per picked record, with blank lines between them;
            // fields with no value fall back to the empty string or 0.00 given here.
            val siteValuation = StringBuilder()
            val siteValuationDataSize = it.size
            for (i in 0 until siteValuationDataSize) {
                siteValuation.append("车船号：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].ship_no, ""))
                    .append("     入库时间：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].in_account_time, ""))
                    .append("     品名：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].supplies, ""))
                    .append("     材质：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].material, ""))
                    .append("     规格：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_one, ""))
                    .append("*")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_two, ""))
                    .append("*")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_three, ""))
                    .append("     生产厂家：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].production_place, ""))
                    .append("     捆包号：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].packge_no, ""))
                    .append("     条码号：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].bar_code, ""))
                    .append("     管理方式：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].manage_way, ""))
                    .append("     上账重量：")
                    .append(DataConvertUtils.DoubleIsNullConvert(it[i].weight, (0.00)))
                    .append("     库区：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].storageroom_area_name, ""))
                    .append("     库房：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].storageroom_name, ""))
                    .append("\n\n")
            }
            // postBills reads this map by each view's flag string, so a pick is used only when
            // event.flag equals that string, such as 布局2小布局1. A new pick for the same flag
            // replaces the earlier list.
            centerSwMapList[event.flag] = it

            disposeSiteValuation(event, siteValuation.toString())
        }

        // 车船号dialog传递的数据
        event.selectCchData?.let {
            LogUtils.i("页面接到车船号dialog传递的标识：" + event.flag)
            LogUtils.i("页面接到车船号dialog传递的数据：" + it)

            val siteValuation = StringBuilder()
            val siteValuationDataSize = it.size
            for (i in 0 until siteValuationDataSize) {
                siteValuation.append("车船号：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].tranship_no, ""))
                    .append("     入库时间：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].in_account_time, ""))
                    .append("     品名：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].supplies, ""))
                    .append("     材质：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].material, ""))
                    .append("     规格：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_one, ""))
                    .append("*")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_two, ""))
                    .append("*")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_three, ""))
                    .append("    生产厂家：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].production_place, ""))
                    .append("    重量：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].surplus_weight, "0"))
                    .append("    件数：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].surplus_number, "0"))
                    .append("\n\n")
            }
            // Transport picks are stored the same way, and postBills joins their tranship_no
            // values for the view with the same flag.
            centerCchMapList[event.flag] = it

            disposeSiteValuation(event, siteValuation.toString())
        }

        // 审核人dialog传递的数据
        event.selectShData?.let {
            LogUtils.i("页面接到审核人dialog传递的数据：" + it)

            val siteValuation = StringBuilder()
            val siteValuationDataSize = it.size
            for (i in 0 until siteValuationDataSize) {
                siteValuation.append("审核人：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].name, ""))
                    .append("\n\n")
            }
            // All audit picks are kept under one key, and a new pick replaces the previous list
            // that addElecBills would send.
            centerShMapList["审核人"] = it

            threeView!!.findViewById<LinearLayout>(R.id.select_sh_info_lin).visibility = View.VISIBLE
            threeView!!.findViewById<TextView>(R.id.tv_select_sh_info_text).text = siteValuation.toString()
        }

    }
    // Holds the section and item views of the bill layout and shows a site valuation
    // text in the view matching a flag value.

    private fun disposeSiteValuation(event: MessageEvent, showText: String) {
        // Maps a flag string to one of 30 views: five block views and five rows for each block. An
        // unknown flag changes nothing.
        when(event.flag){
            "布局1头部"->{
                centerOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局1"->{
                centerOneItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局2"->{
                centerOneItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局3"->{
                centerOneItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局4"->{
                centerOneItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局5"->{
                centerOneItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2头部"->{
                centerTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局1"->{
                centerTwoItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局2"->{
                centerTwoItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局3"->{
                centerTwoItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局4"->{
                centerTwoItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局5"->{
                centerTwoItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3头部"->{
                centerThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局1"->{
                centerThreeItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局2"->{
                centerThreeItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局3"->{
                centerThreeItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局4"->{
                centerThreeItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局5"->{
                centerThreeItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4头部"->{
                centerFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局1"->{
                centerFourItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局2"->{
                centerFourItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局3"->{
                centerFourItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局4"->{
                centerFourItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局5"->{
                centerFourItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5头部"->{
                centerFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局1"->{
                centerFiveItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局2"->{
                centerFiveItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局3"->{
                centerFiveItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局4"->{
                centerFiveItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局5"->{
                centerFiveItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }

        }
    }

    /**
     * 中间设置信息
     * */
    private fun setCenterViewData(
        flag: String,
        view: View,
        itemData: AccountBookQueriesEntity.AccountBookQueriesItemEntity
    ) {

        // Shows the block number from XuHaoTwo, then a summary of the goods item that includes its
        // available weight.
        view.findViewById<TextView>(R.id.tv_center_rv_xh).text = "" + itemData.XuHaoTwo

        // 规格
        val gg =
            "" + DataConvertUtils.StringIsNullConvert(itemData.norm_one, "") + "*" +
                    "" +
                    DataConvertUtils.StringIsNullConvert(itemData.norm_two, "") + "*" +
                    "" +
                    DataConvertUtils.StringIsNullConvert(itemData.norm_three, "")

        // Example: norms 2, 1000 and 2000 give the size text 2*1000*2000; missing parts leave the
        // empty string between the stars.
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

        // A new picker is made on every call and the seleter_ytfd listener is replaced, so a block
        // reused for another item gets fresh pickers.
        val ytfdListv = SelectDialog(
            this
            , ytfdListString
        )
        ytfdListv.setDialogMode(1)
        // The picker's selection and the shown text are both set to 下限, so the dialog and the
        // field agree when the block starts over.
        ytfdListv.setSelectStr("下限")
        ytfdListv.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                view.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "" + selectStr
            }
        })
        val ytfdSelect = view.findViewById<RelativeLayout>(R.id.seleter_ytfd)
        ytfdSelect.setOnClickListener(View.OnClickListener { ytfdListv.show() })

        view.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "下限"

        // A new block starts with 1 in both quantity and weight, and that weight counts toward the
        // total checked on submit.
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

                view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text = "" + selectStr
                // 提货出库 and 加工出库 show the pickup number row, and the other two modes hide it.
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
                    // A copy of the current list is handed over, so later refills of
                    // selectThdwStirngList do not change these candidates until a mode is picked
                    // again.
                    val thdwList = ArrayList<String>()
                    for (i in 0 until selectThdwStirngList.size) {
                        thdwList.add(selectThdwStirngList[i])
                    }
                    showIndicatorDialog(
                        thdwList,
                        view.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), view
                            .findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw), 12
                    )

                    // Choosing a mode empties the pickup unit, so a name picked for the earlier
                    // mode is not kept.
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

                    view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")
                }

            }
        })
        val ckfsSelect = view.findViewById<RelativeLayout>(R.id.seleter_ckfs)
        ckfsSelect.setOnClickListener(View.OnClickListener { ckfsListv.show() })

        // The mode text is set to 提货出库 just before these tests, so at setup the first branch of
        // each test runs.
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

        // The pickup unit and pickup number start empty; the pickup unit must be filled before
        // JudgeItem counts this view.
        view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).setText("")

        // 清空提货仓号
        view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thch).setText("")
        // 管理方式指定显示选择的框选择是
        if (itemData.manage_way.equals("指定管理")) {
            // 指定管理 shows the pick area. With 标识 measuring only the matter button shows, otherwise
            // only the transport button. Any other management mode hides the area, so no picks are
            // made for this view.
            val cchPmsw = view.findViewById<LinearLayout>(R.id.center_item_slecte_lin)
            cchPmsw.visibility = View.VISIBLE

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


        val selectSwDialog = SelectMatterDialog()
        val bt = view.findViewById<Button>(R.id.bt_select_sw)
        bt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Lookups happen at click time: the owner's accountId comes from twoMapList and
                // the warehouse party id from oneMapList, both keyed by picker text. findViewById
                // here is the activity's, so it finds the pickers in the top header; "" + null
                // gives the text null if a name is missing.
                selectSwDialog.setDialogInfo(
                    "" + twoMapList.get(
                        findViewById<TextView>(R.id.tv_select_two).text.toString()
                    ), itemData.accountpage_id, flag
                    , "" + oneMapList.get(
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
                // The transport dialog gets the same arguments as the matter dialog, including the
                // flag that its picks are later stored under.
                selectCchDialog.setDialogInfo(
                    "" + twoMapList.get(
                        findViewById<TextView>(R.id.tv_select_two).text.toString()
                    ), itemData.accountpage_id, flag
                    , "" + oneMapList.get(
                        findViewById<TextView>(R.id.tv_select_one).text.toString()
                    ), "" + itemData.customer_id
                )
                selectCchDialog.show(fragmentManager, "")
            }
        })

    }

    /**
     * Same setup as setCenterViewData for a row view, without the number and summary text. It also
     * makes tv_center_rv_thdw visible whenever a candidate list is attached.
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
        itemView.findViewById<TextView>(R.id.tv_center_rv_ytfd).text = "下限"
        itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).setText("1")
        // Rows also start with 1 in quantity and weight, so a newly copied row adds 1 to the
        // block's weight total.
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
                if (selectStr == "提货出库" || selectStr == "加工出库") {
                    val lin = itemView.findViewById<LinearLayout>(R.id.center_rv_thch)
                    lin.visibility = View.VISIBLE
                }else if (selectStr == "原库划转" || selectStr == "罢单出库"){
                    val lin = itemView.findViewById<LinearLayout>(R.id.center_rv_thch)
                    lin.visibility = View.GONE
                }

                if (itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "提货出库" || itemView.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString() == "加工出库") {
                    val strList = ArrayList<String>()
                    for (i in 0 until selectThdwStirngList.size) {
                        strList.add(selectThdwStirngList.get(i))
                    }
                    showIndicatorDialog(strList, itemView.findViewById<ImageView>(R.id.tv_center_rv_thdw_iv), itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw),12)
                    itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).visibility = View.VISIBLE
                    // Changing a row's mode empties its pickup unit, as for the block view.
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
        // Clears the row's pickup number; for a reused row, this drops what was typed before it
        // was detached.
        itemView.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thch).setText("")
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
        // The row's dialogs send the row's own flag, so picks land under keys such as 布局3小布局2.
        val selectSwDialog = SelectMatterDialog()
        itemView.findViewById<Button>(R.id.bt_select_sw).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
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
        var indicatorDialog: IndicatorDialog? = null
        // The popup's height converts 200 dp to pixels through DensityUtil; showFs sets the arrow
        // direction, and every call here passes 12.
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
                    // The holder is an anonymous subclass because RecyclerView.ViewHolder is
                    // abstract.
                    return object : RecyclerView.ViewHolder(view) {}
                }

                override fun getItemCount(): Int = showList.size

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val itemText = showList[position]
                    // The item layout's root is used if it is a TextView; otherwise its first
                    // child must be a TextView, or the cast throws.
                    val textView = holder.itemView as? TextView
                        ?: (holder.itemView as ViewGroup).getChildAt(0) as TextView
                    textView.text = itemText
                    // picking an entry fills the input field and closes the popup
                    holder.itemView.setOnClickListener {
                        // indicatorDialog is read when an item is clicked, by which time create()
                        // has assigned it.
                        setTextView?.setText(itemText)
                        indicatorDialog?.dismiss()
                    }
                }
            })
            .create()
        showView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap on the icon shows the popup anchored to it; a later call for the same
                // icon replaces this listener and its list.
                indicatorDialog!!.show(showView)
            }
        })
        // The same list also backs the autocomplete adapter, which the view uses for suggestions.
        var indicatorAdap = SearchAdapter(
            this,
            R.layout.item_onestring_layout, showList, -1
        )
        // With a threshold of 1, suggestions appear after one typed character.
        setTextView!!.threshold = 1//设置输入一个字母就开始自动提示
        setTextView.setAdapter(indicatorAdap)
    }
}
