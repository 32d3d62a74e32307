/*
 * Holds one page of a paged result: paging counters, before/in/out/after totals for the whole
 * result and the rows of that page. Both classes are plain Java-Serializable data holders with no
 * logic, so the outer object and its rows can be serialized together.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * The weight totals are Strings while the num and count totals are Ints. items has no default, so
 * every construction must supply a list. Serializing this object also serializes that list's rows.
 */
data class FinishSaveDetailsEnity(
        var total: Int = 0,
        var page: Int = 0,
        var page_size: Int = 0,
        var totalPage: Int = 0,
        var totalBeforeWeight: String = "",
        var totalBeforeNum: Int = 0,
        var totalBeforeCount: Int = 0,
        var totalInWeight: String = "",
        var totalInNum: Int = 0,
        var totalInCount: Int = 0,
        var totalOutWeight: String = "",
        var totalOutNum: Int = 0,
        var totalOutCount: Int = 0,
        var totalAfterWeight: String = "",
        var totalAfterNum: Int = 0,
        var totalAfterCount: Int = 0,
		var items: ArrayList<FinishSaveDetailsItemEnity>
):Serializable{

    /**
     * One row of the page. Every field is a String, numeric-looking ones included, so callers must
     * parse them before doing arithmetic. XuHao defaults to "0"; all other fields default to
     * empty.
     */
    data class FinishSaveDetailsItemEnity(
            var XuHao: String = "0",
            var id: String = "",
            var year_month: String = "",
            var warehouse_name: String = "",
            var account_page_id: String = "",
            var account_page_no: String = "",
            var cargo_owner_name: String = "",
            var cargo_name: String = "",
            var norm_one: String = "",
            var norm_three: String = "",
            var norm_two: String = "",
            var material: String = "",
            var made_by: String = "",
            var manage_way: String = "",
            var measure_way: String = "",
            var before_weight: String = "",
            var before_num: String = "",
            var before_count: String = "",
            var in_weight: String = "",
            var in_num: String = "",
            var in_count: String = "",
            var out_weight: String = "",
            var out_num: String = "",
            var out_count: String = "",
            var after_weight: String = "",
            var after_num: String = "",
            var after_count: String = ""

    ):Serializable
}
