package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * 去过预报数据实体类
 */
data class GoToForecastEntity(
    var XuHao: String = "",
    //计划到货时间
    val plan_arrive_time: String,
    //预计卸货时间
    val plan_unload_time: String,
    //发货时间
    val sendgoods_time: String,
    //起点站
    val start_station: String,
    //状态
    val status: String,
    //备注
    val remark: String,
    //货运预报主表Id
    val goodsforecast_id: String,
    //转运单号
    val tranship_no: String,
    //运输方式
    val transport_way: String,
    //预报方式
    val forecast_way: String,
    //客户
    val customer: String,
    //预报时间
    val forecast_time: String

) : Serializable
