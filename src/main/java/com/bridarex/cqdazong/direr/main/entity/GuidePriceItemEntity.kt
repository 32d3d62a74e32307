/*
 * Guide price record kept entirely as strings, and Java serializable as a whole.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * Prices, change counts and stamps are all strings, so any comparison or arithmetic on them needs
 * parsing first.
 */
data class GuidePriceItemEntity (
    val category_id : String,
    val product_name : String,
    val norms : String,
    val material : String,
    val production : String,
    val guide_price : String,
    val update_time : String,
    val ups_and_downs : String,
    val change_count : String,
    val last_updated_stamp : String,
    val last_updated_tx_stamp : String,
    val created_stamp : String,
    val created_tx_stamp : String
) : Serializable
