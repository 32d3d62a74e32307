/*
 * Membership verification screen. On load it posts the token to initCustomerAuthApply and copies
 * the returned values into nineteen inputs. On submit it checks five required inputs, posts every
 * input under its field name to customerAuthApply, and closes on success. fields() is the
 * name-to-input table that both paths use, so its order must match the values list in loadData.
 * Images picked in the chooser come back through onActivityResult and are appended to imageData,
 * which the three-column grid shows.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.widget.EditText

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.ImageEntity
import com.bridarex.cqdazong.direr.main.entity.VipApproveEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.act_vipapprove_layout.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 会员认证：加载已有的认证信息（initCustomerAuthApply），填写后提交认证申请（customerAuthApply）
 */
class VipApproveActivity : AppBarBaseActivity() {
    /** 证照图片 */
    var imageData: ArrayList<ImageEntity>? = ArrayList()
    /**
     * Created in initView over imageData; onActivityResult refreshes it after appending.
     */
    var gridadapter: ImageGridAdapter? = null

    override fun getContentView(): Int {
        return R.layout.act_vipapprove_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "会员认证", false)

        //证照图片，每行3张
        gridadapter = ImageGridAdapter(this, this, R.layout.item_grid_image_item, imageData!!)
        rv_vip_images.layoutManager = GridLayoutManager(this, 3)
        rv_vip_images.adapter = gridadapter
        //选择证照图片：matisse 图片选择器
        seleter_Photo.setOnClickListener {
            // The limit of 9 applies to one pick; onActivityResult appends, so several picks add
            // up.
            Matisse.from(this).maxSelectable(9)
                    .setOnSelectedListener(PhotoSelectedListener())
                    .setOnCheckedListener(PhotoCheckedListener())
                    .forResult(REQUEST_CODE_CHOOSE)
        }

        bt_Commit.setOnClickListener {
            // The tap is dropped whenever isDoubleClick returns true.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                disposeLogicAndCommit()
            }
        }
    }

    /**
     * 表单字段：接口字段名 -> 输入框
     */
    private fun fields(): LinkedHashMap<String, EditText> = linkedMapOf(
            "orgName" to ed_orgName, "nature" to ed_nature, "bus_licence_no" to ed_bus_licence_no,
            "org_code" to ed_org_code, "org_tax_code" to ed_org_tax_code, "legal_name" to ed_legal_name,
            "id_number" to ed_id_number, "reg_capital" to ed_reg_capital, "org_create_time" to ed_org_create_time,
            "main_buss" to ed_main_buss, "org_link_man" to ed_org_link_man, "org_telphone" to ed_org_telphone,
            "fax" to ed_fax, "state" to ed_state, "city" to ed_city, "area" to ed_area,
            "party_address" to ed_party_address, "bank_name" to ed_bank_name, "bank_number" to ed_bank_number)

    /**
     * 加载已有的认证信息
     */
    override fun loadData() {
        val params = JSONObject()
        try {
            // If put throws, the exception is only printed and the request is still sent.
            params.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("initCustomerAuthApply", params)
        addSubscription(NetWork.createApi(GetApi::class.java).VipApprove_initCustomerAuthApply(postData.toString()), object : RxSubscribe<HttpResult<VipApproveEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<VipApproveEntity>) {
                LogUtils.i("会员认证信息获取的数据结果：$httpResult")
                // The inputs are filled only when error_code is "0" and detail is present; any
                // other reply shows error_msg and leaves the form as it was.
                if (httpResult.error_code == "0" && httpResult.detail != null) {
                    val entity = httpResult.detail!!
                    // Same order as fields(): values[i] goes into the i-th input, so a new field
                    // must be added to both lists at the same position.
                    val values = listOf(entity.orgName, entity.nature, entity.bus_licence_no, entity.org_code,
                            entity.org_tax_code, entity.legal_name, entity.id_number, entity.reg_capital,
                            entity.org_create_time, entity.main_buss, entity.org_link_man, entity.org_telphone,
                            entity.fax, entity.state, entity.city, entity.area, entity.party_address,
                            entity.bank_name, entity.bank_number)
                    // A null value becomes an empty string, which clears that input.
                    fields().values.forEachIndexed { i, editText -> editText.setText(values[i] ?: "") }
                } else {
                    // "" + turns a null error_msg into the text "null".
                    Toasty.info(this@VipApproveActivity, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                // Network failures are only logged, with no message to the user.
                LogUtils.i("会员认证信息获取的错误原因：$message")
            }
        })
    }

    /**
     * 检查必填项后提交
     */
    private fun disposeLogicAndCommit() {
        // TextUtils.isEmpty only checks length, so an input holding only spaces passes.
        val required = listOf(ed_orgName, ed_bus_licence_no, ed_legal_name, ed_org_link_man, ed_org_telphone)
        if (required.any { TextUtils.isEmpty(it.text.toString()) }) {
            Toasty.info(this, "请您务必填写全基本信息！").show()
            return
        }
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
            // LinkedHashMap keeps the fields() order; each value is the untrimmed input text.
            for ((name, editText) in fields()) {
                params.put(name, editText.text.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("customerAuthApply", params)
        addSubscription(NetWork.createApi(GetApi::class.java).VipApprove_customerAuthApply(postData.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(httpResult: HttpResult<String>) {
                LogUtils.i("会员认证提交的数据结果：$httpResult")
                if (httpResult.error_code == "0") {
                    Toasty.success(this@VipApproveActivity, "" + httpResult.error_msg).show()
                    // The screen closes only on error_code "0"; otherwise the user stays and can
                    // correct the form.
                    finish()
                } else {
                    Toasty.info(this@VipApproveActivity, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("会员认证提交的错误原因：$message")
            }
        })
    }

    /**
     * 选好的图片加入证照图片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a cancelled pick change nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Each returned file path becomes one ImageEntity, added after the images already
            // present.
            Matisse.obtainPathResult(data).forEach { imageData!!.add(ImageEntity(it)) }
            gridadapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Links the forResult call in initView to the check in onActivityResult.
         */
        private const val REQUEST_CODE_CHOOSE = 23
    }
}
