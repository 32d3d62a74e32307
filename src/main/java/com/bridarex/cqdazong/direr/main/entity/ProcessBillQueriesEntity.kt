/*
 * Holds one page of process bill query results: paging counts, total quantity and weight strings,
 * and a replaceable list of nested item records. The item class must stay Serializable, or
 * serializing the outer entity fails.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

data class ProcessBillQueriesEntity (
    val work_number: String,
    val work_weight: String,
    val page: Int,
    val total: Int,
    val page_size : Int,
    val totalPage: Int,
    var items : ArrayList<ProcessBillQueriesItemEntity>
        ):Serializable
{
    // XuHao is the only property that is both var and defaulted, so it can be left out at
    // construction and assigned later.
    data class ProcessBillQueriesItemEntity(
        var XuHao : String = "",
        val accepted_man: String,//受理人
        val accepted_time: String,//受理时间
        val bale_no: String,//商品染缸编号
        val bill_no: String,//单据编号
        val customer: String,//客户
        val material: String,//原料
        val norm_one : String,//规格1
        val norm_three: String,//规格3
        val norm_two: String,//规格2
        val process_norms: String,//加工规格
        val production_place: String,//产地
        val remark: String,//备注
        val status: String,//状态
        val supplies: String,//物料
        val tranship_no: String,//调拨单号
        val work_number: String,//加工数量
        val work_type: String,//加工类别
        val work_way: String,//加工方式
        val work_weight: String,//加工重量
        val workbill_id: String,//加工单
        val fee: String//费用
    ): Serializable

}
