/*
 * Wraps a list of detail rows, each holding place, material, in and out weights, and norm as
 * strings.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Rows are Serializable too, because serializing the list requires it.
 */
data class MyEtaDtailsEntity(val details: ArrayList<MyEtaItemDtailsEntity>) : Serializable {

    //产地 货物名称     入库量  出库量  规格
    data class MyEtaItemDtailsEntity(

            val production_place: String,
            val material: String,
            val insum_weight: String,
            val outsum_weight: String,
            val norm: String
    ) : Serializable
}
