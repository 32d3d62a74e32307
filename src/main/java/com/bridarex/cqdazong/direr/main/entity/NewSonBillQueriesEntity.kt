/*
 * Holds one page of bill query results: totals kept as strings, paging counters as integers, and a
 * list of per-record rows of the nested item type. Both classes are data classes and Serializable,
 * so a whole page, rows included, can go through Java serialization.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Items is the only var here, so the row list can be swapped after construction while the totals
 * and paging values stay fixed.
 */
data class NewSonBillQueriesEntity(
    val totalAccount: String,
    val totalWeight: String,
    val page: Int,
    val total: Int,
    val page_size: Int,
    val totalPage: Int,
    var items: ArrayList<NewSonBillQueriesQueriesItemEntity>
):Serializable{

    /**
     * Must stay Serializable, or serializing a page with any rows throws NotSerializableException.
     * XuHao alone has a default and is mutable, so it may be omitted at construction and filled in
     * later.
     */
    data class NewSonBillQueriesQueriesItemEntity(
        var XuHao: String = "",
        val account_man: String,
        val customer: String,
        val account_time: String,
        val account_unit: String,
        val accountpage_id: String,
        val accountpage_number: String,
        val customId: String,
        val customers: String,
        val identify_status: String,
        val in_way: String,
        val inrecord_no: String,
        val manage_way: String,
        val material: String,
        val measure_way: String,
        val norm_one: String,
        val norm_three: String,
        val norm_two: String,
        val production_place: String,
        val record_man: String,
        val record_time: String,
        val status: String,
        val stock_bill_id: String,
        val stock_bill_no: String,
        val storageroom_area_name: String,
        val storageroom_name: String,
        val sum_account_weight: String,
        val sum_weight: String,
        val supplies: String,
        val surplus_weight: String,
        val tranship_no: String
    ):Serializable
}
