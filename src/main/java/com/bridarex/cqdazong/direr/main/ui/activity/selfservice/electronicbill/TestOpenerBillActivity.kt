/*
 * Runs a form for opening an electronic bill, built as three header views (selectors, a sectioned
 * goods list and the commit and cancel buttons) stacked on the base activity's adapter. loadData
 * fetches warehouses into oneStringList, oneMapList and oneMapListbf. Picking a warehouse clears
 * the owner data and fetches that warehouse's owners into twoStringList and twoMapList. The goods
 * button hands these collections to SelectSubstanceFragmentDialog, and each goods entry that comes
 * back as a MessageEvent is appended to twoViewAdapter as a header and item pair. EventBus
 * registration happens in initAddLayout and must be undone in onDestroy.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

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
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectSubstanceFragmentDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.MyBaseSectionEnity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
* 开具提单
* */
class TestOpenerBillActivity:AppBarRvBaseActivity(){
    private var oneView: View?=null
    private var twoView:View?=null
    private var threeView:View?=null
    private  var selectSubstanceDialog:SelectSubstanceFragmentDialog?=null
    //所选仓库的默认选择对话框
    var  oneselectDialog:SelectDialog?=null
    //选择仓库的默认数据列表
    var oneStringList = ArrayList<String>()
    //选择仓库的默认存储数据的文档(String id)
    var oneMapList:MutableMap<String,String>  = HashMap()
    /**
     * Maps warehouse name to warehouseId (filled in getWarehouseAccount), while oneMapList maps
     * the same name to partyId; addElecBills reads this map and the owner lookup reads the other.
     */
    var oneMapListbf:MutableMap<String,String>  = HashMap()
    //所选货主的默认选择对话框
    var twoselectDialog:SelectDialog?=null
    //选择货主的默认数据列表
    val twoStringList = ArrayList<String>()
    //选择货主的默认数据列表(String id 数据集)
    var twoMapList:MutableMap<String,String>  = HashMap()

    //选择货主的id
    private var accountId = ""
    //中间的货物选择列表
    private var twoViewAdapter: BaseSectionQuickAdapter<MyBaseSectionEnity<AccountBookQueriesEntity.AccountBookQueriesItemEntity>>?=null
    /**
     * Backing list handed to twoViewAdapter at construction; onMessageEvent appends to it in
     * header then item pairs.
     */
    private var SectionData = ArrayList<MyBaseSectionEnity<AccountBookQueriesEntity. AccountBookQueriesItemEntity>>()


    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true,"开具提单",false)
    }

    /**
     * Adds the three headers in top, middle, bottom order, which is their on-screen order.
     * Registers for EventBus here, so goods events can only arrive after the middle adapter
     * exists.
     */
    override fun initAddLayout() {
        //界面的编写。(头部)
        oneView = layoutInflater.inflate( R.layout.openerbill_head_layout, null)
        oneView!!.requestFocus()
        oneView!!.setFocusableInTouchMode(true)
        oneView!!.requestFocusFromTouch()
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)
        //货物信息。
        twoView = layoutInflater.inflate( R.layout.openerbill_centerrv_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)

        threeView = layoutInflater.inflate( R.layout.openerbill_body_layout, null)
        initThreeViews(threeView!!)
        adapter.addHeaderView(threeView)

        EventBus.getDefault().register(this)

    }

    /*
    * 上部的绑定的界面初始控件。
    * 仓库、货主、有效时间和物资的选择
    * */
    private  fun  initOneViews(rootView: View){
        // The dialog is built around oneStringList while it is still empty; getWarehouseAccount
        // fills that same list instance later.
        oneselectDialog = SelectDialog(this,oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                (rootView.findViewById<View>(R.id.tv_select_one) as TextView).text = ""+selectStr
                //读取改选择的数据的id值
                twoStringList.clear()
                twoMapList.clear()
                (rootView.findViewById<View>(R.id.tv_select_two) as TextView).text = "货主"
                // Looks up the warehouse's partyId by its display name; the !! throws if the name
                // is not a key in oneMapList.
                getOwnWhouseAccount(oneMapList[selectStr]!!)

            }
        })
        rootView.findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (oneselectDialog!=null){
                    oneselectDialog!!.show()
                }
            }

        })

        //所选货主的默认选择列表
        //所选货主的默认数据列表
        twoselectDialog = SelectDialog(this,twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                (rootView.findViewById<View>(R.id.tv_select_two) as TextView).text = ""+selectStr
            }
        })
        rootView.findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object  : View.OnClickListener{
            override fun onClick(p0: View?) {
                var oneDate = (rootView.findViewById<View>(R.id.tv_select_one) as TextView).text.toString()
                // The literal 仓库 in the label is taken to mean no warehouse picked yet, so the
                // owner list cannot be opened before a warehouse exists.
                if (oneDate == "仓库") {
                    Toasty.info(this@TestOpenerBillActivity, "请您选择仓库").show()
                }else{
                    if (twoselectDialog!=null){
                        twoselectDialog!!.show()
                    }
                }

            }
        })
        //选择截止日期和时间
        val dialog = TimePickerDialog(this)
        dialog.setDialogMode(1)
        dialog.setTimePickListener(object  : TimePickerDialog.OnTimePickListener{
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                (rootView.findViewById<View>(R.id.select_yxsj_time) as TextView).text = (""+year+"-"+month+"-"+day+" "+hour+":"+minute)
            }
        })
        rootView.findViewById<RelativeLayout>(R.id.select_yxsj_lin).setOnClickListener(object: View.OnClickListener {

            override fun onClick(p0: View?) {
                // The isShowing check keeps a second tap from showing the same dialog again while
                // it is open.
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        })
        //添加默认的物质选择
        selectSubstanceDialog = SelectSubstanceFragmentDialog()
        rootView.findViewById<Button>(R.id.select_wzBt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val oneDate = (rootView.findViewById<View>(R.id.tv_select_one) as TextView).text.toString()
                val twoDate = (rootView.findViewById<View>(R.id.tv_select_two) as TextView).text.toString()
                // Both labels still holding their placeholder text (仓库 or 货主) blocks the goods
                // dialog. After a warehouse change the owner label is back to 货主, so the user must
                // pick an owner again.
                if (oneDate == "仓库" || twoDate== "货主") {
                    Toasty.info(this@TestOpenerBillActivity, "请您先选择仓库和货主").show()
                }else{
                    // Passes the warehouse maps, the owner map (in both owner slots), the current
                    // warehouse and owner names and the owner list. The names are read again from
                    // oneView, which is the same view as rootView.
                    selectSubstanceDialog!!.setInitData(oneMapList,oneMapListbf,twoMapList,
                            twoMapList, (oneView!!.findViewById<View>(R.id.tv_select_one) as TextView).text.toString(),(oneView!!.findViewById<View>(R.id.tv_select_two) as TextView).text.toString(),twoStringList)
                    selectSubstanceDialog!!.show(fragmentManager,"")
                }

            }
        })
        (rootView.findViewById<View>(R.id.tv_openerbill_kpr) as TextView).text = ""+AppUserInfo(this).user_name
        (rootView.findViewById<View>(R.id.tv_openerbill_kpsj) as TextView).text = ""+TimeTampUtils.getTime()

    }

    /*
   * 中部的绑定的界面初始控件
   * */

    private var indexOpen = 0
    /**
     * Builds the goods list. Each goods entry in data is a header (the goods summary) directly
     * followed by an item (the input panel). indexOpen numbers the headers in arrival order.
     */
    private fun initTwoViews(view:View){
        // The third argument keeps normal layout, so each header is drawn above its own item.
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (view.findViewById<View>(R.id.center_rv) as RecyclerView).setLayoutManager(linearLayoutManager)
        // The first layout is for items and the second for section headers; convert binds items
        // and convertHead binds headers.
        twoViewAdapter = object : BaseSectionQuickAdapter<MyBaseSectionEnity<AccountBookQueriesEntity.AccountBookQueriesItemEntity>>(R.layout.item_test_openerbill_center_item_layout,R.layout.item_test_openerbill_centerrv_layout,SectionData) {
            override fun convert(viewHolder: BaseViewHolder, itemData: MyBaseSectionEnity<AccountBookQueriesEntity.AccountBookQueriesItemEntity>) {
                // t is the goods entity carried by an item entry; headers carry theirs in
                // headEnity.
                var entity = itemData.t
                //如果是指定模式,对应的需要填写不同的参数
                if (entity.manage_way.equals("指定管理")) {
                    val subLinLayout3 = viewHolder.getView<LinearLayout>(R.id.center_item_slecte_lin)
                    subLinLayout3.visibility = View.VISIBLE
                    if (entity.measure_way.equals("标识")){
                        val subLinLayout1 = viewHolder.getView<LinearLayout>(R.id.center_item_cch_slecte_lin)
                        subLinLayout1.visibility = View.GONE
                        val subLinLayout2 = viewHolder.getView<LinearLayout>(R.id.center_item_sw_slecte_lin)
                        subLinLayout2.visibility = View.VISIBLE
                    }else{
                        val subLinLayout1 = viewHolder.getView<LinearLayout>(R.id.center_item_cch_slecte_lin)
                        subLinLayout1.visibility = View.VISIBLE
                        val subLinLayout2 = viewHolder.getView<LinearLayout>(R.id.center_item_sw_slecte_lin)
                        subLinLayout2.visibility = View.GONE
                    }
                } else {
                    val subLinLayout3 = viewHolder.getView<LinearLayout>(R.id.center_item_slecte_lin)
                    subLinLayout3.visibility = View.GONE
                }
                // Removes the first entry equal to itemData, which leaves its header in place. The
                // size check stops removal when data holds a single entry, and headers count
                // toward that size.
                viewHolder.getView<Button>(R.id.center_itemData_lessBt).setOnClickListener { v ->
                    if (twoViewAdapter!!.data.size > 1) {
                        twoViewAdapter!!.data.remove(itemData)
                        twoViewAdapter!!.notifyDataSetChanged()
                    }
                }
                // Appends the same entry object at the end of data rather than beside its own
                // header; for example [H1,I1,H2,I2] becomes [H1,I1,H2,I2,I1].
                viewHolder.getView<Button>(R.id.center_itemData_addorBt).setOnClickListener(View.OnClickListener { v -> //再次加入该货物的数据
                    twoViewAdapter!!.data.add(itemData)
                    twoViewAdapter!!.notifyDataSetChanged()
                })
            }

            override fun convertHead(viewHolder: BaseViewHolder, itemData: MyBaseSectionEnity<AccountBookQueriesEntity.AccountBookQueriesItemEntity>) {
                // XuHaoTwo is the sequence number that onMessageEvent stamped on the entity when
                // it arrived.
                viewHolder.getView<TextView>(R.id.center_itemData_number).text = ""+itemData.headEnity.XuHaoTwo
                // Each field goes through DataConvertUtils.StringIsNullConvert with an empty
                // default before being joined into the single summary line.
                val  dataStrDetail = "品名："+DataConvertUtils.StringIsNullConvert(itemData.headEnity.supplies,"")+"   材质" +
                        DataConvertUtils.StringIsNullConvert(itemData.headEnity.material,"")+"    规格："+"(" +
                        DataConvertUtils.StringIsNullConvert(itemData.headEnity.norm_one,"")+","+DataConvertUtils.StringIsNullConvert(itemData.headEnity.norm_two,"")+","+
                        DataConvertUtils.StringIsNullConvert(itemData.headEnity.norm_three,"")+")" +
                        "   厂家：" +DataConvertUtils.StringIsNullConvert(itemData.headEnity.production_place,"") +
                        "   管理方式："   +DataConvertUtils.StringIsNullConvert(itemData.headEnity.manage_way,"")+
                        "   计量方式："   +DataConvertUtils.StringIsNullConvert(itemData.headEnity.measure_way,"")+
                        "   可开票量："   +DataConvertUtils.StringIsNullConvert(itemData.headEnity.available_weight,"")
                viewHolder.getView<TextView>(R.id.center_itemData_infodetail).text = dataStrDetail
                viewHolder.getView<SimpleDraweeView>(R.id.center_itemData_deleteimg).setOnClickListener {
                    // Each remove shifts the next entry into the same position, so calling it
                    // twice at one index drops two adjacent entries. The index is where this
                    // header currently sits in data, with its item right after it.
                    val index = data.indexOf(itemData)
                    remove(index)
                    remove(index)
                    notifyDataSetChanged()
                    // The toast runs after every delete tap, whatever the removal did.
                    Toasty.info(this@TestOpenerBillActivity, "执行了刷新").show()
                }
            }
        }
        (view.findViewById<View>(R.id.center_rv) as RecyclerView).setAdapter(twoViewAdapter)

    }

    /*
   * 下部的绑定的界面初始控件
   * 提交和取消按钮
   * */
    private fun initThreeViews(view:View){
        view.findViewById<Button>(R.id.bt_Commit).setOnClickListener { }
        //取消按钮,关闭页面
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })


    }
    /*电子提单开单接口*/

    private fun addElecBills() {
        // Collects the token, the warehouseId for the shown warehouse name, the accountId for the
        // shown owner name and the expiry time. The goods array is put into the request as it
        // stands.
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).token)
            // The lookup is by the label text, so a label still holding its placeholder has no key
            // in the map.
            data.put("warehouse_id",oneMapListbf[(oneView!!.findViewById<View>(R.id.tv_select_one) as TextView).text.toString()])
            data.put("account_id",twoMapList[(oneView!!.findViewById<View>(R.id.tv_select_two) as TextView).text.toString()])
            // The picked date and time; without a pick, tomorrow (TimeTampUtils.getPeriodDate) at
            // 09:00:00.
            data.put("bill_expiration_time",DataConvertUtils.StringIsNull((oneView!!.findViewById<View>(R.id.select_yxsj_time) as TextView).text.toString(), ""+TimeTampUtils.getPeriodDate("明天")+" 09:00:00"))
            val jsonArray = JSONArray()
            var twoDataList = ArrayList<AccountBookQueriesEntity.AccountBookQueriesItemEntity>()

            data.put("goods", jsonArray)

        } catch (e: JSONException) {
            e.printStackTrace()

        }

        // 处理数据
        val requestBody = NetWork.postData("addElecBills", data)

        // 网络请求
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnStorage(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                // 处理返回数据
                LogUtils.i("开具电子提单接口获取的数据结果：" + httpResult.toString())
                // error_code "0" is treated as success; either way the server's error_msg is what
                // gets shown.
                if (httpResult.error_code == "0") {
                    Toasty.success(this@TestOpenerBillActivity, ""+httpResult.error_msg).show()

                } else {
                    Toasty.info(this@TestOpenerBillActivity, ""+httpResult.error_msg).show()
                }

            }

            override fun _onError(message: String) {
                // 错误消息。
                LogUtils.i("开具电子提单接口获取的结果的错误原因：" + message)
            }
        })
    }

    /*
    * 重写父类的方法。
    * */
    override fun loadData() {
        // The warehouse list is the first request; the owner request only follows a warehouse
        // pick.
        super.loadData()
        //加载第一个请求的方法,请求仓库的列表
        getWarehouseAccount()
    }
    /*
* 获取仓库列表
* */
    private fun getWarehouseAccount(){
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).token)
        }catch (e:JSONException){
            e.printStackTrace()
        }
        // 处理数据
        val requestBody = NetWork.postData("getOwnStorage", data)

        // 网络请求
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnStorage(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                // 处理返回数据
                LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
                if(httpResult.error_code=="0"){
                    // The size check guards the [0] read below. The lists are not cleared here, so
                    // a repeated load appends names again, while the maps overwrite by name.
                    if (httpResult.detail!!.list!!.size>0){
                        val allSize = httpResult.detail!!.list!!.size
                        for (i in 0 until  allSize){
                            // Names are map keys, so two warehouses with the same name leave only
                            // the later one's ids in both maps, though the name is listed twice.
                            oneMapList.put(""+httpResult.detail!!.list!![i]!!.warehouseName,""+httpResult.detail!!.list!![i]!!.partyId)
                            oneMapListbf.put(""+httpResult.detail!!.list!![i]!!.warehouseName,""+httpResult.detail!!.list!![i]!!.warehouseId)
                            oneStringList!!.add(""+httpResult.detail!!.list!![i]!!.warehouseName)
                        }
                        // Preselects the first warehouse name in the dialog.
                        oneselectDialog!!.setSelectStr(oneStringList!![0])
                    }
                }

            }

            override fun _onError(message: String) {
                // 错误消息。
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
            }
        })
    }
    /*
   * 获取对应的仓库下的货主列表
   * */
    private fun getOwnWhouseAccount(partyId:String){
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).token)
            // The server expects the warehouse's partyId here, not its warehouseId.
            data.put("warehousePartyId",partyId)
        }catch (e:JSONException){
            e.printStackTrace()
        }
        // 处理数据
        val requestBody = NetWork.postData("getOwnWhouseAccount", data)

        // 网络请求
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnWhouseAccount(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                // 处理返回数据
                LogUtils.i("获取仓储账户查询接口获取的数据结果：" + httpResult.toString())
                if(httpResult.error_code=="0"){
                    // Unlike the warehouse callback there is no size check before the loop; an
                    // empty list just adds nothing. Names are keys again, so duplicate owner names
                    // keep the last accountId.
                    var allSize = httpResult.detail!!.list!!.size
                    for (i in 0 until  allSize){
                        twoMapList.put(""+httpResult.detail!!.list!![i]!!.cargoOwner,""+httpResult.detail!!.list!![i]!!.accountId)
                        twoStringList!!.add(""+httpResult.detail!!.list!![i]!!.cargoOwner)
                    }
                    // Only preselects when at least one owner came back, so [0] never reads an
                    // empty list.
                    if (twoStringList.size > 0) {
                        twoselectDialog!!.setSelectStr(twoStringList!![0])
                    }

                }

            }

            override fun _onError(message: String) {
                // 错误消息。
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initAddLayout. Without it, EventBus would keep a
        // reference to this activity and keep delivering events after it is gone.
        EventBus.getDefault().unregister(this)
    }
    /**
     * MAIN delivery means the adapter changes below run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("开提单页面获取的数据："+event.selectData)
        // An event with no selectData is ignored.
        if (event.selectData ==null){
            null
        }else{
            // indexOpen only grows and deletes never lower it. After three events and one delete,
            // the next entry is numbered 4.
            indexOpen = indexOpen+1
            event.selectData!!.XuHaoTwo =  ""+indexOpen
            // The header entry must come directly before its item, because the header's delete
            // removes two entries starting at the header's index.
            twoViewAdapter!!.data.add(MyBaseSectionEnity<AccountBookQueriesEntity.AccountBookQueriesItemEntity>(true,"",event.selectData))
            twoViewAdapter!!.data.add(MyBaseSectionEnity<AccountBookQueriesEntity.AccountBookQueriesItemEntity>(event.selectData))
            twoViewAdapter!!.notifyDataSetChanged()
        }

    }


}
