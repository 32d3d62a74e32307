package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 *@description: 合同发票提交的信息实体类
 * **/
data class BillingInfoEntity(
        val open_type: String,  //开票类型
        val invoice_title: String,  //发票抬头
        val invoice_type: String,   //发票类型
        val tax_code: String,   //纳税企业代码
        val open_bank: String,  //开户行名称
        val bank_account: String,   //银行账号
        val reg_address: String,    //公司注册地址
        val reg_fixed_telphone: String, //注册固定电话
        val orgName: String,    //单位名称
        val bus_licence_no: String, //统一社会信用代码
        val legal_name: String, //法人姓名
        val party_address: String,  //公司实际经营地址
        val link_man: String,   //联系人
        val link_telphone: String,  //联系电话
        val receiptAddress: String, //寄送地址
        val post_code: String,   //邮政编码
        val attachmentImgList: ArrayList<AttachmentImgList>
): Serializable {
    /**
     * Must stay Serializable: the outer entity serializes this list, so serializing it with a
     * non-serializable element throws NotSerializableException. An empty list serializes either
     * way.
     */
    data class AttachmentImgList(
            var attachment_id: String,  //发票图片id
            var url: String //发票图片连接
    ): Serializable
}
