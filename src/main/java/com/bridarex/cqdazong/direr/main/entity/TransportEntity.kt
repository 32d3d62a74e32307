/*
 * Holds one page of in-transit material rows plus paging counters (page, total, page_size,
 * totalPage); the wrapper and every row are Serializable together.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 在途物料列表实体
 */
data class TransportEntity(
        val page: Int,
        val total: Int,
        val page_size: Int, val totalPage: Int,
        var items: ArrayList<TransportItemEntity>
                          ) : Serializable {
  /**
   * XuHao alone is mutable with an empty default, so it can be set after construction; all amounts
   * and times are strings.
   */
  data class TransportItemEntity(

          var XuHao: String = "",
          val material: String,
          val norm_one: String,
          val norm_three: String,
          val norm_two: String,
          val production_place: String,
          val supplies: String,
          val surplus_number: String,
          val surplus_weight: String,
          val tranship_no: String,
          val in_account_time: String,
          val account_time: String
                                ) : Serializable
}
