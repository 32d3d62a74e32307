package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.GoodsPostEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OldOpenerBillActivity : AppBarRvBaseActivity() {

    private var oneView: View? = null  //项目上方一级部分
    private var centerDataFlag: Int = 0  //物质块数标志 1 2 3 4 5
    private var centerOneFlag: Int = 0  //物质布局填写完整标识符 1
    private var centerTwoFlag: Int = 0  //物质布局填写完整标识符 2
    private var centerThreeFlag: Int = 0  //物质布局填写完整标识符 3
    private var centerFourFlag: Int = 0  //物质布局填写完整标识符 4
    private var centerFiveFlag: Int = 0  //物质布局填写完整标识符 5
    private var postFlag: Int = 0  //提交物质信息次数标准
    private var zLayoutSum: Int = 0  //总共的布局次数

    //以下N块布局中小布局 1
    private var centerOneItemOneView: View? = null //每个条目一条目信息
    private var centerOneItemTwoView: View? = null //每个条目二条目信息
    private var centerOneItemThreeView: View? = null //每个条目三条目信息
    private var centerOneItemFourView: View? = null //每个条目四条条目信息
    private var centerOneItemFiveView: View? = null //每个条目五条目信息
    //以下N块布局中小布局 2
    private var centerTwoItemOneView: View? = null //每个条目一条目信息
    private var centerTwoItemTwoView: View? = null //每个条目二条目信息
    private var centerTwoItemThreeView: View? = null //每个条目三条目信息
    private var centerTwoItemFourView: View? = null //每个条目四条条目信息
    private var centerTwoItemFiveView: View? = null //每个条目五条目信息

    //信息块
    private var centerOneView: View? = null //物质布局中第一个物质中信息块
    private var centerTwoView: View? = null //物质布局中第二个物质中信息块
    //存储本地一布局中条目数量
    private var centerOneItemDataFlag: Int = 0 //物质布局中小布局块数 1 布局小布局一需要依据这个标记判断布局
    private var centerTwoItemDataFlag: Int = 0  //布局小布局二
    private var centerThreeItemDataFlag: Int = 0
    private var centerFourItemDataFlag: Int = 0
    private var centerFiveItemDataFlag: Int = 0

    private var oneMapListbf: MutableMap<String, String> = HashMap() //存档一级区域
    private var centerShMapList: MutableMap<String, ArrayList<ElecBillAuditUsersEntity>> = HashMap() //审核列表

    /**
     * Runs once per item. Only the call that brings the filled-item count up to the total layout
     * count checks the blocks and submits; earlier calls only count.
     */
    private fun JudgeItem(view: View?, intFlag: Int, flag: Int, layoutFlag: Int) {  //进入活判断条目信息是否填写完成
        val thdwtv = view!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw)

        // An empty delivery-unit field shows the incomplete dialog and does not advance postFlag,
        // so this pass cannot reach the total.
        if (!TextUtils.isEmpty(thdwtv.text.toString())){
            postFlag++
            zLayoutSum = centerDataFlag + centerOneItemDataFlag + centerTwoItemDataFlag + centerThreeItemDataFlag
            zLayoutSum += centerFourItemDataFlag + centerFiveItemDataFlag
            LogUtils.i("JudgeItem 方法执行了一次"+postFlag)
            LogUtils.i("JudgeItem 方法计算总的布局数量"+zLayoutSum)
            if (zLayoutSum == postFlag){  //开票完整的次数 =  条目信息填写次数
                LogUtils.i("JudgeItem 方法计算总的开票满足个数" +
                        "${centerOneFlag + centerTwoFlag + centerThreeFlag + centerFourFlag
                                + centerFiveFlag}总共要满足数为：$centerDataFlag")
                // Each complete block adds 1 to its centerXFlag. Submission needs every one of the
                // centerDataFlag blocks to be complete; otherwise the weight dialog is shown and
                // nothing is sent.
                if ((centerOneFlag + centerTwoFlag + centerThreeFlag + centerFourFlag + centerFiveFlag) == centerDataFlag){  //这两个数相等，调用开票全部条件满足
                    LogUtils.i("JudgeItem最后一次全部满足，调接口")
                    addElecBills()
                }else{
                    LemonHelloInfo()
                        .setTitle("提示")
                        .setContent("您预提的重量不能大于可开票量")
                        .addAction(
                            LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(view: View): Boolean {
                                    return true
                                }
                            })
                        )
                        .show(this)
                }
            }
        }else{
            LemonHelloInfo()
                .setTitle("提示")
                .setContent("物质${layoutFlag}第${intFlag + 1}项信息不完整，请您补全所有信息")
                .addAction(
                    LemonHelloAction("取消", object : LemonHelloActionDelegate {
                        override fun onClick(view: View): Boolean {
                            return true
                        }
                    })
                )
                .show(this)
        }
    }


    private fun addElecBills() {  //提交开票接口
        val postJson = JSONObject()

        var postJSONArray = JSONArray()

        var mAuditJSONArray = JSONArray()  //审核人数组

        // A JSONException stops filling the body, but the request below is still sent with
        // whatever fields were already put.
        try {
            postJson.put("token", AppUserInfo(this).token)  //token
            postJson.put(
                "warehouse_id",
                DataConvertUtils.StringIsNull(oneMapListbf.get(oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString()), null)
            )  //一级区域
            postJson.put("bill_expiration_time", "${oneView!!.findViewById<TextView>(R.id.select_yxsj_time).text}")  //有效时间
            //审核人
            var userList : ArrayList<ElecBillAuditUsersEntity>? = centerShMapList.get("审核人")
            if (userList != null){
                for (i in 0 until userList.size){
                    // Each entity goes through Gson and back into a JSONObject so that it nests as
                    // an object, not as a quoted string.
                    var contacts = JSONObject(Gson().toJson(userList.get(i)))
                    mAuditJSONArray.put(contacts)
                }
            }
            postJson.put("audit_user",mAuditJSONArray)  //审核人

            var getGoodsList = arrayListOf<GoodsPostEntity>()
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
                    // Only error_code "0" closes the screen. Any other code shows the server
                    // message and keeps the form open for another try.
                    if(t.error_code.equals("0")) {
                        Toasty.success(this@OldOpenerBillActivity, "" + t.error_msg).show()
                        finish()
                    }else {
                        Toasty.info(this@OldOpenerBillActivity, "" + t.error_msg).show()
                    }
                }

                override fun _onError(msg: String) {
                    // Network failures are only logged, with no message to the user.
                    LogUtils.i("开具电子提单接口获取的结果的错误原因：" + msg)
                }
            })
    }


    private  fun disposeGetGoodsList(getGoodsList: ArrayList<GoodsPostEntity>){  //处理提交服务数据集合
        // Blocks are added in order 1..centerDataFlag. Any value outside 1..5, including 0, adds
        // nothing, so goods is sent as an empty array.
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

    /**
     * Collects block 1: its header view first, then items 1..centerOneItemDataFlag in order. Every
     * item view up to that count must be set, or !! throws.
     */
    private fun goodHadeOneList(goodsList: ArrayList<GoodsPostEntity>){
        val billsEntities = ArrayList<GoodsPostEntity.BillsEntity>()//小布局集合
        postBills(centerOneView!!, billsEntities, "布局1头部")
        // An item count outside 1..5 sends the header only.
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
        // Tags this group of bills with block number "1".
        PostGoods("1", goodsList, billsEntities)
    }

    /**
     * Same as block 1, using centerTwoView and the centerTwoItem views, sized by
     * centerTwoItemDataFlag.
     */
    private fun goodsHeadTwoList(goodsList: ArrayList<GoodsPostEntity>){
        val billsEntities = ArrayList<GoodsPostEntity.BillsEntity>()//小布局集合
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
        // Tags this group of bills with block number "2".
        PostGoods("2", goodsList, billsEntities)
    }

}
