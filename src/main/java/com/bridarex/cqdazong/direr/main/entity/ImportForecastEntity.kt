package com.bridarex.cqdazong.direr.main.entity

/**
 * Description:入库预报的ITEM
 */
data class ImportForecastEntity(
        var XuHao: String = "",
        val tranship_no: String,
        var transport_way: String,
        val supplies: String,
        val norm_one: String,
        val norm_two: String,
        val norm_three: String,
        val material: String,
        val production_place: String,
        var plan_weight: String,
        val plan_number: String,
        val remark: String,
        val measure_way: String
)
