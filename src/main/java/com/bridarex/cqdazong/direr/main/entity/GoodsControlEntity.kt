/*
 * Holds one page of records plus its paging counters as plain Kotlin data classes, with no logic
 * of their own. Both classes implement Serializable and the list is an ArrayList, so a whole page
 * can go through Java serialization as one object graph.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Every counter is a String except totalPage, an Int, so the others need parsing before
 * comparison.
 */
data class GoodsControlEntity(
    val total: String,
    val page_sum: String,
    val page: String,
    val page_size: String,
    val totalPage: Int,
    val items: ArrayList<GoodsControlItemEntity>
) : Serializable {
    /**
     * XuHao is the only var, so it alone can be reassigned after construction; weights and amounts
     * are Strings and need parsing before arithmetic.
     */
    data class GoodsControlItemEntity(
        //货管货物控货
        var XuHao: String,
        val goods_control_id: String,
        val goods_owner_id: String,
        val customer_name: String,
        val control_no: String,
        val control_unit: String,
        val control_type: String,
        val control_status: String,
        val have_control_weight: String,
        val have_authorize_weight: String,
        val available_amount: String,
        val accountpage_balance_amount: String,
        val ticket_weight: String,
        val receipts_no: String,
        val if_control_all: String,
        val remark: String,
        val control_weight: String,
        val authorize_weight: String,
        val start_man: String,
        val start_time: String,
        val termination_man: String,
        val termination_time: String,
        val control_weight_water: String
    ) : Serializable
}
