/*
 * Lets the user approve or reject an outbound order, or cancel. Approve sends status "1" at once,
 * while reject sends "0" only if an audit opinion has been typed. disposeAudit builds a JSON body
 * from the login token, the ids given to setDialogData and the typed opinion, and posts it as
 * checkOutStore. On success it toasts the server's message, posts the outcome on EventBus and
 * closes; on error it toasts and stays open. setDialogData must run before a button is tapped,
 * since the ids are read only when the request is built.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.OutBankQueriesEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.net.retrofit.RxUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 出库审核dialog
 */
class OutBankAuditDialog : DialogFragment(){
    private var viewOne: View? = null
    private var itemEntity: OutBankQueriesEntity.OutQueriesItemEntity? = null
    private var party_id:String=""
    /**
     * Set just before each request and read in the success callback, so the posted event names the
     * button that started it.
     */
    private var operationFlag=""//审核操作的标识，通过、不通过

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        viewOne = inflater!!.inflate(R.layout.dialog_outbankaudit_layout, null)
        initViews(viewOne!!)
        return viewOne!!
    }

    private fun initViews(view: View) {
        val bt_oba_tg = view.findViewById<Button>(R.id.bt_oba_tg)
        bt_oba_tg.setOnClickListener {
            operationFlag="通过"
            disposeAudit("1")
        }
        val bt_oba_btg = view.findViewById<Button>(R.id.bt_oba_btg)
        bt_oba_btg.setOnClickListener {
            val ed_oba_shyj = view.findViewById<ClearEditText>(R.id.ed_oba_shyj)
            // Only truly empty text is refused; an opinion of just spaces passes this check.
            if (TextUtils.isEmpty(ed_oba_shyj.text.toString())){
                Toasty.info(this.activity, "请您填写不通过的审核意见").show()
                return@setOnClickListener
            }
            operationFlag="不通过"
            disposeAudit("0")
        }
        val bt_oba_qx = view.findViewById<TextView>(R.id.bt_oba_qx)
        bt_oba_qx.setOnClickListener { dismiss() }

    }

    /**
     * 调用网络，审核订单
     * @param flag 审核标识
     */
    private fun disposeAudit(flag:String) {
        val jsonObject = JSONObject()
        try {
            val appUserInfo = AppUserInfo(activity)
            jsonObject.put("token", (appUserInfo).token)
            // With no item set, party_id and outsendgoodsbill_id are left out entirely, and the
            // request still goes out with only token, status and opinion.
            if (itemEntity!=null){
                jsonObject.put("party_id", party_id)
                jsonObject.put("outsendgoodsbill_id", itemEntity!!.outsendgoodsbill_id)
            }
            jsonObject.put("status",flag)
            // Read from the view at send time, so an approval carries whatever was typed, possibly
            // an empty string.
            val ed_oba_shyj= viewOne!!.findViewById<ClearEditText>(R.id.ed_oba_shyj)
            jsonObject.put("checkOpinion",ed_oba_shyj.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = NetWork.postData("checkOutStore", jsonObject)
        val getApi = NetWork.createApi(GetApi::class.java)
        // The wrapped body is passed to the API as its string form.
        getApi.OutBankAudit_checkOutStore(params.toString()).compose(RxUtils.defaultSchedulers())
                .subscribe(object : RxSubscribe<HttpResult<String>>() {
                    override fun _onSuccess(httpResult: HttpResult<String>) {
                        Toasty.success(this@OutBankAuditDialog.activity, "" + httpResult.error_msg).show()
                        // The event pairs the pass or fail label with a fixed text naming this
                        // dialog, so subscribers can tell where it came from.
                        val messageEvent = MessageEvent(operationFlag, "出库审核弹窗")
                        EventBus.getDefault().post(messageEvent)
                        // Dismissed only on success; after an error the dialog stays open and the
                        // user can tap again.
                        dismiss()
                    }

                    override fun _onError(error: String) {
                        Toasty.info(this@OutBankAuditDialog.activity, "" + error).show()
                    }
                })
    }


    override fun onResume() {
        super.onResume()
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Same full-width sizing as the other dialogs, applied once the window exists.
        dialog.window!!.setLayout(dm.widthPixels, dialog.window!!.attributes.height)
    }

    /**
     * postData may be null; party_id is stored anyway but is sent only when postData is non-null.
     */
    fun setDialogData(postData: OutBankQueriesEntity.OutQueriesItemEntity?, party_id: String) {
        itemEntity=postData
        this.party_id=party_id
    }
}
