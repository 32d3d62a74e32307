package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * 预报详情实体类
 */
data class ForecastDetailsEntity(
    var XuHao: String = "",
    //备注
    val remark: String,
    //规格1
    val norm_one: String,
    //计划重量
    val plan_weight: String,
    //物料名称
    val material: String,
    //已入账数
    val in_account_number: String,
    //规格3
    val norm_three: String,
    //计划件数
    val plan_number: String,
    //包号
    val bale_no: String,
    //已入账总重量
    val in_account_weight: String,
    //货运预报详情Id
    val goodsforecast_detail_id: String,
    //规格2
    val norm_two: String,
    //产地
    val production_place: String,
    //货源
    val supplies: String,
    //计重方式
    val measure_way: String
): Serializable
