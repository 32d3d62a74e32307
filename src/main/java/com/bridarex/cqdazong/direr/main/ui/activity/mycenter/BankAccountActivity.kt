/*
 * Shows a screen of company details and a list of bank accounts, loaded from and edited through a
 * server JSON API. Two headers are added to the base activity's adapter: the first shows the
 * company fields from the query result, the second holds its own RecyclerView of accounts plus an
 * add button. Each onResume queries the list again. Adding and editing go through BankAddDialog,
 * and their results come back as EventBus MessageEvents whose msg chooses the add or modify
 * request; both reload the list on success. Deleting removes the row locally and renumbers the
 * remaining rows instead of querying again.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.dialog.BankAddDialog
import com.bridarex.cqdazong.direr.main.entity.BankAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 *我的 —— 银行账户信息页面
 */
class BankAccountActivity : AppBarRvBaseActivity() {

    //第一个view
    private var oneView: View? = null
    //第二个view 的适配器
    private var bodyRvAdapter: BaseQuickAdapter<BankAccountEntity.BankListEntity>? = null
    //第二个view 的数据源
    private val bodyRvData: ArrayList<BankAccountEntity.BankListEntity> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "银行账号信息", false)
    }

    override fun initAddLayout() {
        /***** 第一个View*/
        oneView = layoutInflater.inflate(R.layout.bankaccount_hend_layout, null)
        oneView!!.requestFocus()
        oneView!!.isFocusableInTouchMode = true
        oneView!!.requestFocusFromTouch()
        initOneViews(oneView!!)
        // adapter comes from AppBarRvBaseActivity; headers are stacked in call order, so this one
        // sits above the account-list header, and dispatchActivityLoad later writes into this same
        // oneView.
        adapter?.addHeaderView(oneView)

        /** 第二个View*/
        val twoView = layoutInflater.inflate(R.layout.bankaccount_body_layout, null)
        initTwoViews(twoView)
        adapter?.addHeaderView(twoView)

        //注册事件
        EventBus.getDefault().register(this)
    }

    //初始化第一个View的所有View
    private fun initOneViews(view: View) {

    }

    //初始化第二个View的所有View
    private fun initTwoViews(view: View) {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bankaccount_rv)
        recyclerView.layoutManager = linearLayoutManager
        // The adapter is bound to the bodyRvData instance itself, so clearing or adding to that
        // list changes what is shown once notifyDataSetChanged runs.
        bodyRvAdapter = object : BaseQuickAdapter<BankAccountEntity.BankListEntity>(R.layout.item_bankaccount_rv_layout, bodyRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: BankAccountEntity.BankListEntity) {
                // A null bank field is shown as an empty string, not the text "null".
                viewHolder.getView<TextView>(R.id.item_xh_tv).text = "" + itemEntity.XuHao
                viewHolder.getView<EditText>(R.id.item_khyh_ed).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity.bank_name, ""))
                viewHolder.getView<EditText>(R.id.item_khyh_number_ed).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity.bank_number, ""))
                viewHolder.getView<EditText>(R.id.item_khyh_name_ed).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity.account_name, ""))
                // The row is removed from the list only after the server reports success, not on
                // tap.
                viewHolder.getView<Button>(R.id.btnDelete).setOnClickListener {
                    deleteCustomerBank(itemEntity)
                }

                // Each bind builds a dialog preloaded with this row's entity in edit mode; all
                // four clickable views of the row open that same instance.
                val dialog = BankAddDialog()
                dialog.setBankInfo(itemEntity, "修改")

                viewHolder.getView<EditText>(R.id.item_khyh_ed).setOnClickListener {
                    dialog.show(fragmentManager, "")
                }
                viewHolder.getView<EditText>(R.id.item_khyh_number_ed).setOnClickListener {
                    dialog.show(fragmentManager, "")
                }
                viewHolder.getView<EditText>(R.id.item_khyh_name_ed).setOnClickListener {
                    dialog.show(fragmentManager, "")
                }
                viewHolder.getView<LinearLayout>(R.id.item_bankrv_lin).setOnClickListener {
                    dialog.show(fragmentManager, "")
                }
            }
        }
        // Looks up the same RecyclerView as recyclerView above, by the same id.
        view.findViewById<RecyclerView>(R.id.bankaccount_rv).adapter = bodyRvAdapter

        //新增银行账户信息按钮
        val dialog = BankAddDialog()
        // A null entity with the add mode opens the dialog empty; one instance is reused for every
        // tap of the add button.
        dialog.setBankInfo(null, "新增")
        view.findViewById<Button>(R.id.bt_bank_add).setOnClickListener {
            dialog.show(fragmentManager, "")
        }
    }

    override fun onResume() {
        super.onResume()
        // Querying in onResume refreshes the list every time the screen comes back to the front,
        // not only on first open.
        queryCustomerBankList()
    }

    /**
     * 查询银行列表接口
     */
    private fun queryCustomerBankList() {
        val data = JSONObject()
        try {
            // A JSONException is only printed, so the request is still sent with whatever fields
            // were put before the failure.
            data.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The request body is built from the method name and the data, then passed as a string to
        // the API call.
        val body = NetWork.postData("queryCustomerBankList", data)

        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.BankAccount_queryCustomerBankList(body.toString()), object : RxSubscribe<HttpResult<BankAccountEntity>>() {
            override fun _onSuccess(model: HttpResult<BankAccountEntity>) {
                LogUtils.i("查询银行列表接口获取的数据结果：" + model.toString())

                // A success needs error_code equal to the string "0"; a success with null detail
                // leaves the screen unchanged.
                if (model.error_code == "0") {
                    if (model.detail != null) {
                        dispatchActivityLoad(model.detail!!)
                    }
                } else {
                    // Any other code shows error_msg; the "" + prefix turns a null message into
                    // the text "null".
                    Toasty.error(this@BankAccountActivity, "" + model.error_msg).show()
                }
            }

            // Network errors are only logged, so the user sees no message and the old data stays.
            override fun _onError(error: String?) {
                LogUtils.i("查询银行列表接口获取的错误原因：" + error)
            }
        })
    }

    //查询银行列表接口 分发
    private fun dispatchActivityLoad(entity: BankAccountEntity) {
        // Each header field shows an empty string when its value is null.
        oneView!!.findViewById<TextView>(R.id.tv_bank_dwmc).setText("" + DataConvertUtils.StringIsNullConvert(entity.orgName, ""))
        oneView!!.findViewById<TextView>(R.id.tv_bank_yyzzm).setText("" + DataConvertUtils.StringIsNullConvert(entity.bus_licence_no, ""))
        oneView!!.findViewById<TextView>(R.id.tv_bank_qyfr).setText("" + DataConvertUtils.StringIsNullConvert(entity.legal_name, ""))
        oneView!!.findViewById<TextView>(R.id.tv_bank_xxdz).setText("" + DataConvertUtils.StringIsNullConvert(entity.party_address, ""))
        oneView!!.findViewById<TextView>(R.id.tv_bank_jbkfh).setText("" + DataConvertUtils.StringIsNullConvert(entity.basicBankName, ""))
        oneView!!.findViewById<TextView>(R.id.tv_bank_jbkfh_name).setText("" + DataConvertUtils.StringIsNullConvert(entity.basicAccountName, ""))
        oneView!!.findViewById<TextView>(R.id.tv_bank_jbkfh_number).setText("" + DataConvertUtils.StringIsNullConvert(entity.basicBankNumber, ""))

        //先给 bankList 每个序号赋值
        if (entity.bankList != null) {
            //清空旧数据
            if (bodyRvData.size > 0) {
                // Old rows are dropped before the new list is added, so a repeated query never
                // duplicates rows.
                bodyRvData.clear()
            }
            // Numbering is 1-based and set on the response list before copying: three accounts get
            // XuHao "1", "2", "3".
            for ((index,data) in entity.bankList!!.withIndex()) {
                data.XuHao = "" + (index + 1)
            }

            // When bankList is null this block is skipped and the previous rows stay on screen.
            bodyRvData.addAll(entity.bankList!!)

            bodyRvAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register call in initAddLayout, so events stop
        // reaching a destroyed activity.
        super.onDestroy()
        //解除事件
        EventBus.getDefault().unregister(this)
    }

    //设置订阅者的线程模式
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("银行账号页面获取的数据：" + event.banlist)

        // Events without a bank entity are ignored before msg is checked.
        if (event.banlist == null) return

        // The msg values match the mode strings passed to BankAddDialog.setBankInfo; any other msg
        // does nothing.
        when(event.msg){
            "新增"->{//弹窗 新增银行信息，点击保存
                disposeaddBank(event.banlist!!)
            }
            "修改"->{//item点击 修改银行信息
                disposemodCustomerBank(event.banlist!!)
            }
        }
    }

    /**
     * 删除银行账号接口
     */
    fun deleteCustomerBank(itemEntity: BankAccountEntity.BankListEntity) {
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).token)
            data.put("bank_id", itemEntity.bank_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = NetWork.postData("deleteCustomerBank", data)

        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.BankAccount_deleteCustomerBank(body.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(model: HttpResult<String>) {
                LogUtils.i("删除银行账号接口获取的数据结果：" + model.toString())

                if (model.error_code == "0") {
                    Toasty.success(this@BankAccountActivity, "" + model.error_msg).show()
                    //刷新数据
                    bodyRvAdapter!!.getData().remove(itemEntity)
                    for ((index, data) in bodyRvAdapter!!.getData().withIndex()) {
                        data.XuHao = "" + (index + 1)
                    }
                    bodyRvAdapter!!.notifyDataSetChanged()

                } else {
                    // On failure the row stays and its numbering is unchanged.
                    Toasty.error(this@BankAccountActivity, "" + model.error_msg).show()
                }
            }

            override fun _onError(error: String?) {
                LogUtils.i("删除银行账号接口获取的错误原因：" + error)
            }
        })
    }


    /**
     * 新增银行信息
     */
    private fun disposeaddBank(bankEntity: BankAccountEntity.BankListEntity) {
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).token)
            // Add sends no bank_id; only the name, number and account holder fields.
            data.put("bank_name", bankEntity.bank_name)
            data.put("bank_number", bankEntity.bank_number)
            data.put("account_name", bankEntity.account_name)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = NetWork.postData("addCustomerBank", data)

        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.BankAccount_addCustomerBank(body.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(model: HttpResult<String>) {
                LogUtils.i("新增银行信息接口获取的数据结果：" + model.toString())

                if (model.error_code == "0") {
                    // After a successful add, the whole list is queried again so the new row gets
                    // its server data and number.
                    Toasty.success(this@BankAccountActivity, "" + model.error_msg).show()
                    //刷新数据
                    queryCustomerBankList()
                } else if(model.error_code == "2"){
                    // Code "2" shows the message and then opens LoginActivity.
                    Toasty.info(this@BankAccountActivity, "" + model.error_msg).show()
                    ActivityUtils.goForward(this@BankAccountActivity, LoginActivity::class.java, false)
                } else{
                    Toasty.error(this@BankAccountActivity, "" + model.error_msg).show()
                }
            }

            override fun _onError(error: String?) {
                // As with the other requests, a failed add is only logged.
                LogUtils.i("新增银行信息接口获取的错误原因：" + error)
            }
        })

    }


    //修改银行账号接口
    private fun disposemodCustomerBank(bankEntity: BankAccountEntity.BankListEntity) {
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).token)
            // bank_id tells the server which account to change; the three text fields hold the new
            // values from the dialog.
            data.put("bank_id", bankEntity.bank_id)
            data.put("bank_name", bankEntity.bank_name)
            data.put("bank_number", bankEntity.bank_number)
            data.put("account_name", bankEntity.account_name)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = NetWork.postData("modCustomerBank", data)

        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.BankAccount_modCustomerBank(body.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(model: HttpResult<String>) {
                LogUtils.i("修改银行账号接口获取的数据结果：" + model.toString())

                // A successful edit also reloads the full list rather than patching the row in
                // place.
                if (model.error_code == "0") {
                    Toasty.success(this@BankAccountActivity, "" + model.error_msg).show()
                    //刷新数据
                    queryCustomerBankList()
                } else {
                    Toasty.error(this@BankAccountActivity, "" + model.error_msg).show()
                }
            }

            override fun _onError(error: String?) {
                // A failed edit is only logged, so the row keeps its old values on screen.
                LogUtils.i("修改银行账号接口获取的错误原因：" + error)
            }
        })
    }
}
