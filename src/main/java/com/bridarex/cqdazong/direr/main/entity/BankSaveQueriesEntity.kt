/*
 * Holds one page of bank save query results: paging counts, a total weight as text, and a list of
 * rows whose fields are all strings. The page and its rows are both Serializable, so the whole
 * result can be serialized together, and items is var so the whole list can be swapped.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

data class BankSaveQueriesEntity(
    val totalWeight : String,
    val page: Int,
    val total: Int,
    val page_size: Int,
    val totalPage: Int,
    var items: ArrayList<BankSaveQueriesItemEntity>
) : Serializable {

    data class BankSaveQueriesItemEntity(
        var XuHao : String = "",
        val accountpage_id: String,
        val accountpage_number: String,
        val accounts_man: String,
        val accounts_time: String,
        val cover_account: String,
        val crafts: String,
        val customer: String,
        val identify_status: String,
        val manage_way: String,
        val material: String,
        val measure_way: String,
        val norm_one: String,
        val norm_three: String,
        val norm_two: String,
        val production_place: String,
        val remark: String,
        val sum_number: String,
        val sum_weight: String,
        val supplies: String,
        val up_weight: String
    ) : Serializable

}
