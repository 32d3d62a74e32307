/*
 * Holds a stock list as a mutable list of per-supply rows, each Serializable along with the
 * wrapper.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * 库存列表实体
 */
data class SteelPieEntity(
        var steelInfos: ArrayList<SteelPieItemEntity>
                         ): Serializable {
  /**
   * Quantities stay strings, so any arithmetic must parse them first.
   */
  data class SteelPieItemEntity(
          val totalQuantity: String,
          val supplies: String
                               ) : Serializable
}
