/*
 * Holds one page of result rows with its paging counters (page, total, page_size, totalPage). Both
 * classes are Serializable, so the object and its nested items can be passed whole.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * The counters are read-only, but items is a var ArrayList, so it can be replaced or filled in
 * place after construction.
 */
data class OutStoreCarDetialEntity(val page: Int, val total: Int,
                                   val page_size: Int, val totalPage: Int, var items: ArrayList<OutStoreCarDetialItemEntity>) : Serializable {
    /**
     * Every field is a String, so callers must parse numeric values such as out_weight or
     * plan_quantity; only XuHao can be reassigned.
     */
    data class OutStoreCarDetialItemEntity(var XuHao: String, val supplies: String, val norm_one: String, val norm_three: String,
                                           val norm_two: String, val material: String, val out_number: String, val out_weight: String,
                                           val production_place: String, val outsendgoodbill_no: String, val delivery_car_id: String,
                                           val status: String, val account_unit: String, val account_time: String, val account_man: String,
                                           val plan_quantity: String, val plan_weight: String, val if_pass: String,
                                           val ic_no: String) : Serializable
}
