package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity
import com.bridarex.cqdazong.direr.main.entity.GoodsPostEntity
import com.bridarex.cqdazong.direr.main.entity.PickUnitEntity
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.main.entity.TransportEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class OldOpenerBillActivity : AppBarRvBaseActivity() {
    /**
     * Builds one BillsEntity from the inputs in a row view and appends it to billsList. view must
     * not be null. flag selects that row's entries in centerCchMapList and centerSwMapList.
     */
    private fun postBills(view: View?, billsList: ArrayList<GoodsPostEntity.BillsEntity?>, flag: String) {

        val tvScr = view!!.findViewById<TextView>(R.id.tv_center_rv_ytfd)
        // Text that matches none of the options below is sent unchanged.
        var ytfdfalg = tvScr.text.toString()

        // Map the displayed option to the code expected by the server
        when(ytfdfalg){
            "无"->ytfdfalg = "N"
            "下限"->ytfdfalg = "D"
            "上限"->ytfdfalg = "U"
            "清库"->ytfdfalg = "C"
        }


        // Comma-joined tranship_no values, with no trailing comma. For example, entries "A" and
        // "B" give "A,B". The string stays empty when flag has no entries.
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



        // Same joining for entity_pk, so three accounts 1, 2 and 3 give "1,2,3".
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



        val wareHouseAccount =  view.findViewById<TextView>(R.id.tv_center_rv_ckfs).text.toString()
        val thdw = view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).text.toString()
        val ytjs = view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytjs).text.toString()
        val ytzl = view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString()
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

    private var selectThdwStirngListTwo = ArrayList<String>()

    private var selectThdwMapList: MutableMap<String,String> = HashMap()
    private var selectThdwStirngList = ArrayList<String>()

    private var centerSwMapList: MutableMap<String,ArrayList<AccountBookMatterEntity.AccountBookMatterItemEntity>> = HashMap()
    private var centerCchMapList: MutableMap<String,ArrayList<TransportEntity.TransportItemEntity>> = HashMap()
    private var oneStringList = ArrayList<String>()

    /**
     * onStart runs on every return to the foreground. The lookups are requested only while
     * oneStringList is empty.
     */
    override fun onStart() {
        super.onStart()
        if (oneStringList.size==0){
            getWarehouseAccount()
            queryOrgCustomerInfoList()
        }

    }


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
        // The response is handled by WarehouseAccountSubscriber, which receives this activity.
        val getOwnStorage = NetWork.postData("getOwnStorage", params)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.Queries_getOwnStorage(getOwnStorage.toString()), WarehouseAccountSubscriber(this))
    }



    var twoselectDialog: SelectDialog? = null
    val twoStringList = ArrayList<String>()
    var twoMapList: MutableMap<String,String> = HashMap()
    var twoMapListBf: MutableMap<String,String> = HashMap()


    fun  getOwnWhouseAccount(partyId: String) {
        val params  = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
            params.put("warehousePartyId",partyId)
            // accountType "T" restricts the query to this account type. partyId selects the
            // warehouse.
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
                    // Only "0" counts as success. Any other code is dropped without a message,
                    // unlike the other lookups, which show error_msg.
                    if (t.error_code == "0"){
                        // "全部" is added first so it always sits at index 0, ahead of the owners.
                        // Nothing here clears the list, so a second call adds another "全部" and
                        // repeats the owners.
                        twoStringList.add("全部")

                        for (i in 0 until t.detail!!.list!!.size){
                            // Both maps are keyed by cargoOwner. When two rows share an owner, the
                            // maps keep the last row's ids but the list shows the name twice.
                            twoMapList.put("${t.detail!!.list!![i].cargoOwner}","${t.detail!!.list!![i].accountId}")
                            twoMapListBf.put("${t.detail!!.list!![i].cargoOwner}","${t.detail!!.list!![i].warehouseSysPk}")
                            twoStringList.add("${t.detail!!.list!![i].cargoOwner}")
                        }

                        // twoselectDialog must already be assigned when this response arrives, or
                        // this line throws. Index 0 is always "全部", so that becomes the default
                        // choice.
                        twoselectDialog!!.setSelectStr(twoStringList[0])

                    }
                }

                override fun _onError(message: String?) {
                    LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：$message",)

                }

            })
    }




    /**
     * Requests page "0" with at most 100 rows. Anything past that is never fetched.
     */
    fun queryStorageAccount(warehouse_id :String){
        val params  = JSONObject()
        val paramsPage  = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
            params.put("warehouse_id",warehouse_id)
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

                    if (t.error_code == "0"){
                        val detail = t.detail!!.list!!
                        detail?.let {
                            for (i in 0 until detail.size) {
                                // Entries are appended and never cleared here, so calling this
                                // again adds the same names a second time.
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

    /**
     * Asks for page "1" with up to 100 customers. Only that page is loaded.
     */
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

                    if (t!!.error_code == "0"){
                        var detail = t.detail!!.list!!
                        detail?.let {
                            for (i in 0 until detail.size) {
                                selectThdwStirngList.add(detail[i].customer_name)

                                // Both lookups write into selectThdwMapList, so a name returned by
                                // both keeps the id from whichever response arrives last.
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
        EventBus.getDefault().unregister(this)
    }
}
