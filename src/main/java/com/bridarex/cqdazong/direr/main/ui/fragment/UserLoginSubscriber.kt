/*
 * Handles the reply to a login request made from the home fragment. On a success code it copies
 * the returned user detail into AppUserInfo, then, if the fragment's database is open, writes the
 * user's UserInfo row and rewrites the Permissions table, and finally marks the user as logged in.
 * Any other code marks the user as logged out and shows a dialog with the server's message, whose
 * action opens LoginActivity. Request errors are only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.UserEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils

/**
 * Keeps the fragment so it can reach its activity for AppUserInfo and dialogs, and its mDB handle
 * for the local tables.
 */
class UserLoginSubscriber(private val fragment: NewMainFragment) : RxSubscribe<HttpResult<UserEntity>>() {
    override fun _onSuccess(httpResult: HttpResult<UserEntity>?) {
        // The !! throws if the result is null, before any saved state changes.
        LogUtils.i("首页登陆获取的数据结果：" + httpResult!!.toString())
        // Only the exact string "0" counts as success; any other code, null included, takes the
        // else branch.
        if ("0" == httpResult.error_code) {
            //密码正确,登陆成功
            val userInfo = AppUserInfo(fragment.getActivity())
            val detail = httpResult.detail
            // If a success reply has no detail, this throws, so nothing is saved and the login
            // flag keeps its old value.
            userInfo.setUserLoginId(detail!!.user_login_id)
            //保存登陆的用户信息
            userInfo.setUser_name("" + detail!!.user_name)
            userInfo.setSex("" + detail!!.sex)
            userInfo.setId_number("" + detail!!.id_number)
            userInfo.setQqNumber("" + detail!!.qq)
            userInfo.setMail("" + detail!!.mail)
            userInfo.setParty_address("" + detail!!.party_address)
            userInfo.setState("" + detail!!.state)
            userInfo.setCity("" + detail!!.city)
            userInfo.setArea("" + detail!!.area)
            userInfo.setPartyId("" + detail!!.party_id)
            userInfo.setOrgId("" + detail!!.orgId)
            userInfo.setOrgName("" + detail!!.orgName)
            userInfo.setToken("" + detail!!.token)
            // When mDB is null or closed, the tables are skipped, but the preferences above are
            // still saved and login is still set to true.
            if (fragment.mDB != null) {
                if (fragment.mDB!!.isOpen) {
                    val cursor = fragment.mDB!!.rawQuery("SELECT * FROM UserInfo", null)
                    val ca = cursor.count
                    cursor.close()
                    // A count of 0 inserts a new row; any other count updates the row whose ID is
                    // 1 instead of adding another.
                    if (ca == 0) {
                        fragment.mDB!!.execSQL("INSERT INTO UserInfo( user_login_id ,user_name,sex ,id_number ,qq ,mail ,party_address ,state ," +
                                "city ,area ,party_id ,orgId ,orgName,token) VALUES " +
                                "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);",
                                arrayOf(detail!!.user_login_id, detail!!.user_name, detail!!.sex, detail!!.id_number,
                                        detail!!.qq, detail!!.mail, detail!!.party_address, detail!!.state,
                                        detail!!.city, detail!!.area, detail!!.party_id, detail!!.orgId, detail!!.orgName, detail!!.token))
                    } else {
                        // The bind arguments take the raw detail values, so a null field is bound
                        // as SQL NULL here, unlike the "null" text saved in AppUserInfo.
                        fragment.mDB!!.execSQL("UPDATE UserInfo SET user_login_id=?,user_name=?,sex=?,id_number=?,qq=? ," +
                                "mail=?,party_address=?,state=?,city=?,area=?,party_id=?,orgId=?,orgName=?,token=? WHERE ID=?",
                                arrayOf(detail!!.user_login_id, detail!!.user_name, detail!!.sex, detail!!.id_number,
                                        detail!!.qq, detail!!.mail, detail!!.party_address, detail!!.state,
                                        detail!!.city, detail!!.area, detail!!.party_id, detail!!.orgId, detail!!.orgName, detail!!.token, "1"))
                    }
                    //保存到本地的权限列表
                    val cursor2 = fragment.mDB!!.rawQuery("SELECT * FROM Permissions", null)
                    // The list is read before the count check because both branches below insert
                    // from it.
                    val permissions = detail!!.permissions
                    val count2 = cursor2.count
                    cursor2.close()
                    // Existing rows are deleted first, so afterwards the table holds only this
                    // reply's permissions, each tagged with the user's login id. An empty list
                    // leaves the table empty.
                    if (count2 > 0) {
                        fragment.mDB!!.execSQL("DELETE FROM Permissions")
                        for (i in permissions.indices) {
                            fragment.mDB!!.execSQL("INSERT INTO Permissions( " +
                                    "permission_id ," +
                                    "description ," +
                                    "user_login_id) " +
                                    "VALUES " +
                                    "(?, " +
                                    "?, " +
                                    "?);", arrayOf(permissions[i].permission_id, permissions[i].description, detail!!.user_login_id))
                        }
                    } else {
                        for (i in permissions.indices) {
                            fragment.mDB!!.execSQL("INSERT INTO Permissions( " +
                                    "permission_id ," +
                                    "description," +
                                    "user_login_id) " +
                                    "VALUES (?, ?, ?);", arrayOf(permissions[i].permission_id, permissions[i].description, detail!!.user_login_id))
                        }
                    }
                }
            }
            // This line runs only after the database work, so an exception thrown by any query
            // above leaves the login flag unchanged.
            userInfo.setLogin(true)
        } else {
            //登陆需要验证
            val userInfo = AppUserInfo(fragment.getActivity())
            // The flag is cleared as soon as the reply arrives, whether or not the dialog action
            // is ever tapped.
            userInfo.setLogin(false)

            LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("" + httpResult.error_msg)
                    .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                        // Tapping the action clears the flag again, opens LoginActivity and then
                        // hides the dialog.
                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                            val userInfo = AppUserInfo(fragment.getActivity())
                            userInfo.setLogin(false)
                            //进入登陆界面
                            ActivityUtils.goForward(fragment.getActivity(), LoginActivity::class.java, false)
                            helloView.hide()
                        }
                    }))
                    .show(fragment.getActivity())
        }

    }

    /**
     * A failed request leaves the login flag and all stored data untouched.
     */
    override fun _onError(message: String?) {
        LogUtils.i("首页登陆获取的结果的错误原因：" + message)

    }
}
