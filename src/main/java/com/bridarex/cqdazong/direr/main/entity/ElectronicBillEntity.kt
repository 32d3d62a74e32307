/*
 * Holds one electronic bill record as plain string fields, and implements Serializable so the
 * whole record can be written and restored with Java serialization. Every field is a String, and
 * only XuHao and pre_quantity are var, so only those two can change after construction.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * Only XuHao has a default, the empty string, so every other field must be passed. This is a plain
 * class rather than a data class, so equality compares references and no copy or field-listing
 * toString is generated.
 */
class ElectronicBillEntity(
    var XuHao: String = "",
    /** 主键pk */
    val bill_id: String,
    /**old_bill_id原单号ID*/
    val old_bill_id: String,
    /** 卖方单位ID*/
    val seller_party_id: String,
    /** 仓库单位ID*/
    val warehouse_party_id: String,
    /** 仓库ID*/
    val warehouse_id: String,
    /** 仓库name*/
    val warehouse_name: String,
    /** 收发货类型*/
    val delivery_bill_type: String,
    /**商品名称*/
    val product_name: String,
    /** 规格norms1*/
    val norms1: String,
    /** 规格norms2*/
    val norms2: String,
    /** 规格norms3*/
    val norms3: String,
    /** 材质material*/
    val material: String,
    /** 产地production*/
    val production: String,
    val meterage_mode: String,
    val management: String,
    /** warehouse_sys_pk电子磅单ID*/
    val warehouse_sys_pk: String,
    /** account_id流水ID*/
    val account_id: String,
    /** account_page_no（磅单）页号*/
    val account_page_no: String,
    /** bill_no单号*/
    val bill_no: String,
    val cargo_owner: String,
    val out_way: String,
    /** delivery_unit_name供货单位 */
    val delivery_unit_name: String,
    /** 预包车数||计划重量pre_number*/
    val pre_number: String,
    /**预包车数||计划重量pre_quantity*/
    var pre_quantity: String,
    val limit_weight: String,
    val delivery_pwd: String,
    val telphone: String,
    /** 车船号car_ship_number*/
    val car_ship_number: String,
    val entity_pks: String,
    val delivery_car_id: String,
    val billing_user_name: String,
    val billing_time: String,
    val bill_status: String,
    val bill_expiration_time: String,
    val bill_remark: String,
    /** real_quantity实际数量**/
    val real_quantity: String
) : Serializable {
}
