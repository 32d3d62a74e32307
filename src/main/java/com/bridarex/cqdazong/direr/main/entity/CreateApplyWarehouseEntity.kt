/*
 * Pairs a warehouse id with its name, serializable as one unit.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class CreateApplyWarehouseEntity(
    val warehouseId: String,
    val warehouseName: String,
) : Serializable
