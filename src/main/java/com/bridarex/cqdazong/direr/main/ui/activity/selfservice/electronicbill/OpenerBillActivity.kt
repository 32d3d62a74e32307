/*
 * Runs a screen for issuing a bill: three header views (selection form, goods list, commit/cancel
 * bar) are stacked into the base activity's list adapter in initAddLayout. loadData fetches
 * warehouses into oneMapList, oneMapListbf and oneStringList. Picking a warehouse calls
 * getOwnWhouseAccount with its partyId, which fills the cargo-owner lists. The goods button then
 * opens SelectSubstanceFragmentDialog with those maps, and chosen goods come back as MessageEvent
 * through EventBus into centerRvData. Every goods row builds an inner list over the single shared
 * itemRvData. addElecBills turns the chosen warehouse, owner and goods rows into a JSON request.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectSubstanceFragmentDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.GoodsPostEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 类的用途：开具提单
 */
class OpenerBillActivity : AppBarRvBaseActivity() {
    /**
     * The three header views are inflated once in initAddLayout and kept, so the goods dialog and
     * addElecBills can later read the chosen warehouse and owner text from oneView.
     */
    private var oneView: View? = null
    private var twoView: View? = null
    private var threeView: View? = null

    /**
     * Built in initOneViews over lists that are still empty at that point; the network callbacks
     * fill those same list objects later and preselect their first entry.
     */
    var oneselectDialog: SelectDialog? = null//仓库账号下拉
    var twoselectDialog: SelectDialog? = null//货主信息下拉
    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null//选择物品对话框

    /**
     * Warehouse names in response order; this is the list object handed to oneselectDialog.
     * Entries are only appended, so a second loadData adds the names again.
     */
    var oneStringList = ArrayList<String>()//获取的仓库账号辅助集合
    /**
     * Maps warehouse name to partyId, the value sent to getOwnWhouseAccount. If two warehouses
     * share a name, the later response entry overwrites the earlier one here while oneStringList
     * keeps both names.
     */
    var oneMapList: MutableMap<String, String> = hashMapOf()//获取的仓库账号的集合
    /**
     * Maps warehouse name to warehouseId; addElecBills sends this as warehouse_id.
     */
    var oneMapListbf: MutableMap<String, String> = hashMapOf()//获取的仓库账号的集合备份

    /**
     * Owner names for twoselectDialog. They are cleared on each warehouse pick and refilled by
     * getOwnWhouseAccount.
     */
    val twoStringList = ArrayList<String>()//货主信息辅助集合
    /**
     * Maps owner name to accountId. It is not cleared when the warehouse changes, so keys from
     * warehouses picked earlier remain.
     */
    var twoMapList: MutableMap<String, String> = hashMapOf()//货主信息的集合

    private var accountId = ""//货主信息：账号ID

    /**
     * Adapter for the goods rows. Its data starts as centerRvData, which onMessageEvent appends
     * to.
     */
    private var centerRvAdapter: BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>? = null
    /**
     * Seeded with one fixed entity in initTwoViews. Every inner adapter is built over this same
     * list object, so adding to or trimming one row's inner list changes what every other row's
     * inner list shows.
     */
    private var itemRvData = ArrayList<AccountBookQueriesEntity.AccountBookQueriesItemEntity>()//展开的集合数据测试
    private var centerRvData = ArrayList<AccountBookQueriesEntity.AccountBookQueriesItemEntity>()//总集合数据

    /**
     * Inner-list adapters keyed by a row's XuHaoTwo.
     */
    var itemAdapterMapList: MutableMap<String, BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>> = hashMapOf()//展开项的适配器集合
    /**
     * Every value stored here is the same itemRvData list object, whatever the key.
     */
    var itemAdapterRvDataMapList: MutableMap<String, ArrayList<AccountBookQueriesEntity.AccountBookQueriesItemEntity>> = hashMapOf()//展开项的显示集合数据集合
    /**
     * Running counter for XuHaoTwo. It is incremented before use, so the first goods row gets "1".
     * It is never decremented, so numbers of deleted rows are not reused.
     */
    private var indexOpen = 0//序号
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "开具提单", false)
    }

    /**
     * Header order here is display order: form, goods list, then the buttons.
     */
    override fun initAddLayout() {
        //第一项
        oneView = layoutInflater.inflate(R.layout.openerbill_head_layout, null)//填充内容布局
        oneView!!.requestFocus()
        oneView!!.isFocusableInTouchMode = true
        oneView!!.requestFocusFromTouch()
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)
        //第二项
        twoView = layoutInflater.inflate(R.layout.openerbill_centerrv_layout, null)//填充内容布局
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
        //第三项
        threeView = layoutInflater.inflate(R.layout.openerbill_body_layout, null)//填充内容布局
        initThreeViews(threeView!!)
        adapter.addHeaderView(threeView)

        // onMessageEvent only receives events from this point on; onDestroy unregisters so the
        // destroyed activity is not kept as a subscriber.
        EventBus.getDefault().register(this)//解决Fragment与Activity的通信问题
    }




    /**
     * 头部信息数据源
     */
    private fun initOneViews(view: View) {
        val oneActivity = this
        //仓库下拉
        oneselectDialog = SelectDialog(oneActivity, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                view.findViewById<TextView>(R.id.tv_select_one).text = "" + selectStr

                // Owner names are cleared before the new request, so the owner dialog never mixes
                // owners from two warehouses. The owner TextView keeps its old text until the user
                // picks again.
                twoStringList.clear()//清空货主信息的集合并重新添加
                // An empty selection sends no request. A non-empty selectStr must be a key of
                // oneMapList, or the !! throws.
                if (!selectStr.equals("")) {//通过选择的仓库获取仓库账号
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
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

        //货主信息下拉
        twoselectDialog = SelectDialog(oneActivity, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                view.findViewById<TextView>(R.id.tv_select_two).text = "" + selectStr
            }
        })

        view.findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tv_select_one = view.findViewById<TextView>(R.id.tv_select_one)
                // The literal text 仓库 is treated as "no warehouse chosen yet"; only other text
                // lets the owner dialog open.
                if (!tv_select_one.text.toString().equals("仓库")) {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                } else {
                    Toasty.info(this@OpenerBillActivity, "请您选择仓库").show()
                }
            }
        })

        val dialog = TimePickerDialog(oneActivity)
        dialog.setDialogMode(1)
        dialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                // Numbers are joined without zero padding. For example, year 2017, month 7, day 5,
                // hour "09", minute "30" gives "2017-7-5 09:30". month is used exactly as the
                // picker passes it.
                view.findViewById<TextView>(R.id.select_yxsj_time).text = "" + year + "-" + month + "-" + day + " " + hour + ":" + minute
            }
        })

        view.findViewById<RelativeLayout>(R.id.select_yxsj_lin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The guard keeps a second tap from showing the dialog while it is already open.
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        })
        // One dialog instance is created here and reused; setInitData refreshes its inputs before
        // each show.
        selectSubstanceDialog = SelectSubstanceFragmentDialog()
        //选择物资按钮
        view.findViewById<Button>(R.id.select_wzBt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both header texts must differ from the literals 仓库 and 货主 before goods can be
                // chosen.
                if (view.findViewById<TextView>(R.id.tv_select_one).text.toString().equals("仓库") || view.findViewById<TextView>(R.id.tv_select_two).text.toString().equals("货主")) {
                    Toasty.info(this@OpenerBillActivity, "请您先选择仓库和货主").show()
                } else {
                    //让选择物资对话框显示
                    selectSubstanceDialog!!.setInitData(oneMapList, oneMapListbf, twoMapList, twoMapList, oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString(), oneView!!.findViewById<TextView>(R.id.tv_select_two).text.toString(), twoStringList)
                    selectSubstanceDialog!!.show(fragmentManager, "")
                }
            }
        })

        //获取系统用户的姓名和当前时间
        view.findViewById<TextView>(R.id.tv_openerbill_kpr).text = "" + AppUserInfo(oneActivity).getUser_name()
        view.findViewById<TextView>(R.id.tv_openerbill_kpsj).text = "" + TimeTampUtils.getTime()
    }


    /**
     * 初始化物资数据源
     */
    private fun initTwoViews(view: View) {

        // This is the one entity that every inner list starts from; initItemRvViews trims or grows
        // this same list.
        itemRvData.add(AccountBookQueriesEntity.AccountBookQueriesItemEntity(
                "",
                "",
                "405653",
                "220206",
                "李明",
                "2017-07-21 13:49:17",
                "0",
                "默认",
                "",
                "无",
                "13509",
                "正常",
                "0",
                "指定管理",
                "CA-DC06",
                "",
                "0.6",
                "C",
                "985",
                "攀钢",
                "",
                "0",
                "2",
                "19.31",
                "冷卷",
                "0",
                "0",
                false,
                "", "",
                "",
                "",
                "",
                ""))

        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)//纵向列表
        view.findViewById<RecyclerView>(R.id.center_rv).layoutManager = manager
        // Each goods row shows its XuHaoTwo and a one-line summary, and hosts its own inner
        // RecyclerView.
        centerRvAdapter = object : BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>(R.layout.item_openerbill_centerrv_layout, centerRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemData: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {
                viewHolder.getView<TextView>(R.id.tv_centerRv_xuhao).text = "" + itemData.XuHaoTwo
                // Each field goes through DataConvertUtils.StringIsNullConvert with an empty
                // default before it is joined into the summary.
                viewHolder.getView<TextView>(R.id.centerRv_showTv).text = "品名：" + DataConvertUtils.StringIsNullConvert(itemData.supplies, "") +
                        "   材质" + DataConvertUtils.StringIsNullConvert(itemData.material, "") +
                        "    规格：(" + DataConvertUtils.StringIsNullConvert(itemData.norm_one, "") + "," + DataConvertUtils.StringIsNullConvert(itemData.norm_two, "") + "," + DataConvertUtils.StringIsNullConvert(itemData.norm_three, "") + ")" +
                        "   厂家：" + DataConvertUtils.StringIsNullConvert(itemData.production_place, "") +
                        "   管理方式：" + DataConvertUtils.StringIsNullConvert(itemData.manage_way, "") +
                        "   计量方式：" + DataConvertUtils.StringIsNullConvert(itemData.measure_way, "") +
                        "   可开票量：" + DataConvertUtils.StringIsNullConvert(itemData.available_weight, "")

                // This runs on every bind, including rebinding while scrolling, so a row's inner
                // adapter is rebuilt and its map entry replaced each time.
                initItemRvViews(viewHolder, itemData)
                //删除展开项
                viewHolder.getView<SimpleDraweeView>(R.id.imv_delete_openerbill).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // remove(itemData) takes out the first element equal to itemData, then the
                        // list redraws and the remaining rows rebind.
                        centerRvAdapter!!.notifyDataSetChanged()
                        centerRvAdapter!!.data.remove(itemData)//移除此项一级内容
                        centerRvAdapter!!.notifyDataSetChanged()
                    }
                })
            }
        }
        view.findViewById<RecyclerView>(R.id.center_rv).setAdapter(centerRvAdapter)
    }



    /**
     * 初始化展开项数据显示
     */
    fun initItemRvViews(viewHolder: BaseViewHolder, itemData: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {

        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)//纵向列表
        viewHolder.getView<RecyclerView>(R.id.center_item_rv).layoutManager = manager

        // Declared first and assigned after, so the click listeners inside the anonymous adapter
        // can refer to the adapter itself.
        var itemRvAdapter: BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>? = null
        itemRvAdapter = object : BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>(R.layout.item_openerbill_center_item_layout, itemRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {

                // The 指定管理 branch shows the selection block. Inside it, measure_way 标识 shows the
                // sw block and hides the cch block; any other value does the reverse. Any other
                // manage_way hides the whole block. Both states are set on every bind because
                // recycled holders keep the visibility from earlier items.
                if (itemEntity.manage_way.equals("指定管理")) {//指定管理
                    viewHolder.getView<LinearLayout>(R.id.center_item_slecte_lin).visibility = View.VISIBLE

                    if (itemEntity.measure_way.equals("标识")) {//标识
                        viewHolder.getView<LinearLayout>(R.id.center_item_cch_slecte_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.center_item_sw_slecte_lin).visibility = View.VISIBLE
                    } else {
                        viewHolder.getView<LinearLayout>(R.id.center_item_cch_slecte_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.center_item_sw_slecte_lin).visibility = View.GONE
                    }
                } else {
                    viewHolder.getView<LinearLayout>(R.id.center_item_slecte_lin).visibility = View.GONE
                }

                viewHolder.getView<Button>(R.id.remove_btn).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        itemRvAdapter!!.notifyDataSetChanged()
                        // With a single entry, the tap does nothing, so the inner list never
                        // becomes empty through this button.
                        if (itemRvAdapter!!.data.size > 1) {//至少保留一项
                            itemRvAdapter!!.data.remove(itemEntity)
                            itemRvAdapter!!.notifyDataSetChanged()
                        }
                    }
                })
                viewHolder.getView<Button>(R.id.add_btn).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // This appends the same entity object again, so the list can hold repeated
                        // references; a later remove takes out the first equal one.
                        itemRvData.add(itemEntity)
                        itemRvAdapter!!.notifyDataSetChanged()
                    }
                })
            }
        }
        // size is read from itemRvData before the adapter is attached. Traced: 5 removes four from
        // the end and leaves the first entry; 4 removes three and leaves the first; 2 removes the
        // last and leaves the first. With 3, the last entry goes, then index 0, which leaves the
        // former middle entry. A size of 1, or above 5, is left as is.
        val size = itemRvData.size
        when (size) {
            5 -> {
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
            }
            4 -> {
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
            }
            3 -> {
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
                itemRvAdapter.remove(itemRvAdapter.data.size - 2)
            }
            2 -> {
                itemRvAdapter.remove(itemRvAdapter.data.size - 1)
            }
        }

        // The adapter is attached only after trimming.
        viewHolder.getView<RecyclerView>(R.id.center_item_rv).setAdapter(itemRvAdapter)

        // Keys are XuHaoTwo. Each bind of a row builds a new adapter and replaces the earlier
        // entry for that key.
        itemAdapterMapList[itemData.XuHaoTwo] = itemRvAdapter
        // This stores the shared itemRvData itself, not a per-row list.
        itemAdapterRvDataMapList[itemData.XuHaoTwo] = itemRvData
    }


    /**
     * 初始化操作数据源
     */
    private fun initThreeViews(view: View) {
        // Builds one GoodsPostEntity per goods row in list order, using the same field order as
        // addElecBills with a null last argument. The result stays in this handler.
        view.findViewById<Button>(R.id.bt_Commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Logs the entries stored under key "0", while onMessageEvent assigns keys
                // starting at "1".
                LogUtils.i("AdapterMap:" + itemAdapterMapList["0"])//获取展开项的数据源
                LogUtils.i("AdapterRvDataMap:" + itemAdapterRvDataMapList["0"])
                val goodsViewEntity = mutableListOf<GoodsPostEntity>()
                // With no goods rows the range is 0..-1, so no entities are built.
                for (index in 0..centerRvAdapter!!.data.size - 1) {
                    goodsViewEntity.add(GoodsPostEntity(centerRvAdapter!!.data[index].supplies,
                            centerRvAdapter!!.data[index].norm_one,
                            centerRvAdapter!!.data[index].norm_two,
                            centerRvAdapter!!.data[index].norm_three,
                            centerRvAdapter!!.data[index].material,
                            centerRvAdapter!!.data[index].production_place,
                            centerRvAdapter!!.data[index].measure_way,
                            centerRvAdapter!!.data[index].manage_way, centerRvAdapter!!.data[index].accountpage_id, centerRvAdapter!!.data[index].customer_id,null))
                }
            }
        })

        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel closes the screen without sending anything.
                finish()
            }
        })
    }

    /**
     * 向服务器提交数据
     */
    private fun addElecBills() {//开具电子提单接口
        // The selected names are looked up in the maps. If a name is absent, the lookup gives
        // null, and org.json's put with a null value leaves that key out of the request.
        val json = JSONObject()
        try {
            json.put("token", AppUserInfo(this).getToken())
            json.put("warehouse_id", oneMapListbf[oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString()])
            json.put("account_id", twoMapList[oneView!!.findViewById<TextView>(R.id.tv_select_two).text.toString()])
            // The time part is fixed at 09:00:00; the time picked into select_yxsj_time is not
            // read here.
            json.put("bill_expiration_time", TimeTampUtils.getPeriodDate("明天") + " 09:00:00")//当前时间后的第一天时间
            val jarry = JSONArray()
            val goodsViewEntity = mutableListOf<GoodsPostEntity>()
            for (index in 0..centerRvAdapter!!.data.size - 1) {
                goodsViewEntity.add(GoodsPostEntity(centerRvAdapter!!.data[index].supplies,
                        centerRvAdapter!!.data[index].norm_one,
                        centerRvAdapter!!.data[index].norm_two,
                        centerRvAdapter!!.data[index].norm_three,
                        centerRvAdapter!!.data[index].material,
                        centerRvAdapter!!.data[index].production_place,
                        centerRvAdapter!!.data[index].measure_way,
                        centerRvAdapter!!.data[index].manage_way, centerRvAdapter!!.data[index].accountpage_id, centerRvAdapter!!.data[index].customer_id,null))
            }
            //集合转成数组
            for (i in 0..goodsViewEntity.size - 1) {
                // Each entity goes through Gson to a JSON string and back into a JSONObject so it
                // can sit in the JSONArray. By default Gson omits null fields, so the null last
                // constructor argument does not appear.
                jarry.put(JSONObject(Gson().toJson(goodsViewEntity[i])))//集合转成数组
            }
            json.put("goods", jarry )//数组
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The method name and body go through NetWork.postData, and the string form of its result
        // is what the API call receives.
        val jsonArray = NetWork.postData("addElecBills", json)
        val createApi = NetWork.createApi(GetApi::class.java)
        // The call goes through Queries_getOwnStorage with the warehouse-list response type; only
        // error_code and error_msg are read.
        addSubscription(createApi.Queries_getOwnStorage(jsonArray.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                LogUtils.i("开具电子提单接口获取的数据结果：" + httpResult.toString())
                // error_code "0" is success, compared case-sensitively; any other value, including
                // null, shows error_msg as an info toast.
                if ("0".equals(httpResult.error_code,false)) {
                    Toasty.success(this@OpenerBillActivity, "" + httpResult.error_msg).show()
                } else {
                    Toasty.info(this@OpenerBillActivity, "" + httpResult.error_msg).show()
                }
            }

            // Transport errors are only logged; the user sees no message.
            override fun _onError(message: String) {
                LogUtils.i("开具电子提单接口获取的结果的错误原因：" + message)
            }
        })
    }


    /**
     * 获取仓库账号列表
     */
    override fun loadData() {
        // The base class runs first, then the warehouse request starts.
        super.loadData()
        getWarehouseAccount()
    }

    private fun getWarehouseAccount() {
        val json = JSONObject()
        try {
            json.put("token", AppUserInfo(this).getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonArray = NetWork.postData("getOwnStorage", json)
        val createApi = NetWork.createApi(GetApi::class.java)
        addSubscription(createApi.Queries_getOwnStorage(jsonArray.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
                if ("0".equals(httpResult.error_code,false)) {
                    // When error_code is "0", detail and list must be non-null or the !! throws.
                    // An empty list changes nothing.
                    if (httpResult.detail!!.list!!.isNotEmpty()) {
                        for (i in 0 until httpResult.detail!!.list!!.size) {
                            // "" + forces a string, so a null name or id becomes the text "null".
                            // A null warehouseName with partyId 12 would store key "null" with
                            // value "12".
                            oneMapList["" + httpResult.detail!!.list!![i].warehouseName] = "" + httpResult.detail!!.list!![i].partyId
                            oneMapListbf["" + httpResult.detail!!.list!![i].warehouseName] = "" + httpResult.detail!!.list!![i].warehouseId
                            oneStringList.add("" + httpResult.detail!!.list!![i].warehouseName)
                        }
                        // The first warehouse name is handed to the dialog as its preselected
                        // entry.
                        oneselectDialog!!.setSelectStr(oneStringList[0])
                    }
                } else if ("2".equals(httpResult.error_code,false)) {
                    LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                    ActivityUtils.goForward(this@OpenerBillActivity as Activity, LoginActivity::class.java, false)
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                    helloView.hide()
                                }
                            }))
                            .show(this@OpenerBillActivity)
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
            }
        })
    }


    /**
     * 根据选择的仓库获取仓库账号
     */
    private fun getOwnWhouseAccount(partyId: String) {
        val json = JSONObject()
        try {
            json.put("token", AppUserInfo(this).getToken())
            // accountType is always "T" here; partyId comes from oneMapList for the picked name.
            json.put("warehousePartyId", partyId)
            json.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonArray = NetWork.postData("getOwnWhouseAccount", json)
        val createApi = NetWork.createApi(GetApi::class.java)
        addSubscription(createApi.Queries_getOwnWhouseAccount(jsonArray.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：" + httpResult.toString())
                if ("0".equals(httpResult.error_code,false)) {
                    // Entries are appended. twoStringList was cleared by the caller just before
                    // this, but twoMapList was not. When error_code is "0", detail and list must
                    // be non-null.
                    for (i in 0 until httpResult.detail!!.list!!.size) {
                        twoMapList["" + httpResult.detail!!.list!![i].cargoOwner] = "" + httpResult.detail!!.list!![i].accountId//获取的账号Id
                        twoStringList.add("" + httpResult.detail!!.list!![i].cargoOwner)//获取货主信息
                    }
                    // The first owner is preselected only if the response had any. Non-zero codes,
                    // including "2", show nothing here.
                    if (twoStringList.isNotEmpty()) {
                        twoselectDialog!!.setSelectStr(twoStringList[0])
                    }
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
            }
        })
    }


    /**
     * 接收选择的物资并加入列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("开提单页面获取的数据：" + event.selectData)

        val select_data = event.selectData

        // A null selectData is ignored, and the counter does not move.
        if (select_data != null) {
            indexOpen++
            select_data.XuHaoTwo = "" + indexOpen.toString()
            centerRvData.add(select_data)//每添加一个物资，都显示在操作平台
            // After the append, the new row sits at the last index, so only that position is
            // announced as inserted.
            centerRvAdapter!!.notifyItemInserted(centerRvAdapter!!.data.size - 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register call in initAddLayout.
        EventBus.getDefault().unregister(this)
    }

}
