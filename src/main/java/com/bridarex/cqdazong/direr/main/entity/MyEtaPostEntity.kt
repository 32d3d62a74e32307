/*
 * Holds a time range, month, storage and supplier values and in/out quantities, all as Strings;
 * four fields are var and can be reassigned.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class MyEtaPostEntity(
    val startTime: String,
    val endTime: String,
    var storageId: String,
    var supplies: String,
    val month: String,
    var inQunantity: String,
    var outQuantity: String,
):Serializable
