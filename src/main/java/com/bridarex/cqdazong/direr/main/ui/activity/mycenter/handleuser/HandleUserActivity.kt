/*
 * Shows the current account's sub-accounts in a list and lets the user search them by login id,
 * delete one after confirming, or open an add or edit screen for them. Each request adds the
 * session token to a JSON object, wraps it with NetWork.postData, and hands the resulting call to
 * addSubscription along with a result callback. A successful response clears rvData, refills it,
 * numbers the rows and notifies the adapter. rvData is the state shared by the loaders, the delete
 * handler and the adapter. The list is fetched again on every onResume, so changes made on the
 * add/edit screen show up when the user returns.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter.handleuser

import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHello
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.HandleUserItemEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

import kotlinx.android.synthetic.main.act_handleuser_layout.*

import org.json.JSONException
import org.json.JSONObject

class HandleUserActivity : AppBaseActivity() {

    /**
     * The adapter is built over this same list, so the loaders update the screen by clearing and
     * refilling it in place and then notifying the adapter.
     */
    private var rvData = arrayListOf<HandleUserItemEntity>()
    /**
     * Null until initViews creates the adapter; the network callbacks use it with !!, so they
     * depend on initViews having run first.
     */
    private var rvAdapter: BaseQuickAdapter<*>? = null

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_handleuser_layout)
        setTitleBar(true, "操作用户", true)

        // Replacing the outline with an empty one stops the app bar from casting its elevation
        // shadow on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbarlayout.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline!!.setEmpty()
                    }
                }
            }
        }

        // Opens AddAndReviseActivity in add mode: only the flag string is passed, with no entity,
        // unlike the edit button below.
        tool_bar_righttext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString(IntentPostConstants.handleUserFlags,"新增")
                ActivityUtils.goForward(this@HandleUserActivity,AddAndReviseActivity::class.java,bundle,false)
            }
        })

        // A search request is sent only when the box has text; with empty text the user gets a
        // prompt instead.
        head_ssk_rel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(searchEditText.text.toString())) {
                    disposeSearch()
                }else{
                    Toasty.info(applicationContext, "请输入要查询的条件").show()
                }
            }

        })


        val rvlinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        handleuser_rv.layoutManager = rvlinearLayoutManager

        // Binds each entity to one row. Login id and name fall back to an empty string, while the
        // other text fields fall back to a placeholder string.
        rvAdapter = object : BaseQuickAdapter<HandleUserItemEntity>(R.layout.item_handleuser_rv_layout, rvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: HandleUserItemEntity) {
                //设置数据
                viewHolder.getView<TextView>(R.id.item_hu_xh).text = "" + itemEntity.XuHao
                viewHolder.getView<TextView>(R.id.item_one_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.user_login_id, "")
                viewHolder.getView<TextView>(R.id.item_two_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.name, "")
                viewHolder.getView<TextView>(R.id.item_three_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.id_number, "无")
                viewHolder.getView<TextView>(R.id.item_four_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.telphone, "无")
                viewHolder.getView<TextView>(R.id.item_five_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.mail, "无")

                // The role list is asserted non-null, so an entity without one throws while its
                // row is being bound.
                val roleList = itemEntity.roleList!!
                var roleDesStr = ""
                val rListSize = roleList.size

                // Joins the role descriptions with commas and adds none after the last one. For
                // example, descriptions "A", null and "C" become "A,无,C". With an empty role list
                // the loop never runs, and the empty string goes to the conversion below.
                for (index in 0 until rListSize) {
                    roleDesStr += if (index == roleList.size - 1) {
                        DataConvertUtils.StringIsNullConvert(roleList[index].description, "无")
                    } else {
                        DataConvertUtils.StringIsNullConvert(roleList[index].description, "无") + ","
                    }
                }
                viewHolder.getView<TextView>(R.id.item_six_tv).text = "" + DataConvertUtils.StringIsNullConvert(roleDesStr, "无")

                // Shows a confirmation dialog first. Only the red confirm action calls
                // disposeHandleUserDell; cancel just hides the dialog.
                viewHolder.getView<SimpleDraweeView>(R.id.item_del_bt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        LemonHello.getInformationHello("您确定要删除吗？", "")
                                .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, helloInfo, helloAction -> helloView.hide() }))
                                .addAction(LemonHelloAction("确定", Color.RED, LemonHelloActionDelegate { helloView, helloInfo, helloAction ->
                                    disposeHandleUserDell(itemEntity)
                                    helloView.hide()
                                }))
                                .show(this@HandleUserActivity)
                    }
                })

                // Edit mode passes the whole entity as a Serializable together with the edit flag,
                // so the next screen can prefill its fields from it.
                viewHolder.getView<SimpleDraweeView>(R.id.item_revamp_bt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle = Bundle()
                        bundle.putSerializable(IntentPostConstants.handleUserItemEntity, itemEntity)
                        bundle.putString(IntentPostConstants.handleUserFlags,"修改")
                        ActivityUtils.goForward(this@HandleUserActivity,AddAndReviseActivity::class.java,bundle,false)
                    }

                })


            }
        }

        handleuser_rv.adapter = rvAdapter
    }


    /**
     * Runs after initViews and again each time the screen comes back to the front, which refreshes
     * the list after an add or edit.
     */
    override fun onResume() {
        super.onResume()
        loadHandleUserListData()
    }

    //Load操作用户列表信息
    private fun loadHandleUserListData() {
        // A JSONException is only printed, and the request is still sent with whatever params
        // holds.
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Uses the same query name as the search, but sends no user_login_id, so it returns the
        // full list.
        val requestBody = NetWork.postData("querySubAccountList",params)

        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.HandleUser_subAccountList(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<HandleUserItemEntity>>>() {
            override fun _onSuccess(result: HttpResult<PageResult<HandleUserItemEntity>>?) {
                LogUtils.i("操作用户列表接口获取的数据结果：" + result.toString())
                // An error_code of "0" means success. "2" shows the server message and opens the
                // login screen. Any other code only shows the message.
                if (result!!.error_code.equals("0")) {
                    // Asserts that both detail and list are non-null, so a success response
                    // without them throws here.
                    val handleUserItemEntities = result.detail!!.list!!
                    if (handleUserItemEntities != null) {
                        if (rvData.size > 0) {
                            rvData.clear()
                        }

                        // Numbers the rows before adding them to rvData. For example, three
                        // entities get XuHao values "1", "2" and "3".
                        handleUserItemEntities.forEachIndexed { index, wJgLpListBean ->
                            handleUserItemEntities[index].XuHao = "" + (index + 1)
                        }

                        rvData.addAll(handleUserItemEntities)
                        rvAdapter!!.notifyDataSetChanged()

                        // Switches the loading layout between the list and an empty state with a
                        // no-data message.
                        if (rvData.size > 0) {
                            loading_layout.showContent()
                        } else {
                            loading_layout.showCenterEmpty()
                            loading_layout.setCenterNodataText("未查询到您的数据！")
                        }
                    }

                } else if (result.error_code.equals("2")) {
                    Toasty.info(this@HandleUserActivity, "" + result.error_msg).show()
                    ActivityUtils.goForward(this@HandleUserActivity, LoginActivity::class.java, false)

                } else {
                    Toasty.info(this@HandleUserActivity, "" + result.error_msg).show()
                }

            }

            // Network errors are only logged; the list keeps what it showed before.
            override fun _onError(message: String?) {
                LogUtils.i("操作用户列表接口获取的结果的错误原因：" + message)
            }
        })
    }


    /* 删除操作**********************************************************************************************************/
    internal fun disposeHandleUserDell(uItemEntity: HandleUserItemEntity) {
        // Identifies the sub-account to delete by its user_login_id, sent together with the
        // session token.
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
            params.put("user_login_id", uItemEntity.user_login_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBody = NetWork.postData("delSubAccount",params)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.HandleUser_delSubAccount(requestBody.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(result: HttpResult<String>?) {
                LogUtils.i("操作用户删除接口获取的数据结果：" + result!!.toString())

                if (result.error_code.equals("0")) {
                    // On success, removes the tapped entity from the adapter's data and redraws
                    // the list, without making another request.
                    rvAdapter!!.data.remove(uItemEntity)
                    rvAdapter!!.notifyDataSetChanged()
                    Toasty.success(this@HandleUserActivity, "" + result.error_msg).show()
                } else {
                    Toasty.info(this@HandleUserActivity, "" + result.error_msg).show()
                }

            }

            // Unlike the list loaders, a failed delete tells the user with a toast.
            override fun _onError(message: String?) {
                LogUtils.i("操作用户删除接口获取的结果的错误原因：" + message)
                Toasty.info(this@HandleUserActivity, "删除失败").show()
            }
        })

    }

    /*搜索操作*********************************************************************************************************/
    //按登录账号搜索操作用户
    private fun disposeSearch() {

        // Sends the entered text as the user_login_id filter to the same query as the full load,
        // and the results replace the whole list.
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
            params.put("user_login_id", searchEditText.text.toString())

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("querySubAccountList",params)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.HandleUser_subAccountList(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<HandleUserItemEntity>>>() {
            override fun _onSuccess(result: HttpResult<PageResult<HandleUserItemEntity>>?) {
                LogUtils.i("搜索操作用户列表获取的数据结果：" + result!!.toString())

                // This handler has no branch for error_code "2"; every non-zero code only shows
                // the server message.
                if (result.error_code.equals("0")) {

                    // If the response has no list, rvData and the view stay as they were.
                    if (result.detail!!.list != null) {
                        val handleUserItemEntities = result.detail!!.list!!
                        if (handleUserItemEntities != null) {
                            if (rvData.size > 0) {
                                rvData.clear()
                            }

                            // Numbers the search results from 1 in the same way as the full load.
                            handleUserItemEntities.forEachIndexed { index, wJgLpListBean ->
                                handleUserItemEntities[index].XuHao = "" + (index + 1)
                            }

                            rvData.addAll(handleUserItemEntities)
                            rvAdapter!!.notifyDataSetChanged()

                            if (rvData.size > 0) {
                                loading_layout.showContent()
                            } else {
                                loading_layout.showCenterEmpty()
                                loading_layout.setCenterNodataText("未查询到您的数据！")
                            }
                        }
                    }

                } else {
                    Toasty.info(this@HandleUserActivity, "" + result.error_msg).show()
                }

            }

            // Only logged here; the previous list stays on screen.
            override fun _onError(message: String?) {
                LogUtils.i("搜索操作用户列表获取的结果的错误原因：" + message)
            }
        })

    }

    /**
     * Clears the loading layout's animation when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
    }

    /**
     * Left empty; the list is fetched from onResume instead.
     */
    override fun loadData() {

    }

}
