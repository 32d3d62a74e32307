/*
 * Holds one account application record, with party, warehouse, applicant, acceptance and status
 * fields plus image attachments.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * Only XuHao is mutable and defaults to empty, so it can be left out at construction and set
 * later.
 */
data class ApplyAccountEntity(
        var XuHao: String = "",
        val account_apply_id: String,
        val party_id: String,
        val party_name: String,
        val warehouse_party_id: String,
        val warehouse_party_name: String,
        val warehouse_id: String,
        val warehouse_name: String,
        val apply_name: String,
        val apply_time: String,
        val apply_desc: String,
        val accept_name: String,
        val accept_time: String,
        val status: String,
        val remark: String,
        val att_red_id: String,
        val attachmentImgList: ArrayList<attachmentImgListEntity>
) : Serializable {
    /**
     * Each entry is Serializable as well, so the attachment list can be serialized along with its
     * record.
     */
    data class attachmentImgListEntity(
            val attachment_id: String,
            val url: String

    ) : Serializable
}
