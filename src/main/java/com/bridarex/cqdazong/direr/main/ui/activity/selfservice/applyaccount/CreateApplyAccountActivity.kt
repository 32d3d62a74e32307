/*
 * Lets the user pick a warehouse from a list the server supplies, enter a reason and a remark, and
 * post them to addWarehouseApply. In edit mode the earlier values are filled in and the request
 * also carries the existing account_apply_id. loadData fills warehouseNames and warehouseIds
 * together, and the picker dialog is built on that same warehouseNames list. On submit, the text
 * shown in tv_select_warehouse is looked up in warehouseIds, so it must exactly match a fetched
 * name for the request to go out.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.applyaccount

import android.os.Bundle
import android.view.View

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.ApplyAccountEntity
import com.bridarex.cqdazong.direr.main.entity.CreateApplyWarehouseEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.StringIsNullConvert
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import kotlinx.android.synthetic.main.act_createapplyaccount_layout.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 申请仓储账户：选择仓库（queryWarehouseList），填写申请原因和备注后提交（addWarehouseApply）。
 * applyAccountFlags为"申请"时新建申请；为"修改"时带着要修改的申请（applyAccountEntity）打开，提交时带上它的account_apply_id
 */
class CreateApplyAccountActivity : AppBaseActivity() {

    /**
     * Any value other than "修改" is handled as a new application.
     */
    private var applyAccountFlags = "申请"
    private var applyAccountEntity: ApplyAccountEntity? = null
    private val warehouseNames = ArrayList<String>()                     //仓库名称
    /**
     * Keyed by name: two warehouses with the same name keep only the later id, while
     * warehouseNames lists that name twice.
     */
    private val warehouseIds = mutableMapOf<String, String>()            //仓库名称 -> 仓库id
    private var warehouseDialog: SelectDialog? = null

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_createapplyaccount_layout)
        val extras = intent.extras
        // A missing extras bundle or a missing flag falls back to a new application.
        applyAccountFlags = extras?.getString(IntentPostConstants.applyAccountFlags) ?: "申请"
        // In edit mode a null entity leaves the form blank and no account_apply_id is sent.
        applyAccountEntity = extras?.getSerializable(IntentPostConstants.applyAccountEntity) as ApplyAccountEntity?
        setTitleBar(true, if (applyAccountFlags == "修改") "修改仓储账户申请" else "申请仓储账户", false)

        warehouseDialog = SelectDialog(this, warehouseNames)
        warehouseDialog!!.setDialogMode(1)
        warehouseDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                // Only the shown text changes; the id is looked up from this text at submit time.
                tv_select_warehouse.text = "" + selectStr
            }
        })
        select_warehouse_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Before the list arrives, or if it came back empty, the tap does nothing.
                if (warehouseNames.size > 0 && !warehouseDialog!!.isShowing) {
                    warehouseDialog!!.show()
                }
            }
        })
        //修改：显示原来的申请
        if (applyAccountFlags == "修改" && applyAccountEntity != null) {
            // The old warehouse name counts as selected only if the same name is in the fetched
            // list; otherwise submitting asks the user to choose again.
            tv_select_warehouse.text = StringIsNullConvert(applyAccountEntity!!.warehouse_name, "选择仓库")
            ed_apply_desc.setText(StringIsNullConvert(applyAccountEntity!!.apply_desc, ""))
            ed_remark.setText(StringIsNullConvert(applyAccountEntity!!.remark, ""))
        }
        bt_Commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    disposeCommit()
                }
            }
        })
    }

    /**仓库列表
     * */
    override fun loadData() {
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val httpData = NetWork.postData("queryWarehouseList", params)
        addSubscription(NetWork.createApi(GetApi::class.java).CreateApply_queryWarehouseList(httpData.toString()), object : RxSubscribe<HttpResult<PageResult<CreateApplyWarehouseEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<CreateApplyWarehouseEntity>>) {
                LogUtils.i("仓库列表获取的数据结果：$httpResult")
                if (httpResult.error_code == "0") {
                    // A reply with error_code "0" is expected to carry detail.list; each entry
                    // fills both collections.
                    for (warehouse in httpResult.detail!!.list!!) {
                        warehouseIds[warehouse.warehouseName] = warehouse.warehouseId
                        warehouseNames.add(warehouse.warehouseName)
                    }
                    if (warehouseNames.size > 0) {
                        // Preselects the first name in the dialog; tv_select_warehouse is left
                        // unchanged, so the user still has to choose.
                        warehouseDialog!!.setSelectStr(warehouseNames[0])
                    }
                } else {
                    Toasty.info(this@CreateApplyAccountActivity, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("仓库列表获取的错误原因：$message")
            }
        })
    }

    /**提交申请：仓库和申请原因必填
     * */
    private fun disposeCommit() {
        // Null for the placeholder text or any name missing from the fetched list, and null stops
        // the submit.
        val warehouseId = warehouseIds[tv_select_warehouse.text.toString()]
        // The reason is trimmed, so one made only of spaces counts as empty; the remark may be
        // empty.
        if (warehouseId == null || ed_apply_desc.text.toString().trim().isEmpty()) {
            Toasty.info(this, "请您选择仓库并填写申请原因").show()
            return
        }
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
            if (applyAccountFlags == "修改" && applyAccountEntity != null) {
                // Sent only in edit mode with an entity; a new application has no
                // account_apply_id.
                params.put("account_apply_id", applyAccountEntity!!.account_apply_id)
            }
            params.put("warehouse_id", warehouseId)
            params.put("apply_desc", ed_apply_desc.text.toString().trim())
            params.put("remark", ed_remark.text.toString().trim())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val httpData = NetWork.postData("addWarehouseApply", params)
        addSubscription(NetWork.createApi(GetApi::class.java).CreateApply_addWarehouseApply(httpData.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(httpResult: HttpResult<String>) {
                LogUtils.i("提交仓储账户申请获取的数据结果：$httpResult")
                if (httpResult.error_code == "0") {
                    Toasty.success(this@CreateApplyAccountActivity, "" + httpResult.error_msg).show()
                    // The screen closes only on error_code "0"; otherwise error_msg is shown and
                    // the form is kept.
                    finish()
                } else {
                    Toasty.info(this@CreateApplyAccountActivity, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                // A failed submit tells the user, while a failed warehouse list in loadData is
                // only logged.
                Toasty.info(this@CreateApplyAccountActivity, "提交失败").show()
                LogUtils.i("提交仓储账户申请获取的错误原因：$message")
            }
        })
    }
}
