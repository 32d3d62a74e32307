/*
 * Lets a logged-in user change their password. The commit button runs local checks on the three
 * input fields. Only when all three are filled and the two new-password fields match does it build
 * a JSON request and send it through the API created from GetApi. The reply's error_code decides
 * whether the server's message appears as a success or an info toast, while network errors are
 * only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.os.Bundle
import android.text.TextUtils

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import kotlinx.android.synthetic.main.act_changepassword_layout.*

import org.json.JSONException
import org.json.JSONObject

//修改密码
class ChangePasswordActivity : AppBarBaseActivity() {

    override fun getContentView(): Int {
        return R.layout.act_changepassword_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "修改密码", false)

        bt_Commit.setOnClickListener {
            disposeLogicAndCommit()
        }

    }

    /**
     * 处理逻辑和提交服务
     */
    private fun disposeLogicAndCommit() {
        // The three nested checks each need a non-empty field, and any empty one shows the same
        // prompt, so the user is not told which field is missing.
        if (!TextUtils.isEmpty(ed_oldPassword.text.toString())) {
            if (!TextUtils.isEmpty(ed_password.text.toString())) {
                if (!TextUtils.isEmpty(ed_agein_pasword.text.toString())) {

                    // This is an exact string match, so "abc" and "abc " differ and no request is
                    // made.
                    if (ed_password.text.toString() == ed_agein_pasword.text.toString()) {
                        updatePassword()
                    } else {
                        Toasty.info(this@ChangePasswordActivity, "新密码和确定密码不匹配！").show()
                    }

                } else {
                    Toasty.info(this@ChangePasswordActivity, "请您填入修改信息！").show()
                }
            } else {
                Toasty.info(this@ChangePasswordActivity, "请您填入修改信息！").show()
            }
        } else {
            Toasty.info(this@ChangePasswordActivity, "请您填入修改信息！").show()
        }
    }

    /**
     * 修改密码
     */
    private fun updatePassword() {

        val params = JSONObject()
        try {
            // The token saved in AppUserInfo is sent with the old password so the server can tell
            // which account is being changed.
            params.put("token", AppUserInfo(this).token)
            params.put("oldPassword", ed_oldPassword.text.toString())
            // The confirmation field is sent as newPassword, and it equals ed_password because
            // updatePassword is only reached after the match check.
            params.put("newPassword", ed_agein_pasword.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The params go to NetWork.postData under the name "modifyPassword", and its result is
        // sent to the API as a string.
        val information = NetWork.postData("modifyPassword", params)
        val api = NetWork.createApi(GetApi::class.java)

        addSubscription(
            api.ChangePassword_modifyPassword(information.toString()),
            object : RxSubscribe<HttpResult<String>>() {
                override fun _onSuccess(t: HttpResult<String>?) {
                    LogUtils.i("修改密码接口获取的数据结果：${t!!.toString()}")
                    // Only an error_code of "0" counts as success; any other value, including
                    // null, shows the server's error_msg as an info toast instead.
                    if (t.error_code == "0") {
                        Toasty.success(this@ChangePasswordActivity, t.error_msg + "       ").show()
                    } else {
                        Toasty.info(this@ChangePasswordActivity, t.error_msg + "       ").show()
                    }
                }

                override fun _onError(e: String?) {
                    LogUtils.i("修改密码接口获取的结果的错误原因：$e")
                }
            })
    }

    /**
     * Nothing is loaded up front; all work starts from the commit button.
     */
    override fun loadData() {

    }
}
