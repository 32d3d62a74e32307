/*
 * Holds a product name, Double quantity and billing time; not Serializable.
 */
package com.bridarex.cqdazong.direr.main.entity

data class DynamicTradeEntity(
    val product_name: String,
    val pre_quantity: Double,
    val billing_time: String
)
