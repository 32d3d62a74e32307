package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.dialog.SelectAuditInfoDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import org.json.JSONException
import org.json.JSONObject

class OldOpenerBillActivity : AppBarRvBaseActivity() {

    private var centerOneView: View? = null
    private var centerTwoView: View? = null
    private var centerThreeView: View? = null
    private var centerFourView: View? = null
    private var centerFiveView: View? = null

    private var centerOneItemOneView: View? = null//物流信息1
    private var centerOneItemTwoView: View? = null//物流信息2
    private var centerOneItemThreeView: View? = null//物流信息3
    private var centerOneItemFourView: View? = null//物流信息4
    private var centerOneItemFiveView: View? = null//物流信息5
    private var centerDataFlag: Int = 0//添加物流模块的标识
    private var centerOneItemDataFlag: Int = 0//当前la标识物流添加情况

    private var threeView: View? = null

    private var centerFiveItemFiveView: View? = null
    private var centerFiveItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerFiveItemDataFlag = 0//当前物流添加数量

    private val centerMapList: MutableMap<String, AccountBookQueriesEntity.AccountBookQueriesItemEntity> = mutableMapOf()//记录当前各点号锁对应的物流重量
    private var postFlag: Int = 0
    private var centerOneFlag = 0//1 表示第一个物流及其下各物流的总重量不超过可用重量，0 表示超过可用重量
    private var zLayoutSum: Int = 0

    private fun initCenterFiveItemFiveView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            // The fields are cleared before removal because the view stays referenced in
            // centerFiveItemFiveView. Re-adding it then starts empty.
            centerFiveItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).apply {
                visibility = View.GONE
            }
            centerFiveItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).apply {
                text = ""
            }
            centerFiveItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).apply {
                setText("")
            }
            // The count is lowered before the header is removed, so it always matches the visible
            // items once the click finishes.
            centerFiveItemDataFlag--
            centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemFiveView)
        }
    }

    private fun initThreeViews(view: View) {
        val elecBillDialog = SelectAuditInfoDialog()
        // This uses threeView rather than the view parameter, so threeView must be assigned before
        // this runs. The same dialog instance is reused on every click.
        threeView!!.findViewById<Button>(R.id.select_sh_info).setOnClickListener {
            elecBillDialog.show(fragmentManager, "")
        }
        elecBillAuditUsers()
        /***提交按钮**/
        val mCommitBt = view.findViewById<Button>(R.id.bt_Commit)
        mCommitBt.setOnClickListener{
            // Both counters are reset on every press so totals from an earlier submit attempt do
            // not carry into this one.
            postFlag = 0
            zLayoutSum = 0
            disposeLogicJudgment()
        }
        /**取消按钮**/
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener{
            finish()
        }
    }


    /**
     * 电子提单审核人列表获取
     */
    private fun elecBillAuditUsers() {
        val elecBillAuditUsers_Json = JSONObject()
        try {
            // A JSONException here is only printed, and the request is still sent without a token.
            elecBillAuditUsers_Json.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val elecBillAuditUsers_JsonRequestBody = NetWork.postData("elecBillAuditUsers", elecBillAuditUsers_Json)
        val elecBillAuditUsers_Call = NetWork.createApi(GetApi::class.java)
        addSubscription(elecBillAuditUsers_Call.OpenBill_elecBillAuditUsers(elecBillAuditUsers_JsonRequestBody.toString()), object : RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
            override fun _onSuccess(elecBillAuditUsersResult: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                LogUtils.i("电子提单审核人列表获取的数据结果：" + elecBillAuditUsersResult.toString())
                // Success is the string "0". Any other code shows the server's message, and the
                // reviewer row keeps its current visibility.
                if (elecBillAuditUsersResult.error_code == "0") {
                    disposeAuditUsers(elecBillAuditUsersResult.detail)
                } else {
                    Toasty.info(this@OldOpenerBillActivity, "" + elecBillAuditUsersResult.error_msg).show()
                }
            }

            // Network failures are only logged, and the user sees nothing.
            override fun _onError(error_message: String) {
                LogUtils.i("电子提单审核人列表获取的结果的错误原因：$error_message")
            }
        })
    }

    /**
     * 电子提单审核人列表获取处理
     */
    private fun disposeAuditUsers(pageDetail: PageResult<ElecBillAuditUsersEntity>?) {
        // Only a null detail hides the reviewer row. A page with no entries still shows it.
        if (pageDetail != null) {
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.VISIBLE
        } else {
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
        }
    }


    /**
     * 提交逻辑判断
     */
    private fun disposeLogicJudgment() {
        // Checks are cumulative: a count of n validates modules 1 through n in order. A value of 0
        // or anything above 5 validates nothing.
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
            val centerOnewt = DataConvertUtils.DoubleIsNullConvert(view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(),0.0)
            // All five item views are dereferenced with !!, so they must be created even when
            // fewer items were added.
            val centerOneItemOnewt = DataConvertUtils.DoubleIsNullConvert(centerOneItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(),0.0)
            val centerOneItemseconwt = DataConvertUtils.DoubleIsNullConvert(centerOneItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(),0.0)
            val centerOneItemtherwt = DataConvertUtils.DoubleIsNullConvert(centerOneItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(),0.0)
            val centerOneItemforwt = DataConvertUtils.DoubleIsNullConvert(centerOneItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(),0.0)
            val centerOneItemfivewt = DataConvertUtils.DoubleIsNullConvert(centerOneItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(),0.0)

            // Every one of the five item weights is added, whatever centerOneItemDataFlag says,
            // and an empty field counts as 0.0. For example, a head of 10 with items 5 and 3 and
            // three empty items gives 18.
            val centerOneSum = centerOnewt + centerOneItemOnewt + centerOneItemseconwt + centerOneItemtherwt + centerOneItemforwt + centerOneItemfivewt

            val centerOneMap = centerMapList["1"]

            // The comparison is inclusive, so a sum exactly equal to available_weight still sets
            // centerOneFlag to 1. centerMapList must already hold key "1", or the !! throws here.
            centerOneFlag = if (centerOneSum <= DataConvertUtils.DoubleIsNullConvert(centerOneMap!!.available_weight,0.0)) {
                1
            } else {
                0
            }
            // The head view is checked first with the current item count, and then only the first
            // centerOneItemDataFlag items. A count of 0 checks the head alone.
            JudgeItem(centerOneView!!, 1, centerOneItemDataFlag,1)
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
            // The incomplete-info prompt appears only when this module is the last one added.
            // While later modules exist, an empty first module is passed over silently.
            if(centerDataFlag == intFlag){
                LemonHelloInfo().setTitle("提示")
                        .setContent("物质1信息不完整，请您补全所有信息")
                        .addAction(LemonHelloAction("取消") { helloView, _, _ ->
                            helloView.hide()
                        }).show(this)
            }
        }
    }
}
