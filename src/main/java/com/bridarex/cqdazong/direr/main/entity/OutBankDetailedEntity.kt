/*
 * Carries one page of outbound stock records as plain serializable data: the outer class holds
 * paging counters and a list of item records, and each item stores every value, including weights,
 * counts and times, as a String. Nothing here validates or computes, so callers parse numbers
 * themselves and may replace the list or fill the one mutable item field after construction.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Every nested value must stay Serializable, which the item class and ArrayList both are, or
 * serializing a page fails.
 */
data class OutBankDetailedEntity(
    val page: Int,
    val total: Int,
    val page_size: Int,
    val totalPage: Int,
    var items: ArrayList<OutBankDetailedItemEntity>
) : Serializable {
    /**
     * XuHao is the only field with a default, so callers must pass the other arguments by name to
     * leave it out, and data-class equality compares it along with every other field.
     */
    data class OutBankDetailedItemEntity(
        var XuHao: String = "",
        val aula_no: String,                    //解析池区号
        val bale_no: String,                    //包号
        val barcode: String,                    //晕包条码
        val grp_diff: String,                   //小包偏差
        val in_account_weight: String,          //入库账面重量
        val in_weight: String,                  //入厂重量
        val lbs_times: String,                  //磅单次数
        val lbs_weight: String,                 //磅单量
        val material: String,                   //料品号
        val measure_way: String,                //计量方式（生皮用）
        val nonstandard_norm_one: String,       //非标准重量1
        val nonstandard_norm_three: String,     //非标准重量3
        val nonstandard_norm_two: String,       //非标准重量2
        val norm_one: String,                   //规格重量1
        val norm_three: String,                 //规格重量3
        val norm_two: String,                   //规格重量2
        val out_number: String,                 //出库张数(包种为包)
        val out_weight: String,                 //出库重量
        val pile_no: String,                    //操作池区号（剖层用）
        val plan_id: String,                    //分拣计划单
        val record_man: String,                 //记录人

        val record_time: String,                //记录时间
        val rgp_diff: String,                   //大包偏差
        val row_no: String,                     //行号
        val stock_bill_no: String,              //出库单号
        val storageroom_area_name: String,      //库房区名称
        val storageroom_name: String,           //库房名称
        val supplies: String,                   //批次号
        val tag_weight: String,                 //片码数据重量
        val tier_no: String,                    //操作池区名（剖层用）
        val tranship_no: String                 //停仓位置
    ): Serializable

}
