/*
 * Screen for creating or editing an operator sub-account. initView reads a mode flag and an
 * optional user entity from the intent extras, fills the form from that entity, builds a
 * two-column grid of role checkboxes and wires the submit button. loadData asks the server for the
 * role list, fills the grid's backing list and then ticks the roles the entity already has.
 * boxCheakData holds the ticked roles; both the checkbox listener and that pre-selection write to
 * it, and both submit methods send its group_id values. The role response handler dereferences the
 * adapter that initView creates, so the adapter must exist before that response arrives.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter.handleuser

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.HandleUserItemEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.act_addandrevise_handleuser_layout.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AddAndReviseActivity : AppBarBaseActivity() {
/*
新增  //修改    操作用户适配器
*/
private var boxRvAdapter: BaseQuickAdapter<HandleUserItemEntity.RoleList>? = null
    /**
     * Entity passed in through the intent. When it is non-null, the form is filled from it and its
     * roleList decides which checkboxes start ticked. The mode flag does not decide whether that
     * happens.
     */
    private var handleUserItemEntity: HandleUserItemEntity? = null
/**
 * Holds "新增" or "修改" from the intent. For any other value, including this empty default, the title
 * stays "操作用户" and the submit button does nothing once the checks pass.
 */
private var HandleUserFlags = ""
    /**
     * Backing list handed to the adapter. It stays empty until the role request succeeds.
     */
    private var boxRvDara = ArrayList<HandleUserItemEntity.RoleList>()

    //Box  已选择  数据集合
    var boxCheakData = ArrayList<HandleUserItemEntity.RoleList>()

    override fun getContentView(): Int {
        return R.layout.act_addandrevise_handleuser_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "操作用户", false)
//      接受跳转标记
        if (intent != null) {
            val bundle = intent.extras
            // The flag chooses the title and the submit button text here, and later chooses which
            // endpoint the submit button calls.
            HandleUserFlags = bundle.getString(IntentPostConstants.HandleUserFlags)
            when (HandleUserFlags) {
                "新增" -> {
                    /*
                        新    增
                    */
                    setTitleBar(true, "新增操作用户", false)
                    bt_Commit.text = "新 增"
                }
                "修改" -> {
                    /*
                        修    改
                    */
                    setTitleBar(true, "修改操作用户信息", false)
                    bt_Commit.text = "修 改"
                }
            }
//          获取数据
            handleUserItemEntity = bundle.getSerializable(IntentPostConstants.HandleUserItemEntity) as HandleUserItemEntity?
            //设置  界面数据
            if (handleUserItemEntity != null) {
//                修改  和  详情  共用
//              消防操作员账号
                ed_addandrevise_zh.setText(DataConvertUtils.StringIsNullConvert(handleUserItemEntity!!.user_login_id, "") + "")
                //修改   详情不自动填写密码
//              当前密码
                ed_addandrevise_pass.setText(DataConvertUtils.StringIsNullConvert("******", "") + "")
//              再次输入密码
                ed_addandrevise_zcpass.setText(DataConvertUtils.StringIsNullConvert("******", "") + "")
//              消防操作员姓名
                ed_addandrevise_zsxm.setText(DataConvertUtils.StringIsNullConvert(handleUserItemEntity!!.name, "") + "")
//              消防操作员手机号
                ed_addandrevise_sj.setText(DataConvertUtils.StringIsNullConvert(handleUserItemEntity!!.telphone, "") + "")
//              消防操作员邮箱
                ed_addandrevise_mail.setText(DataConvertUtils.StringIsNullConvert(handleUserItemEntity!!.mail, "") + "")
//              消防操作员身份证号
                ed_addandrevise_sfzh.setText(DataConvertUtils.StringIsNullConvert(handleUserItemEntity!!.id_number, "") + "")
            }
        }
//      焦点 获取
        tv_handleuser_type.requestFocus()
        // Focus goes to the type label. Making it focusable in touch mode lets
        // requestFocusFromTouch take focus from the edit fields when the screen opens.
        tv_handleuser_type.isFocusableInTouchMode = true
        tv_handleuser_type.requestFocusFromTouch()

        /*
            Box  适配
        */
        //设置RecycleView布局
        val Boxlayoutmanager = GridLayoutManager(this, 2)
        box_rv.layoutManager = Boxlayoutmanager
        // 创建适配器并且设置到RecyclerView中
        boxRvAdapter = object : BaseQuickAdapter<HandleUserItemEntity.RoleList>(R.layout.item_addandrevise_box_rv_layout, boxRvDara) {
            override fun convert(helper: BaseViewHolder, item: HandleUserItemEntity.RoleList) {
                /*
                * 权限列表选择框  点击监听
                *
                * */
                val cb_box = helper.getView(R.id.item_box) as CheckBox

                // 复用的视图上可能还挂着其他条目的监听，先移除再设置选中状态
                cb_box.setOnCheckedChangeListener(null)
                // The box mirrors item.isCheak, so a recycled view shows the state of its own
                // role. Because the listener was removed first, setting isChecked cannot fire a
                // stale listener and change another role's entry in boxCheakData.
                when {
                    item.isCheak -> cb_box.isChecked = true
                    else -> cb_box.isChecked = false
                }

                // Keeps item.isCheak and boxCheakData in step. For example, ticking A and then B
                // gives [A, B], and unticking A then gives [B]. When boxCheakData is empty, an
                // untick changes neither the flag nor the list.
                cb_box.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        item.isCheak = true
//                        boxCheakData 设置
                        boxCheakData.add(item)
                        //日志
                        LogUtils.i("boxCheakDate 添加的数据： $item")
                    } else if (boxCheakData.size != 0){
                        item.isCheak = false
//                        boxCheakData 移除
                        boxCheakData.remove(item)
                        //日志
                        LogUtils.i("boxCheakDate 移除的数据： $item")
                    }
                }
//                装载Box数据
                helper.getView<TextView>(R.id.item_box_tv).text = item.description
            }
        }
        box_rv.adapter = boxRvAdapter

        /*
            提交  按钮
        */
        bt_Commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
//                    防止  连续点击
                if (NoDoubleClickUtils.isDoubleClick()) return

                // Fields are checked in this order: account, password, repeated password, real
                // name. The first empty one shows a toast and stops the submit. Mail and ID number
                // may be empty.
                when {
//                    判空
                    TextUtils.isEmpty(ed_addandrevise_zh.text.toString()) -> {
                        Toasty.info(this@AddAndReviseActivity, "请您填写信息额！").show()
                        return
                    }
                    TextUtils.isEmpty(ed_addandrevise_pass.text.toString()) -> {
                        Toasty.info(this@AddAndReviseActivity, "请您填写信息额！").show()
                        return
                    }
                    TextUtils.isEmpty(ed_addandrevise_zcpass.text.toString()) -> {
                        Toasty.info(this@AddAndReviseActivity, "请您填写信息额！").show()
                        return
                    }
                    TextUtils.isEmpty(ed_addandrevise_zsxm.text.toString()) -> {
                        Toasty.info(this@AddAndReviseActivity, "请您填写信息额！").show()
                        return
                    }
                }
                // Picks the endpoint from the mode flag read in initView.
                when (HandleUserFlags) {
                    "新增" -> {
//                        密码为修改密码样式  不提交
                        if (ed_addandrevise_pass.text.toString() == "******" || ed_addandrevise_zcpass.text.toString() == "******") {
                            Toasty.info(this@AddAndReviseActivity, "密码格式错误！").show()
                            return
                        }
                        //提交新增操作用户数据
                        disposeAddCommit()
                    }
                    "修改" -> {
                        //提交修改操作用户数据
                        disposeReviseCommit()
                    }
                }
            }
        })
    }

    override fun loadData() {
        //获取子账号角色列表接口  获取数据
        getSubAccountRoleSelectList()
    }

    /**
     * 获取子账号角色列表接口
     */
    private fun getSubAccountRoleSelectList() {
        // The body carries only the token. If put throws, the stack trace is printed and the
        // request is still sent.
        val `object` = JSONObject()
        try {
            `object`.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The method name and the JSON body go to NetWork.postData. The string form of its result
        // is the argument to the API call below.
        val data = NetWork.postData("getSubAccountRoleSelectList", `object`)
//      返回数据
        addSubscription(NetWork.createApi(GetApi::class.java).AddAndRevise_getSubAccountRoleSelectList(data.toString()),
                object : RxSubscribe<HttpResult<PageResult<HandleUserItemEntity.RoleList>>>() {

                    override fun _onSuccess(o: HttpResult<PageResult<HandleUserItemEntity.RoleList>>?) {
                        LogUtils.i("获取子账号角色列表接口获取的数据结果：" + o!!.toString())
                        // Only error_code "0" counts as success. Any other code shows the server's
                        // error_msg as a warning and leaves the grid empty.
                        if ((o.error_code.equals("0"))) {
//                          装载数据
                            if (o.detail!!.list != null) {
//                                加载   Box  数据
                                boxRvDara.addAll(o.detail!!.list!!)
//                                      正式数据加载完成后上传界面数据（修改 和 详情）
//                                          修改操作员 和 查看详情 操作员 可适用
                                boxRvAdapter!!.notifyDataSetChanged()
//                                        操作详情    目前只有修改和详情用到

                                if (handleUserItemEntity != null) {
    //                                  判断 功能权限是否有该选项
    //                                    循环判断 功能权限是否有该选项
                                    when (handleUserItemEntity!!.roleList != null) {
                                        true -> {
                                            val roleTempNameList = handleUserItemEntity!!.roleList
                                            for (i in 0 until boxRvAdapter!!.data.size) {
                                                // Roles are matched by description, not by group_id.
                                                // For example, loaded [A, B, C] with entity roles
                                                // [B] ticks B and gives boxCheakData = [B]. If the
                                                // entity lists the same description twice, that role
                                                // is added twice.
                                                val data = boxRvAdapter!!.data[i].description
                                                for (j in 0 until roleTempNameList!!.size) {
                                                    if (data == roleTempNameList[j].description) {
                                                        boxRvAdapter!!.data[i].isCheak = true
//                                                        boxCheakData 设置
                                                        boxCheakData.add(boxRvAdapter!!.data[i])
                                                    }
                                                }
                                            }
                                        }
                                        false -> {}
                                    }
                                    // A second refresh, so the boxes reflect the isCheak flags set
                                    // above.
                                    boxRvAdapter!!.notifyDataSetChanged()
                                }
                            }
                        } else {
                            Toasty.warning(this@AddAndReviseActivity, "" + o.error_msg).show()
                        }
                    }

                    // Failures are only logged. No toast is shown and the grid stays empty.
                    override fun _onError(message: String) {
                        LogUtils.i("获取子账号角色列表接口获取的结果的错误原因：" + message)
                    }
                })
    }

    /**
     * 添加子账号  提交接口
     */
    private fun disposeAddCommit() {
        // Builds the add request from the form. The phone field is not part of the body.
        val `object` = JSONObject()
        try {
            `object`.put("token", AppUserInfo(this).token)
            `object`.put("user_login_id", ed_addandrevise_zh.text.toString() + "")
            `object`.put("current_password", ed_addandrevise_pass.text.toString())
            `object`.put("user_name", ed_addandrevise_zsxm.text.toString())
            `object`.put("mail", ed_addandrevise_mail.text.toString())
            `object`.put("id_number", ed_addandrevise_sfzh.text.toString())
//            此处角色列表为添加账号角色列表
            val roleTempIdList = JSONArray()
            for (i in boxCheakData.indices) {
                roleTempIdList.put(boxCheakData[i].group_id)
            }
            `object`.put("roleList", roleTempIdList)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Method name for the add request, wrapped by NetWork.postData as in the role query.
        val data = NetWork.postData("addSubAccount", `object`)
//      返回数据
        addSubscription(NetWork.createApi(GetApi::class.java).AddAndRevise_addSubAccount(data.toString()),
                object : RxSubscribe<HttpResult<String>>() {

                    override fun _onSuccess(o: HttpResult<String>?) {
                        LogUtils.i("新增操作用户接口获取的数据结果：" + o!!.toString())
                        // On code "0" the analytics event is counted, the server message is shown
                        // and the screen closes. Any other code shows the message and keeps the
                        // form, so the user can correct it and submit again.
                        if ((o.error_code.equals("0"))) {
//                                点击 新增 按钮次数统计  value对应事件发生次数
                            MobclickAgent.onEvent(this@AddAndReviseActivity, "AddHandleUser_sum", "新增操作用户数")
                            Toasty.success(this@AddAndReviseActivity, "" + o.error_msg).show()
                            finish()
                        } else {
                            Toasty.info(this@AddAndReviseActivity, "" + o.error_msg).show()
                        }
                    }

                    // Network errors are only logged. The screen stays open with the form intact.
                    override fun _onError(message: String) {
                        LogUtils.i("新增操作用户接口获取的结果的错误原因：" + message)
                    }
                })
    }


    /**
     * 修改子账号  提交接口
     */
    private fun disposeReviseCommit() {
        // The body has the same shape as the add request. current_password is the field text as it
        // stands, which may still be the "******" prefill.
        val `object` = JSONObject()
        try {
            `object`.put("token", AppUserInfo(this).token)
            `object`.put("user_login_id", ed_addandrevise_zh.text.toString() + "")
            `object`.put("current_password", ed_addandrevise_pass.text.toString())
            `object`.put("user_name", ed_addandrevise_zsxm.text.toString())
            `object`.put("mail", ed_addandrevise_mail.text.toString())
            `object`.put("id_number", ed_addandrevise_sfzh.text.toString())
//            此处角色列表为已选择的角色列表
            val roleTempIdList = JSONArray()
            for (i in boxCheakData.indices) {
                roleTempIdList.put(boxCheakData[i].group_id)
            }
            `object`.put("roleList", roleTempIdList)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The method name here is "modSubAccount", while the API call made with it is
        // AddAndRevise_updateSubAccount.
        val data = NetWork.postData("modSubAccount", `object`)
//      返回数据
        addSubscription(NetWork.createApi(GetApi::class.java).AddAndRevise_updateSubAccount(data.toString()),
                object : RxSubscribe<HttpResult<String>>() {

                    override fun _onSuccess(o: HttpResult<String>?) {
                        LogUtils.i("修改操作用户接口获取的数据结果：" + o!!.toString())
                        // Same handling as the add result, except that no analytics event is
                        // counted.
                        if ((o.error_code.equals("0"))) {
                            Toasty.success(this@AddAndReviseActivity, "" + o.error_msg).show()
                            finish()
                        } else {
                            Toasty.info(this@AddAndReviseActivity, "" + o.error_msg).show()
                        }
                    }

                    // The error is only logged, so the user can submit again from the unchanged
                    // form.
                    override fun _onError(message: String) {
                        LogUtils.i("修改操作用户接口获取的结果的错误原因：" + message)
                    }
                })
    }
}
