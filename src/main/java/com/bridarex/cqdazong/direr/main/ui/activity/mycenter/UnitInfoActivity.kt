/*
 * Shows an organisation's details in a list screen by inflating two header views, posting a
 * token-bearing request for organisation info, and copying the returned fields into text views
 * inside those headers. initAddLayout builds and attaches the headers, and loadData sends the
 * request. The response is then routed through the RxSubscribe callbacks to dispatchActivityLoad.
 * The two header fields are the state shared between setup and the response handler, so the
 * headers must exist before a successful response arrives.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.BankAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Relies on AppBarRvBaseActivity for the title bar, the list adapter and subscription handling,
 * and only fills in the setup and data hooks.
 */
class UnitInfoActivity : AppBarRvBaseActivity() {

    /**
     * Kept as fields so that dispatchActivityLoad can find the header's text views after the
     * asynchronous response comes back.
     */
    private var oneView: View? = null
    private var twoView: View? = null

    /**
     * Shows the title bar with a fixed title; the two boolean flags are passed to the base class
     * as they stand.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "单位信息", false);
    }

    /**
     * Inflating with a null root means no parent applies the layout's root layout parameters. If
     * adapter is null, the headers are still inflated and stored but are never added to the list.
     */
    override fun initAddLayout() {

        oneView = layoutInflater.inflate(R.layout.unitinfo_head_and_info_layout, null)
        initOneViews(oneView)
        // Headers are added in call order, so oneView shows above twoView.
        adapter?.addHeaderView(oneView)
        twoView = layoutInflater.inflate(R.layout.unitinfo_twoinfobody_layout, null)
        initTwoViews(twoView)
        adapter?.addHeaderView(twoView)
    }

    private fun initOneViews(oneView: View?) {

    }

    private fun initTwoViews(twoView: View?) {

    }

    /**
     * Keeps the base class's loading behaviour and then starts the organisation-info request.
     */
    override fun loadData() {
        super.loadData()
        queryOrgInfo()
    }


    /**
     * Builds a JSON body holding the saved login token, wraps it with NetWork.postData under the
     * action name, and sends its string form through GetApi. addSubscription ties the call to this
     * activity.
     */
    private fun queryOrgInfo() {
        val data: JSONObject = JSONObject();
        try {
            data.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val object1 = NetWork.postData("queryOrgInfo", data)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.UnitInfo_queryOrgInfo(object1.toString()), object : RxSubscribe<HttpResult<BankAccountEntity>>() {
            // Errors are only logged; the headers keep whatever text they already had.
            override fun _onError(message: String) {
                LogUtils.i("查询公司信息接口获取的错误原因：" + message)
            }

            override fun _onSuccess(result: HttpResult<BankAccountEntity>) {
                LogUtils.i("查询公司信息接口获取的数据结果：" + result.toString())
                // error_code is compared as the string "0". Any other value, for example "1",
                // shows error_msg in an error toast instead.
                if (result.error_code.equals("0")) {
                    // A success code with a null detail leaves the views unchanged, with no toast.
                    if (result.detail != null) {
                        dispatchActivityLoad(result.detail!!)
                    }
                } else {
                    Toasty.error(this@UnitInfoActivity, "" + result.error_msg).show();
                }
            }
        })
    }

    /**
     * Copies entity fields into header text views by id. Each value goes through
     * DataConvertUtils.StringIsNullConvert with an empty-string fallback and is then prefixed with
     * "" to make text. It throws if oneView or twoView is still null, so initAddLayout must have
     * run first.
     */
    private fun dispatchActivityLoad(bankAccountEntity: BankAccountEntity) {
        oneView!!.findViewById<TextView>(R.id.tv_unit_name).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.orgName,
                ""
            )
        )
        // bus_licence_no is written to tv_unit_yyzz, a view inside the first header.
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )
        oneView!!.findViewById<TextView>(R.id.tv_unit_yyzz).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.bus_licence_no,
                ""
            )
        )

        // The bank name goes to tv_unit_khyh, which is looked up in the second header, twoView,
        // not the first.
        twoView!!.findViewById<TextView>(R.id.tv_unit_khyh).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.basicBankName,
                ""
            )
        )
        twoView!!.findViewById<TextView>(R.id.tv_unit_khyh).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.basicBankName,
                ""
            )
        )
        twoView!!.findViewById<TextView>(R.id.tv_unit_khyh).setText(
            "" + DataConvertUtils.StringIsNullConvert(
                bankAccountEntity.basicBankName,
                ""
            )
        )
    }

}
