/*
 * Holds a result made of three integers and a list of nested item records, each a flat set of
 * string fields; both are data classes, so equality and copy come from the listed properties.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.util.ArrayList

/**
 * Only items is a var, so the list can be replaced after construction while the three integers
 * stay fixed.
 */
data class WareHouseQueriesEntity(
        val total: Int,
        val start: Int,
        val length: Int,
        var items: ArrayList<WareHouseQueriesItemEntity>
) {
    /**
     * Every property is a non-null String, including those named for weights, quantities and
     * times, so callers must parse any numbers or dates themselves.
     */
    data class WareHouseQueriesItemEntity(val outsendgoodsbill_id: String, val customer_name: String, val deliverybill_no: String, val delivery_unit: String, val supplies: String, val norm_one: String, val norm_two: String,
                                          val norm_three: String, val material: String, val production_place: String, val plan_weight: String, val plan_quantity: String, val realout_weight: String,
                                          val realout_quantity: String, val measure_way: String, val outsendgoodbill_no: String, val out_way: String, val accepted_man: String, val accepted_time: String,
                                          val real_out_man: String, val real_out_time: String, val audi_man: String, val audi_time: String, val delivery_car_id: String, val stock_bill_no: String,
                                          val status: String, val remark: String)
}
