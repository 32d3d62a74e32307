/*
 * Holds one page of query results, with paging counters, two quantity counts and a list of item
 * rows. The outer class and the nested item class both implement Serializable, so a whole page can
 * be serialized, items included, provided the list and all its rows serialize. `items` is a var,
 * so the list reference can be replaced after the page is built.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Keeps the two quantity counts as String while the paging fields are Int, so the counts need
 * parsing before any arithmetic.
 */
data class EntenBankQueriesEntity(
        val hasAccountQuantity : String,// 已入账数量
        val page : Int,//当前页码
        val total : Int,//总数
        val page_size : Int,//分页大小
        val watitAccountQuantity : String,//待入账数量
        val totalPage : Int,//总页数
        var items : ArrayList<EntenBankQueriesItemEntity>
//所有项
) : Serializable {
    /**
     * `XuHao` is the only field with a default value and the only var, so a row can be built
     * without it and given its value afterwards. Every other field is a required, read-only
     * String.
     */
    data class EntenBankQueriesItemEntity(
            var XuHao : String="",//序号
            val account_man : String,
            val account_time : String,
            val account_unit : String,
            val accountpage_id : String,
            val accountpage_number : String,
            val customId : String,
            val identify_status : String,
            val in_account_number : String,
            val in_way : String,
            val inrecord_no : String,
            val manage_way : String,
            val material : String,
            val measure_way : String,
            val norm_one : String,
            val norm_three : String,
            val norm_two : String,
            val production_place : String,
            val record_man : String,
            val record_time : String,
            val remark : String,
            val status : String,
            val stock_bill_id : String,
            val stock_bill_no : String,
            val storageroom_area_name : String,
            val storageroom_name : String,
            val sum_account_weight : String,
            val sum_weight : String,
            val supplies : String,
            val surplus_weight : String,
            val tranship_no : String
    ) : Serializable
}
