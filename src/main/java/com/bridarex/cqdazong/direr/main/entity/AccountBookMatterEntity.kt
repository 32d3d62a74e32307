/*
 * Holds one page of a paged list of item records: the page counters plus a mutable list of items.
 * Both classes are Serializable, so a page and its items can be serialized together; this only
 * works while every item field stays Serializable.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/*** 获取账本物管列表*/
data class AccountBookMatterEntity(
        val page:Int,
        val total:Int,
        val page_size:Int,
        val totalPage:Int,
        var items:ArrayList<AccountBookMatterItemEntity>
):Serializable{

    /**
     * Every value is kept as a string with no parsing. XuHao alone is mutable and defaults to
     * empty, so it can be set after construction. Since this is a data class, changing XuHao also
     * changes equals and hashCode.
     */
    data class AccountBookMatterItemEntity(
            var XuHao:String = "",
            val aula_no:String,
            val bar_code:String,
            val crafts:String,
            val entity_pk:String,
            val goods_number:String,
            val goods_weight:String,
            val identify_status:String,
            val in_account_time:String,
            val in_way:String,
            val manage_way:String,
            val material:String,
            val measure_way:String,
            val norm_one:String,
            val norm_three:String,
            val norm_two:String,
            val packge_no:String,
            val production_place:String,
            val row_no:String,
            val ship_no:String,
            val status:String,
            val stock_bill_no:String,
            val storageroom_area_name:String,
            val storageroom_name:String,
            val supplies:String,
            val weight:String,
            val account_time:String
    ):Serializable
}
