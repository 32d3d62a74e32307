/*
 * Holds one channel item's fields as a Serializable data class, so instances can travel through
 * Java serialization.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class ChanelItemEntity(
    val permission_id: String,//菜单ID
    var name: String,
    var imgRes: Int,
    var app_type: String, //类型
    val icon: String,//图标类型
    val sort: String,
    val show: String,
    var isVisibility: Boolean = false,
    var isMyChannelValue: Boolean = false,
    val last_updated_stamp: String,
    val last_updated_tx_stamp: String,
    val created_stamp: String,
    val created_tx_stamp: String,
) : Serializable
