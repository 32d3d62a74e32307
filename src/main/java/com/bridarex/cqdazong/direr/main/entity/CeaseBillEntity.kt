/*
 * Holds one withdrawal bill's fields, including its warehouse, product, account, quantities and
 * pickup details, as an immutable record, and implements Serializable so an instance can be
 * written with Java serialization.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * Every field is a non-null String, even quantities, weight and the expiration time, so any number
 * or date parsing falls to callers. As a data class, equality and copy cover all of its fields.
 */
data class CeaseBillEntity(
    val bill_id: String,
    val warehouse_id: String,
    val warehouse_name: String,
    val product_name: String,
    val norms1: String,
    val norms2: String,
    val norms3: String,
    val material: String,
    val production: String,
    val meterage_mode: String,
    val management: String,  //经营类型
    val account_id: String,
    val account_page_no: String,  //撤收备案页号
    val cargo_owner: String,
    val out_way: String,
    val delivery_unit_name: String,  //提货单位
    val pre_number: String,   // 预撤收量
    val pre_quantity: String,   // 预撤可积
    val limit_weight: String,   //限提重量
    val delivery_pwd: String,  //提货密码
    val telphone: String,     //提货人电话
    val car_ship_number: String,  //车船号
    val entity_pks: String,    //托盘码
    val delivery_car_id: String,   //提货人身份证号码
    val bill_expiration_time:String,  //撤收单有效期
    val bill_remark:String    //撤收单备注
) : Serializable
