/*
 * Shows the signed-in user's invoice details and lets them edit and resubmit them. Two inflated
 * layouts are added as header views: the first holds company text fields and two radio groups, the
 * second holds editable fields, an image grid, a picker button and a submit button. loadData
 * fetches the saved invoice info, fills the first header and keeps the entity in
 * billingInfoEntity. Submitting checks the required fields and that at least one image is chosen.
 * It then compresses and uploads the images as multipart parts, gathers the returned attachment
 * ids, and posts the whole form with those ids. The loading dialog opened at the start of this
 * chain is closed by the upload failure handler or the save response.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.imageselector.MultiImageSelectorActivity
import com.bridarex.cqdazong.direr.appsharelib.utils.SdUtils
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.BillingInfoEntity
import com.bridarex.cqdazong.direr.main.entity.ImageEntity
import com.bridarex.cqdazong.direr.main.entity.PostImageEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.LoadingDialogUtils
import com.bridarex.cqdazong.direr.utils.PictureUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.io.File
import java.io.FileOutputStream

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BillingInfoActivity: AppBarRvBaseActivity() {

    /**
     * 定义顶部 第一个View布局，此布局被添加到RV适配器之中
     */
    private var oneView: View? = null
    /**
     * Set only when the query returns error_code "0" with a non-null detail. disposeCommitInfo
     * reads link_telphone, receiptAddress and post_code from it through !!, so a save needs that
     * query to have succeeded first.
     */
    private var billingInfoEntity: BillingInfoEntity ? = null
    /**
     * A new dialog is created for each submit in disposeSaveBillingInfo. The upload and save
     * callbacks dismiss it through !!, so they depend on that method having run.
     */
    private var dialog : Dialog? = null

    /**
     * Backed directly by imageData, so every change to that list must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    var gridadapter: CommonAdapter<ImageEntity> ? = null
    /**
     * Passed to the picker as its preselected list. No code here ever adds to it, so the picker
     * always opens with nothing preselected.
     */
    private var defaultDataArray = ArrayList<String>()
    /**
     * The images currently chosen, one ImageEntity per local path. Each picker result replaces the
     * whole list, and the grid's delete icon removes single items. Its size bounds all three loops
     * in the upload.
     */
    var imageData = ArrayList<ImageEntity>()
    /**
     * Built in the upload callback as a comma-joined list of returned URLs; results a and b give
     * "a,b".
     */
    private var urlImage = ""
    /**
     * Attachment ids from the upload response, in response order. disposeCommitInfo sends every
     * entry in the attachmentList array.
     */
    private var urlImageIds = ArrayList<String>()

    //initThisView
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "开票信息", false) //设置标题
    }

    override fun initAddLayout() {
        // Inflated with no parent and kept in oneView because disposeActivityLoad and
        // disposeCommitInfo later look up its child views by id.
        oneView = layoutInflater.inflate(R.layout.billinginfo_head_layout, null)
        oneView!!.requestFocus()
        oneView!!.setFocusableInTouchMode(true)
        oneView!!.requestFocusFromTouch()
        // Added before the second layout, so the company block sits above the form block in the
        // list.
        adapter?.addHeaderView(oneView)

        // This second layout is not stored in a field; its picker button, grid and submit button
        // are wired once in initTwoViews.
        val addView3 = layoutInflater.inflate(R.layout.billinginfo_body_layout, null)
        initTwoViews(addView3) //初始化第三个布局
        adapter?.addHeaderView(addView3)
    }

    private fun initTwoViews(view: View) {

        val seleterPhoto: TextView = view.findViewById(R.id.seleter_Photo)
        seleterPhoto.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens the image picker with camera capture enabled and at most 3 selections. The
                // result comes back through onActivityResult with request code 1.
                val intent = Intent(this@BillingInfoActivity, MultiImageSelectorActivity::class.java)
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true)
                // 最大图片选择数量
                intent.putExtra("max_select_count", 3)
                // 设置选择模式
                intent.putExtra("select_count_mode", 1)
                // 默认选择图片,回填选项(支持String ArrayList)
                intent.putStringArrayListExtra("default_list", defaultDataArray)
                // Request code 1 must match the branch in onActivityResult that routes the result
                // to disposeGetPath.
                startActivityForResult(intent, 1);
            }
        })

        //初始化GridView框架
        gridadapter = object : CommonAdapter<ImageEntity>(this@BillingInfoActivity, R.layout.item_grid_image_item, imageData) {
            override fun convert(holder: ViewHolder?, t: ImageEntity?, position: Int) {
                val images = holder!!.getView<SimpleDraweeView>(R.id.adapter_selected_images)
                images.setImageURI("file://" + t!!.path)
                val imageDeletes = holder.getView<ImageView>(R.id.adapter_selected_images_delete)
                imageDeletes.setImageResource(R.mipmap.image_delete)
                imageDeletes.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Removes the item at the position bound for this cell. The following full
                        // notifyDataSetChanged rebinds every cell, so the remaining delete
                        // listeners pick up their new positions.
                        imageData.removeAt(position)
                        gridadapter!!.notifyDataSetChanged()
                    }
                })
            }
        }

        // Three columns per row. With the picker capped at 3 images, a full selection fills
        // exactly one row.
        val manager2 = GridLayoutManager(this@BillingInfoActivity, 3)
        //设置RecyclerView为每行3列的网格布局
        val show_gridview: RecyclerView = view.findViewById(R.id.show_gridview)
        show_gridview.layoutManager = manager2
        show_gridview.adapter = gridadapter

        //提交
        val bt_Commit : Button = view.findViewById(R.id.bt_Commit)
        bt_Commit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Every submit passes through field validation before any file or network work
                // starts.
                disposeLogicalJudgment()
            }
        })
    }

    /**
     * 对输入是否为空处理
     */
    private fun disposeLogicalJudgment() {
        // Looks up each required field by id and stops at the first empty one, showing the same
        // toast each time. TextUtils.isEmpty only rejects zero-length text, so a field holding
        // only spaces passes.
        val ed_bill_fptt : ClearEditText = findViewById(R.id.ed_bill_fptt)
        if (TextUtils.isEmpty(ed_bill_fptt.text.toString())) {
            Toasty.info(this@BillingInfoActivity, "请补全开票信息！").show()
            return
        }

        val ed_bill_fptt2 : ClearEditText = findViewById(R.id.ed_bill_fptt)
        if (TextUtils.isEmpty(ed_bill_fptt2.text.toString())) {
            Toasty.info(this@BillingInfoActivity, "请补全开票信息！").show()
            return
        }

        val ed_bill_swdjzh : ClearEditText = findViewById(R.id.ed_bill_swdjzh)
        if (TextUtils.isEmpty(ed_bill_swdjzh.text.toString())) {
            Toasty.info(this@BillingInfoActivity, "请补全开票信息！").show()
            return
        }

        val ed_jbkh_name : ClearEditText = findViewById(R.id.ed_jbkh_name)
        if (TextUtils.isEmpty(ed_jbkh_name.text.toString())) {
            Toasty.info(this@BillingInfoActivity, "请补全开票信息！").show()
            return
        }

        val ed_jbkh_number : ClearEditText = findViewById(R.id.ed_jbkh_number)
        if (TextUtils.isEmpty(ed_jbkh_number.text.toString())) {
            Toasty.info(this@BillingInfoActivity, "请补全开票信息！").show()
            return
        }

        val ed_bill_zccd : ClearEditText = findViewById(R.id.ed_bill_zccd)
        if (TextUtils.isEmpty(ed_bill_zccd.text.toString())) {
            Toasty.info(this@BillingInfoActivity, "请补全开票信息！").show()
            return
        }

        val ed_bill_ccgd_phone : ClearEditText = findViewById(R.id.ed_bill_ccgd_phone)
        if (TextUtils.isEmpty(ed_bill_ccgd_phone.text.toString())) {
            Toasty.info(this@BillingInfoActivity, "请补全开票信息！").show()
            return
        }

        // An empty image list blocks submission even when every text field is filled; otherwise
        // the upload chain starts.
        if (imageData.size != 0){
            disposeSaveBillingInfo()
        }else{
            Toasty.info(this@BillingInfoActivity, "您还没有选择要上传的营业执照!").show()
        }
    }

    /**
     * 上传图片并保存图片
     */
    private fun disposeSaveBillingInfo() {

        // Shown before compression begins, so the dialog covers file work as well as both network
        // requests.
        dialog = LoadingDialogUtils.createWhiteLoadingDialog(context, "正在处理，请稍等……", true) //显示加载等待框页
        dialog!!.show()

        // Filled in three passes over imageData: write a compressed copy of each image, wrap each
        // copy in a RequestBody, then wrap each body in a multipart part.
        val parts: ArrayList<MultipartBody.Part> = ArrayList<MultipartBody.Part>()

        var fileList: ArrayList<File> = ArrayList()
        var fileBodys: ArrayList<RequestBody> = ArrayList()

        // For an empty list this range is empty, but validation has already required at least one
        // image.
        for (i in 0..imageData.size - 1) {
            try {
                val file = File(imageData.get(i).path)
                //压缩图片并保存到相册目录
                val path = imageData.get(i).path!!
                val bitmap = PictureUtil.getSmallBitmap(path)
                val stream = FileOutputStream(File(PictureUtil.getAlbumDir(), "dazong_" + file.name))
                // Writes a JPEG at quality 40 into the album directory under the prefix "dazong_".
                // A picked /x/IMG_1.jpg becomes <album>/dazong_IMG_1.jpg.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream)
                Log.i("AccountSet", "压缩的路径：" + PictureUtil.getAlbumDir() + "/dazong_" + file.name)
                // The path is rebuilt from the same directory and name used for the output stream,
                // so it points at the file just written.
                fileList.add(File("${PictureUtil.getAlbumDir()}/dazong_${file.name}"))
            } catch (e: Exception) {
                // A failure on one image is logged and the loop moves on to the next image.
                Log.e("AccountSet", "error", e)
            }
        }

        for (i in 0..imageData.size - 1) {
            // Each body reads the compressed copy, not the picked original, and uses the media
            // type string exactly as given.
            val fileBody = RequestBody.create(MediaType.parse("Image/jpg"), fileList.get(i))
            fileBodys.add(fileBody)
        }

        for (i in 0..imageData.size - 1) {
            // Every part uses the same form field name "picture" and carries the compressed file's
            // name, such as dazong_IMG_1.jpg.
            val part =
                MultipartBody.Part.createFormData("picture", fileList.get(i).getName(), fileBodys.get(i))
            parts.add(part)
        }

        //加入订阅回调
        addSubscription(NetWork.createApi(GetApi::class.java)
                .ImageUpload(parts, AppUserInfo(this@BillingInfoActivity).token) ,
                object : RxSubscribe<HttpResult<PageResult<PostImageEntity>>>() {
                    //成功回调
                    override fun _onSuccess(HttpResult: HttpResult<PageResult<PostImageEntity>>?) {
                        LogUtils.i("上传图片获取的数据结果：" + HttpResult!!.toString())

                        //对上传图片的本地缓存做删除处理
                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                            val f = File("" + PictureUtil.getAlbumDir())
                            SdUtils.deleteDir(f)
                        } else {
                            Log.w("Setting", "没有安装sd卡，不能进行删除，跳过")
                            SdUtils.clearAllCache(context)
                            return
                        }

                        if (HttpResult.error_code.equals("0")){
                            // Appends a comma after every URL except the last: URLs a, b and c
                            // give "a,b,c". Ids are added in the same order.
                            for (i in 0..HttpResult.detail!!.list!!.size - 1) {
                                if (i == HttpResult.detail!!.list!!.size - 1) {
                                    urlImage = urlImage + HttpResult.detail!!.list!![i].url
                                    urlImageIds.add(HttpResult.detail!!.list!![i].attachment_id)
                                } else {
                                    urlImage = urlImage + HttpResult.detail!!.list!![i].url + ","
                                    urlImageIds.add(HttpResult.detail!!.list!![i].attachment_id)
                                }
                            }
                        }

                        // Runs once the storage branch has passed, whatever error code the upload
                        // returned. If the code was not "0", only ids from earlier uploads are in
                        // urlImageIds.
                        disposeCommitInfo()
                    }

                    //失败回调
                    override fun _onError(message: String?) {
                        LogUtils.i("上传图片获取的结果的错误原因：$message")

                        // On upload failure the dialog closes and the message is only logged; no
                        // toast is shown and the form is left as it is.
                        dialog!!.dismiss()
                    }
                })
    }

    /**
     * 图片选择完成之后，跳转到此方法里面处理下一步，对选择图片传递的地址进行获取
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first, before this class routes it.
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only request code 1, the image picker, is handled; any other result is ignored here.
            1 -> disposeGetPath(resultCode, data)
            else -> {
            }
        }
    }

    private fun disposeGetPath(resultCode: Int, data: Intent?) {
        // If the picker was cancelled or returned no data, the current images are kept and only a
        // log line is written.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val pathList = data.getStringArrayListExtra("select_result")
            //存放图片地址
            if (pathList != null) {
                // Clearing first makes the new result replace the earlier selection rather than
                // add to it. Reopening the picker and choosing 2 images leaves exactly 2.
                imageData.clear()
                for (i in pathList){
                    imageData.add(ImageEntity(i))
                    LogUtils.i("图片路径：" + i)
                }
                gridadapter!!.notifyDataSetChanged();
            }
        } else {
            LogUtils.i("path集合为空")
        }
    }

    //请求接口
    override fun loadData() {
        super.loadData()

        // The invoice query runs each time the base loadData hook runs, after the base work.
        queryInvoiceInfo()
    }

    /**
     * 发送查询开票信息请求
     */
    private fun queryInvoiceInfo() {
        // The request carries only the token. NetWork.postData wraps it under the method name
        // "queryInvoiceInfo", and the result is sent as a string.
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this@BillingInfoActivity).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val gsonString = NetWork.postData("queryInvoiceInfo", data)
        addSubscription(NetWork.createApi(GetApi::class.java).BillingInfo_queryInvoiceInfo(gsonString.toString()),
                object : RxSubscribe<HttpResult<BillingInfoEntity>>() {
                    //成功回调
                    override fun _onSuccess(HttpResult: HttpResult<BillingInfoEntity>) {
                        LogUtils.i("查询开票信息接口获取的数据结果：" + HttpResult.toString())

                        // Error code "0" with a detail stores it and fills the views, while "0"
                        // with no detail does nothing. Code "2" shows error_msg and opens
                        // LoginActivity, and any other code shows an error toast. The "" + prefix
                        // makes a null message display as "null".
                        if (HttpResult.error_code.equals("0")) {
                            if (HttpResult.detail != null){
                                billingInfoEntity = HttpResult.detail
                                disposeActivityLoad(HttpResult.detail!!)
                            }
                        }else if (HttpResult.error_code.equals("2")) {
                            Toasty.info(this@BillingInfoActivity, "" + HttpResult.error_msg).show()
                            ActivityUtils.goForward(this@BillingInfoActivity, LoginActivity::class.java, false)
                        }  else {
                            Toasty.error(this@BillingInfoActivity, "" + HttpResult.error_msg).show()
                        }
                    }

                    //失败回调
                    override fun _onError(message: String?) {
                        // A network failure is only logged; the fields stay empty and
                        // billingInfoEntity stays null.
                        LogUtils.i("查询开票信息接口获取的错误原因：$message")
                    }
                })
    }

    /**
     * 处理显示数据
     */
    private fun disposeActivityLoad(infoEnty: BillingInfoEntity) {
        // Every value passes through StringIsNullConvert with "" as the fallback, so a null field
        // shows as an empty view.
        val tv_bill_dwmc : TextView = oneView!!.findViewById(R.id.tv_bill_dwmc)
        tv_bill_dwmc.text = "" + DataConvertUtils.StringIsNullConvert(infoEnty.orgName, "")

        val tv_bill_qyzzm : TextView = oneView!!.findViewById(R.id.tv_bill_qyzzm)
        tv_bill_qyzzm.text = "" + DataConvertUtils.StringIsNullConvert(infoEnty.bus_licence_no, "")

        val tv_bill_qyfr : TextView = oneView!!.findViewById(R.id.tv_bill_qyfr)
        tv_bill_qyfr.text = "" + DataConvertUtils.StringIsNullConvert(infoEnty.legal_name, "")

        val tv_bill_xxdz : TextView = oneView!!.findViewById(R.id.tv_bill_xxdz)
        tv_bill_xxdz.text = "" + DataConvertUtils.StringIsNullConvert(infoEnty.party_address, "")

        //开票方式
        if (DataConvertUtils.StringIsNullConvert(infoEnty.open_type, "") == "E") {
            val box_kp_one : RadioButton = oneView!!.findViewById(R.id.box_kp_one)
            box_kp_one.isChecked = true
        }else if (DataConvertUtils.StringIsNullConvert(infoEnty.open_type, "") == "P") {
            val box_kp_two : RadioButton = oneView!!.findViewById(R.id.box_kp_two)
            box_kp_two.isChecked = true
        }

        //发票类型
        if (DataConvertUtils.StringIsNullConvert(infoEnty.invoice_type, "") == "S") {
            val box_fp_one : RadioButton = oneView!!.findViewById(R.id.box_fp_one)
            box_fp_one.isChecked = true
        }else if (DataConvertUtils.StringIsNullConvert(infoEnty.invoice_type, "") == "N") {
            val box_fp_two : RadioButton = oneView!!.findViewById(R.id.box_fp_two)
            box_fp_two.isChecked = true
        }

        // These edit fields can be changed by the user. Their current text, not the loaded values,
        // is what disposeCommitInfo sends.
        val ed_bill_fptt : ClearEditText = oneView!!.findViewById(R.id.ed_bill_fptt)
        ed_bill_fptt.setText("" + DataConvertUtils.StringIsNullConvert(infoEnty.invoice_title, ""))

        val ed_bill_swdjzh : ClearEditText = oneView!!.findViewById(R.id.ed_bill_swdjzh)
        ed_bill_swdjzh.setText("" + DataConvertUtils.StringIsNullConvert(infoEnty.tax_code, ""))

        val ed_jbkh_name : ClearEditText = oneView!!.findViewById(R.id.ed_jbkh_name)
        ed_jbkh_name.setText("" + DataConvertUtils.StringIsNullConvert(infoEnty.open_bank, ""))

        val ed_jbkh_number : ClearEditText = oneView!!.findViewById(R.id.ed_jbkh_number)
        ed_jbkh_number.setText("" + DataConvertUtils.StringIsNullConvert(infoEnty.bank_account, ""))

        val ed_bill_zccd : ClearEditText = oneView!!.findViewById(R.id.ed_bill_zccd)
        ed_bill_zccd.setText("" + DataConvertUtils.StringIsNullConvert(infoEnty.reg_address, ""))

        val ed_bill_ccgd_phone : ClearEditText = oneView!!.findViewById(R.id.ed_bill_ccgd_phone)
        ed_bill_ccgd_phone.setText("" + DataConvertUtils.StringIsNullConvert(infoEnty.reg_fixed_telphone, ""))
    }

    /**
     * 提交保存开票信息
     */
    private fun disposeCommitInfo() {
        // Builds the save payload from the widgets' current state plus three values copied from
        // billingInfoEntity.
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this@BillingInfoActivity).token)

            val box_kp_one : RadioButton = oneView!!.findViewById(R.id.box_kp_one)
            // If neither radio button is checked, open_type is left out of the payload;
            // invoice_type below works the same way.
            if (box_kp_one.isChecked){
                data.put("open_type", "E")
            }else{
                val box_kp_two : RadioButton = oneView!!.findViewById(R.id.box_kp_two)
                if (box_kp_two.isChecked){
                    data.put("open_type", "P")
                }
            }

            val ed_bill_fptt : ClearEditText = findViewById(R.id.ed_bill_fptt)
            data.put("invoice_title", ed_bill_fptt.text.toString())

            val box_fp_one : RadioButton = oneView!!.findViewById(R.id.box_fp_one)
            if (box_fp_one.isChecked){
                data.put("invoice_type", "S")
            }else{
                val box_fp_two : RadioButton = oneView!!.findViewById(R.id.box_fp_two)
                if (box_fp_two.isChecked){
                    data.put("invoice_type", "N")
                }
            }

            val ed_bill_swdjzh : ClearEditText = findViewById(R.id.ed_bill_swdjzh)
            data.put("tax_code", ed_bill_swdjzh.text.toString())

            val ed_jbkh_name : ClearEditText = findViewById(R.id.ed_jbkh_name)
            data.put("open_bank", ed_jbkh_name.text.toString())

            val ed_jbkh_number : ClearEditText = findViewById(R.id.ed_jbkh_number)
            data.put("bank_account", ed_jbkh_number.text.toString())

            val ed_bill_zccd : ClearEditText = findViewById(R.id.ed_bill_zccd)
            data.put("reg_address", ed_bill_zccd.text.toString())

            val ed_bill_ccgd_phone : ClearEditText = findViewById(R.id.ed_bill_ccgd_phone)
            data.put("reg_fixed_telphone", ed_bill_ccgd_phone.text.toString())

            val tv_bill_qyzzm : TextView = findViewById(R.id.tv_bill_qyzzm)
            // The two display-only fields filled by the query are sent back as well, so their
            // loaded values go out unchanged.
            data.put("bus_licence_no", tv_bill_qyzzm.text.toString())

            val tv_bill_qyfr : TextView = findViewById(R.id.tv_bill_qyfr)
            // The value shown in tv_bill_qyfr, loaded from legal_name, is sent under the key
            // link_man.
            data.put("link_man", tv_bill_qyfr.text.toString())

            // These three values have no on-screen field; they are copied unchanged from the
            // entity the query returned.
            data.put("link_telphone", billingInfoEntity!!.link_telphone)
            data.put("receiptAddress", billingInfoEntity!!.receiptAddress)
            data.put("post_code", billingInfoEntity!!.post_code)

            val attachmentList = JSONArray()
            // Sends the ids as a JSON array; two uploaded images with ids 12 and 15 give
            // ["12","15"].
            for (i in 0..urlImageIds.size - 1){
                attachmentList.put(urlImageIds[i])
            }
            data.put("attachmentList", attachmentList)
        } catch (e: JSONException) {
            // If building the object fails, the JSON filled so far is still sent.
            e.printStackTrace()
        }
        // The payload is wrapped under the method name "saveInvoiceInfo" and sent as a string.
        val gsonString = NetWork.postData("saveInvoiceInfo", data)
        addSubscription(NetWork.createApi(GetApi::class.java).BillingInfo_saveInvoiceInfo(gsonString.toString()),
                object : RxSubscribe<HttpResult<String>>() {
                    //成功回调
                    override fun _onSuccess(HttpResult: HttpResult<String>) {
                        LogUtils.i("保存开票信息接口获取的数据结果：" + HttpResult.toString())

                        // The dialog closes before the code is checked. On code "0" the server's
                        // error_msg text is shown in the success toast.
                        dialog!!.dismiss()

                        if (HttpResult.error_code.equals("0")) {
                            Toasty.success(this@BillingInfoActivity, "" + HttpResult.error_msg).show()
                        }  else {
                            Toasty.error(this@BillingInfoActivity, "" + HttpResult.error_msg).show()
                        }
                    }

                    //失败回调
                    override fun _onError(message: String?) {
                        // On network failure the dialog closes and the message is only logged,
                        // with no toast.
                        dialog!!.dismiss()
                        LogUtils.i("保存开票信息接口获取的错误原因：$message")
                    }
                })
    }
}
