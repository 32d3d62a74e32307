/*
 * Holds one goods record together with its optional list of release (bill) entries, as plain
 * Serializable data with no behaviour. Every field is a String, including counts and weights, so
 * any parsing or validation happens outside these classes.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * bills is declared as ArrayList, which implements Serializable, so the whole record serializes.
 * It may be null, so readers must handle a missing list as well as an empty one.
 */
data class GoodsPostEntity(

        val product_name :String,
        val norms1 :String,
        val norms2 :String,
        val norms3 :String,
        val material :String,
        val production :String,

        // 计量方式
        val meterage_mode :String,
        // 管理方式
        val management :String,
        // 卡号
        val account_page_no:String,
        // 仓库ID
        val warehouse_sys_pk:String,

        /* 放货信息 */
        val bills :ArrayList<BillsEntity> ?

) :Serializable{

        /**
         * This class must be Serializable too, or serializing a parent with a non-empty bills list
         * fails. The first six fields are non-null, and the last four may be null.
         */
        data class BillsEntity(

                /* 放货时提单类别 */
                val out_way :String,

                /* 提货人 */
                val delivery_unit_name :String,

                /* 车数 */
                val pre_number :String,
                /* 提货量 */
                val pre_quantity :String,
                /* 限重 */
                val limit_weight :String,

                /* 联系电话  */
                val telphone :String,

                /* 回单PK  */
                val car_ship_number :String?,
                /* 提单PK  */
                val entity_pks :String?,
                /* 车辆ID  */
                val delivery_car_id :String?,
                /* 备注  */
                val bill_remark :String?
        ):Serializable

}
