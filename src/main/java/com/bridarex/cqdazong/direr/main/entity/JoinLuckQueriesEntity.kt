/*
 * Holds one page of a query result, with running totals as text, paging counters, and a list of
 * row records, and both classes are Serializable so the whole graph can be serialized.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * The items reference is var and can be swapped after construction, while the totals and paging
 * fields stay fixed.
 */
data class JoinLuckQueriesEntity(
        val totalAccount: String,
        val totalWeight: String,
        val page: Int,
        val total: Int,
        val page_size: Int,
        val totalPage: Int,
        var items: ArrayList<JoinLuckQueriesItemEntity>

) : Serializable {


    /**
     * This is a nested, not inner, class, so it keeps no reference to an outer instance. Only
     * XuHao has a default and is mutable, so it can be filled in after the row is built.
     */
    data class JoinLuckQueriesItemEntity(
            var XuHao: String = "",//序号

            val account_man: String,//入库人
            val account_time: String,

            val account_unit: String,//入库单位

            val accountpage_id: String,//入库清册表ID

            val accountpage_number: String,//入库清册页数


            val customers: String,//客商

            val identify_status: String,//清册状态

            val in_way: String,//入库方式

            val inrecord_no: String,//入库号

            val manage_way: String,//管理方式

            val material: String,//材质

            val measure_way: String,//计量方式

            val norm_one: String,//标准一

            val norm_three: String,//标准三

            val norm_two: String,//标准二

            val production_place: String,//产地

            val record_man: String,//入库人


            val record_time: String,//入库日期

            val status: String,//进场状态


            val stock_bill_id: String,//批次ID

            val stock_bill_no: String,//批次号


            val storageroom_area_name: String,//仓库项目

            val storageroom_name: String,//仓库名称

            val sum_account_weight: String,//整清册入库吨量

            val sum_weight: String,//计重-吨量

            val supplies: String,//物资名称

            val surplus_weight: String,//剩余吨量

            val tranship_no: String//中转号

    ) : Serializable
}
