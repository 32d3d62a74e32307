/*
 * Holds one page of account-book query results: string totals, paging counters and a list of item
 * rows. Both the outer result and each nested item row implement java.io.Serializable, so any
 * field added to either must also be serializable.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * The totals are strings, so callers must parse them before doing arithmetic. The items field is a
 * var, so the whole list can be swapped after construction.
 */
data class AccountBookQueriesEntity(
    val totalUp: String,
    val totalWeight: String,
    val totalAvailable: String,
    val totalTicket: String,
    val totalLock: String,
    val page: Int,
    val total: Int,
    val page_size: Int,
    val totalPage: Int,
    var items: java.util.ArrayList<AccountBookQueriesItemEntity>
) : Serializable {


    /**
     * The generated equals and hashCode cover every constructor property, including mutable ones
     * such as isClickable and available_weight, so changing them changes equality and breaks
     * hash-based lookups.
     */
    data class AccountBookQueriesItemEntity(
        var XuHao: String = "",
        var XuHaoTwo: String = "",
        val accountpage_id: String,
        val accountpage_number: String,
        val accounts_man: String,
        val accounts_time: String,
        var available_weight: String,
        val cover_account: String,
        val customer: String,
        val crafts: String,
        val customer_id: String,
        val identify_status: String,
        val lock_weight: String,
        val manage_way: String,
        val material: String,
        val measure_way: String,
        val norm_one: String,
        val norm_three: String,
        val norm_two: String,
        val production_place: String,
        val remark: String,
        val shielding: String,
        val sum_number: String,
        val sum_weight: String,
        val supplies: String,
        val ticket_weight: String,
        val up_weight: String,
        var isClickable: Boolean = false,
        var item_seleterShowText: String,
        var item_ytfd: String,
        var item_ytjs: String,
        var item_ytzl: String,
        var item_khtdh: String,
        val packge_no: String,//包件编号
        val isSw: Boolean = false,

        ): Serializable {

        /**
         * Replaces the generated toString and leaves out customer, item_seleterShowText,
         * item_ytfd, item_ytjs, item_ytzl, item_khtdh, packge_no and isSw. This does not affect
         * equals or hashCode.
         */
        override fun toString(): String {
            return "AccountBookQueriesItemEntity(XuHao='$XuHao', XuHaoTwo='$XuHaoTwo', accountpage_id='$accountpage_id', " +
                    "accountpage_number='$accountpage_number', accounts_man='$accounts_man', accounts_time='$accounts_time', " +
                    "available_weight='$available_weight', cover_account='$cover_account', crafts='$crafts', " +
                    "customer_id='$customer_id', identify_status='$identify_status', lock_weight='$lock_weight', " +
                    "manage_way='$manage_way', material='$material', measure_way='$measure_way', norm_one='$norm_one', " +
                    "norm_three='$norm_three', norm_two='$norm_two', production_place='$production_place', " +
                    "remark='$remark', shielding='$shielding', sum_number='$sum_number', sum_weight='$sum_weight', " +
                    "supplies='$supplies', ticket_weight='$ticket_weight', up_weight='$up_weight', isClickable=$isClickable)"
        }
    }
}
