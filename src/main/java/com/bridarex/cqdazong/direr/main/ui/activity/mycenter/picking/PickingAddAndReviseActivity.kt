/*
 * Serves one screen for both adding and editing a pickup customer, chosen by a flag string that
 * the launching intent carries. initView reads that flag and an optional PickingItemEntity from
 * the extras, sets the title and button text, and prefills the name and phone fields. The commit
 * button guards against repeat taps and empty fields, then routes to disposeAddCommit or
 * disposeReviseCommit. Each of these builds a JSON body with the user token, posts it through
 * GetApi and, when error_code is "0", posts an EventBus message and closes the screen. The edit
 * path relies on the entity read in initView, because it takes customer_id from it.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter.picking

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * description：PickingAddAndReviseActivity---提货新增与修改
 */
class PickingAddAndReviseActivity : AppBarBaseActivity() {

    /**
     * 页面标识（新增、修改）
     */
    private var pickingFlags = ""

    /**
     * 提货column实例对象
     */
    private var pickingItemEntity: PickingItemEntity? = null


    override fun initView(savedInstanceState: Bundle?) {

        // A generic title is set first, so the bar has text even when the flag matches neither
        // case; the when below replaces it for known flags.
        setTitleBar(true, "提货单位", false)

        //是否获取到页面跳转携带的信息
        if (intent != null) {//有则获取
            //获取有效携带信息
            val bundle = intent.extras

            //通过获取的页面标识，在对页面进行初始化
            pickingFlags = bundle.getString(IntentPostConstants.PickingFlags)
            // Only the exact strings "新增" and "修改" change the title and button text. Any other
            // value keeps the defaults, and the commit handler then matches no branch and sends
            // nothing.
            when (pickingFlags) {

                "新增" -> {
                    setTitleBar(true, "新增提货单位", false)
                    findViewById<Button>(R.id.bt_Commit).text = "新 增"
                }

                "修改" -> {
                    setTitleBar(true, "修改提货单位", false)
                    findViewById<Button>(R.id.bt_Commit).text = "修 改"
                }
            }//初始化数据结束

            //获取提货column实例对象
            pickingItemEntity = bundle.getSerializable(IntentPostConstants.PickingItemEntity) as PickingItemEntity?

            //获取实例对象成功
            if (pickingItemEntity != null) {

                //要修改的详细信息展示
                findViewById<ClearEditText>(R.id.ed_addandrevise_kfdw).setText("" + pickingItemEntity!!.customer_name)
                findViewById<ClearEditText>(R.id.ed_addandrevise_phone).setText("" + pickingItemEntity!!.telphone)
            }
        }


        /**
         * 底部提交按钮
         */
        findViewById<Button>(R.id.bt_Commit).setOnClickListener(object : View.OnClickListener {
            // The commit runs only when NoDoubleClickUtils reports this is not a repeat tap and
            // both fields are non-empty. TextUtils.isEmpty treats whitespace as content, so a
            // single space passes the check.
            override fun onClick(bt_botCommit: View?) {
                //防止重复点击执⾏多条逻辑
                if (!NoDoubleClickUtils.isDoubleClick()) {

                    if (!TextUtils.isEmpty(findViewById<ClearEditText>(R.id.ed_addandrevise_kfdw).text.toString()) &&
                            !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.ed_addandrevise_phone).text.toString())) {

                        //不同页面做相应处理
                        when (pickingFlags) {
                            "新增" -> disposeAddCommit()
                            "修改" -> disposeReviseCommit()
                        }
                    } else {
                        // With either field empty, only this hint toast appears and no request is
                        // made.
                        Toasty.info(this@PickingAddAndReviseActivity, "请您填写信息额！").show()
                    }
                }
            }
        })
    }

    /**
     * 新增提货单位确认提交
     */
    private fun disposeAddCommit() {
        //再次处理需要传递的⼊参，放⼊JSONObject
        val param = JSONObject()
        // The token comes from AppUserInfo, and both field values are read at submit time, so any
        // edits made after the prefill are what gets sent.
        try {
            param.put("token", AppUserInfo(this).token)
            param.put("customer_name", findViewById<ClearEditText>(R.id.ed_addandrevise_kfdw).text.toString())
            param.put("telphone", findViewById<ClearEditText>(R.id.ed_addandrevise_phone).text.toString())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //封装请求数据
        val requestBody = NetWork.postData("addOrgCustomerInfo", param)
        //1.创建接⼝服务
        val mServicer: GetApi = NetWork.createApi(GetApi::class.java)

        //2.传递服务参数（新增提货客户）
        val responseData = mServicer.Picking_addOrgCustomerInfo(requestBody.toString())
        //3.生成最终订阅⼯具，进⾏返回值的处理
        addSubscription(responseData, object : RxSubscribe<HttpResult<String>>() {
            // Success is decided by comparing the string error_code with "0". Both branches show
            // the server's error_msg, as a success toast or as an info toast.
            override fun _onSuccess(result: HttpResult<String>?) {
                //处理返回的结果（测试打印输出）
                LogUtils.i("新增提货客户接口获取的数据结果：" + result!!.toString())
                if (result.error_code.equals("0")) {//提交完成信息成功
                    Toasty.success(this@PickingAddAndReviseActivity, "" + result.error_msg).show()

                    //友盟统计
                    MobclickAgent.onEvent(this@PickingAddAndReviseActivity, "AddPicking_sum", "新增提货单位")

                    //新增提货单位成功，消息同步
                    EventBus.getDefault().post(MessageEvent("提货单位更新"))
                    // The "提货单位更新" message is posted to the default EventBus before the activity
                    // finishes, so any subscriber receives it as the screen closes.
                    this@PickingAddAndReviseActivity.finish()
                } else {
                    Toasty.info(this@PickingAddAndReviseActivity, "" + result.error_msg).show()
                }
            }

            // A request failure is only logged: no toast is shown and the screen stays open with
            // the entered text.
            override fun _onError(error: String?) {
                LogUtils.i("新增提货客户接口获取的结果的错误原因：" + error)
            }
        })
    }

    /**
     * 修改提货单位确认提交
     */
    private fun disposeReviseCommit() {
        //再次处理需要传递的⼊参，放⼊JSONObject
        val param = JSONObject()
        // Alongside the same customer_name and telphone keys as the add request, this sends
        // customer_id taken from the entity read in initView. The edit flow therefore needs that
        // extra to have been supplied.
        try {

            param.put("token", AppUserInfo(this).token)
            param.put("customer_id", "" + pickingItemEntity!!.customer_id)
            param.put("customer_name", findViewById<ClearEditText>(R.id.ed_addandrevise_kfdw).text.toString())
            param.put("telphone", findViewById<ClearEditText>(R.id.ed_addandrevise_phone).text.toString())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //封装请求数据
        val requestBody = NetWork.postData("modOrgCustomerInfo", param)
        //1.创建接⼝服务
        val mServicer: GetApi = NetWork.createApi(GetApi::class.java)

        //2.传递服务参数（修改提货客户）
        val responseData = mServicer.Picking_modOrgCustomerInfo(requestBody.toString())
        //3.生成最终订阅⼯具，进⾏返回值的处理
        addSubscription(responseData, object : RxSubscribe<HttpResult<String>>() {
            // Uses the same "0" success rule as the add path, but it records no analytics event
            // before posting the update message.
            override fun _onSuccess(result: HttpResult<String>?) {
                //处理返回的结果（测试打印输出）
                LogUtils.i("修改提货客户接口获取的数据结果：" + result!!.toString())
                if (result.error_code.equals("0")) {//修改信息提交成功
                    Toasty.success(this@PickingAddAndReviseActivity, "" + result.error_msg).show()
                    //修改提货单位成功，消息同步
                    EventBus.getDefault().post(MessageEvent("提货单位更新"))
                    this@PickingAddAndReviseActivity.finish()
                } else {
                    Toasty.info(this@PickingAddAndReviseActivity, "" + result.error_msg).show()
                }

            }

            // As in the add path, an error is only logged and the user can tap commit again.
            override fun _onError(error: String?) {
                LogUtils.i("修改提货客户接口获取的结果的错误原因：" + error)
            }
        })
    }


    override fun getContentView(): Int = R.layout.act_picking_addandrevise_layout;

    /**
     * Nothing is fetched here; the screen's content comes entirely from the intent extras handled
     * in initView.
     */
    override fun loadData() {

    }
}
