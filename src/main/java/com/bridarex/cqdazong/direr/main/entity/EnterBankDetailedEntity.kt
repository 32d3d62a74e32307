/*
 * Holds one page of a paged result: page counters plus a mutable list of item records whose fields
 * are all strings. Both classes implement Java Serializable, so a whole page can be passed through
 * Java serialization.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * The counters are read-only, but items is a var ArrayList, so the list can be replaced or edited
 * in place. Serializing the list also serializes every element, which is why the item class must
 * implement Serializable too.
 */
data class EnterBankDetailedEntity(
    val page: Int,
    val total: Int,
    val page_size: Int,
    val totalPage: Int,
    var items: ArrayList<EnterBankDetailedItemEntity>
) : Serializable {
    /**
     * XuHao is the only var and the only field with a default, so it can be left out of the
     * constructor and set afterwards. Every other field is a required, immutable String.
     */
    data class EnterBankDetailedItemEntity(var XuHao: String = "",
                                           val aula_no: String,
                                           val bar_code: String,
                                           val crafts: String,
                                           val entity_pk: String,
                                           val goods_number: String,
                                           val goods_weight: String,
                                           val identify_status: String,
                                           val in_account_time: String,
                                           val in_way: String,
                                           val manage_way: String,
                                           val material: String,
                                           val measure_way: String,
                                           val norm_one: String,
                                           val norm_three: String,
                                           val norm_two: String,
                                           val packge_no: String,
                                           val production_place: String,
                                           val row_no: String,
                                           val ship_no: String,
                                           val status: String,
                                           val stock_bill_no: String,
                                           val storageroom_area_name: String,
                                           val storageroom_name: String,
                                           val supplies: String,
                                           val weight: String) : Serializable
}
