/*
 * Holds the full details of one electronic delivery bill as a single Serializable data class, so
 * the whole bill, including its nested records, can be serialized as one object. Every scalar
 * field is a String. Four lists of BillProgressEntity hold the bill's handling records, disposal
 * results, pickup records and settlement records. Most properties are val. pre_quantity,
 * old_bill_id, add_delivery_car_id and the four lists are var, so only these can be reassigned
 * after construction.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 *   @desc : 电子提货单详情实体类
 */
data class ElectronicBillDetailsEntity(
    val bill_id: String,
    val seller_party_id: String,
    val warehouse_party_id: String,
    val warehouse_id: String,
    val warehouse_name: String,
    val delivery_bill_type: String,
    val product_name: String,
    val norms1: String,
    val norms2: String,
    val norms3: String,
    val material: String,
    val production: String,
    val meterage_mode: String,
    val management: String,
    val warehouse_sys_pk: String,
    val account_id: String,
    val account_page_no: String,
    val bill_no: String,
    val cargo_owner: String,
    val out_way: String,
    val delivery_unit_name: String,
    val pre_number: String,
    var pre_quantity: String,
    val limit_weight: String,
    val delivery_pwd: String,
    val telphone: String,
    val car_ship_number: String,
    val entity_pks: String,
    val delivery_car_id: String,
    val billing_user_name: String,
    val billing_time: String,
    val bill_status: String,
    val bill_expiration_time: String,
    val bill_remark: String,
    val audit_user_id: String,
    val audit_user_name: String,
    val real_quantity: String,
    var old_bill_id: String,
    var add_delivery_car_id: String,
    // 处理记录集合
    var opreatRecords: ArrayList<BillProgressEntity>,
    // 处置结果集合
    var exchangeRecords: ArrayList<BillProgressEntity>,
    // 提货信息集合
    var deliveryRecords: ArrayList<BillProgressEntity>,
    // 结算信息集合
    var settleRecords: ArrayList<BillProgressEntity>

) : Serializable {

    /**
     * One record type is shared by all four lists, so it carries operation, handling-result,
     * outbound, gate, review and settlement fields side by side. Only dataFlag can be reassigned.
     * It implements Serializable because serializing the outer bill also writes every element of
     * its ArrayLists. A non-serializable element would make Java serialization throw
     * NotSerializableException.
     */
    data class BillProgressEntity(
        // 页面状态标识
        var dataFlag: String,
        val recordId: String,
        // 操作类型
        val opreatType: String,
        // 操作内容
        val content: String,
        // 操作人
        val createdUser: String,
        // 操作时间
        val created_stamp: String,
        val outNumber: String,
        // 处理结果状态
        val status: String,
        val assigneeUser: String,
        val assigneeTime: String,
        // 处理结果类型
        val assigneeType: String,
        val realQuantity: String,
        val realNumber: String,
        val deliveryCarId: String,
        val gateTime: String,
        val deliveryRecordId: String,
        val outUser: String,
        val outTime: String,
        val outCarNumber: String,
        val reviewUser: String,
        val reviewTime: String,
        val surplusWeight: String,
        val settlementUser: String,
        val settlementTime: String,
        // 结算类型
        val settlementType: String,
        val settlementQuantity: String,
        val settlementNumber: String,
        // 支付方式
        val payMode: String,
    ) : Serializable

}
