/*
 * Holds one page of detail records: page counters sit beside a list of items whose fields are all
 * text. Both classes implement Serializable, so a page can go through Java serialization together
 * with its items.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Only items is var, so the list can be replaced after construction while the counters stay fixed.
 * The generated copy is shallow, so a copy shares the same ArrayList, and equals compares list
 * elements through ArrayList.equals.
 */
data class ProcessBillDetailsEntity(
    val page: Int,
    val total: Int,
    val page_size: Int,
    val totalPage: Int,
    var items: ArrayList<ProcessBillDetailsItemEntity>
) : Serializable {
    /**
     * This class must be Serializable too, because serializing the outer object also writes each
     * element of items. All fields are non-null Strings, so values such as weights and numbers are
     * held as text.
     */
    data class ProcessBillDetailsItemEntity(val aula_no:String,
                                            val bar_code:String,
                                            val entity_pk:String,
                                            val goods_name:String,
                                            val goods_number:String,
                                            val goods_owner_name:String,
                                            val goods_weight:String,
                                            val in_way:String,
                                            val manage_way:String,
                                            val material:String,
                                            val nonstandard_norm_one:String,
                                            val nonstandard_norm_three:String,
                                            val nonstandard_norm_two:String,
                                            val norm_one:String,
                                            val norm_three:String,
                                            val norm_two:String,
                                            val packge_no:String,
                                            val pile_no:String,
                                            val production_place:String,
                                            val row_no:String,
                                            val ship_no:String,
                                            val status:String,
                                            val storageroom_area_name:String,
                                            val storageroom_name:String,
                                            val supplies:String,
                                            val tier_no:String):Serializable
}
