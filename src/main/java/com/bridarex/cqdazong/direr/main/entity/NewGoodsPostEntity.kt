/*
 * Holds a goods posting as plain string fields plus an optional list of nested bill entries. Both
 * classes implement Serializable, so a whole posting, bills included, can be passed as one object.
 * The bills list itself may be null.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * 发布货源信息
 */
data class NewGoodsPostEntity(
        val product_name: String,   //货品名称
        val norms1: String,       //货品规格1
        val norms2: String,         //货品规格2
        val norms3: String,         //货品规格3
        val material: String,       //材质
        val production: String,    //产地
        val meterage_mode: String,    //计量方式：重量/件数
        val management: String,     //运营方式：零卖/整卖 1-零卖，2-整卖
        val account_page_no: String,     //期货簿编号,-1表示未放入期货簿
        val warehouse_sys_pk: String,     //仓库sys_pk
        val bills: ArrayList<NewBillsEntity>?
):Serializable{
    /**
     * Every field of a bill entry is nullable. The field notes say that a missing batch number,
     * ship number or expected sale is sent as an empty string. entity_pks packs several item
     * numbers into one comma-separated string.
     */
    data class NewBillsEntity(val bill_no:String?,//批号,没有批号传入空字符串
                             val pre_number:String?,//预计卖出可传入空字符串
                             val pre_quantity:String?,//数量
                             val limit_weight:String?,//限重
                             val car_ship_number:String?,//有车，船号,没有传入空字符串
                             val entity_pks:String?// 实例化后的货品编号 ；使用逗号分隔多个编号
    ):Serializable
}
