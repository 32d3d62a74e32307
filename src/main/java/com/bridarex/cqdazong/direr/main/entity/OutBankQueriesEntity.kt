/*
 * Holds one page of a query result: plan and actual quantity and weight totals, paging counters,
 * and a list of per-bill item records. Both the outer class and the nested item class implement
 * Serializable, so a whole result, items included, can go through Java serialization. If the item
 * type were not serializable, that would fail with NotSerializableException once the list held any
 * element.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * The four totals are Strings, so any arithmetic on them needs parsing first, while page, total,
 * page_size and totalPage are Int. items is a var of the concrete ArrayList type, so the list can
 * be replaced after construction. In the nested class only XuHao is a var with a default, so it
 * can be left empty and set later; every other field must be given to the constructor.
 */
data class OutBankQueriesEntity(val totalRealQunatity: String,
                                val totalPlanWeight: String,
                                val totalPalnQunantity:String,
                                val totalRealWeight: String,
                                val page: Int,
                                val total: Int,
                                val page_size: Int,
                                val totalPage: Int,
                                var items: ArrayList<OutQueriesItemEntity> ):
                                    Serializable {
    /**
     * status : 出库状态
     * outsendgoodsbill_id : 放货通知单的Id
     * outsendgoodbill_no : 放货通知单的No
     * production_place : 出库的生产钢厂
     * customer_name : 客户名称
     * delivery_unit : 放货单位
     * deliverybill_no : 提货单信息
     * audi_man : 放货审核人
     * audi_time : 放货审核时间
     * plan_quantity : 计划件数
     * plan_weight : 计划重量
     * remark : 备注
     * stock_bill_no : 库存单号
     */

    data class OutQueriesItemEntity(
            var XuHao: String="",
            val accepted_man: String,
            val accepted_time: String,
            val audi_man: String,
            val audi_time: String,
            val customer_name: String,
            val delivery_car_id: String,
            val delivery_unit: String,
            val deliverybill_no: String,
            val material: String,
            val measure_way: String,
            val norm_one: String,
            val norm_three: String,
            val norm_two: String,
            val out_way: String,
            val outsendgoodbill_no: String,
            val outsendgoodsbill_id: String,
            val plan_quantity: String,
            val plan_weight: String,
            val production_place: String,
            val real_out_man: String,
            val real_out_time: String,
            val realout_quantity: String,
            val realout_weight: String,
            val remark: String,
            val status: String,
            val stock_bill_no: String,
            val supplies: String,
            val heck_status: String,
            val check_man: String,
            val check_time: String,
            val delivery_type: String
           ):
            Serializable
}
