/*
 * Serializable record of one customer's details; XuHao alone is mutable and defaults to empty, so
 * callers may omit it.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class PickingItemEntity(
    var XuHao: String = "",
    val customer_id: String,
    val party_id: String,
    val customer_name: String,
    val telphone: String,
    val remark: String
): Serializable
