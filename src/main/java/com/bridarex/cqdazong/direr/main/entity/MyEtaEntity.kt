/*
 * Holds overall in and out totals as Doubles, plus per-supplier and per-storage breakdown lists
 * whose quantities are Strings.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

data class MyEtaEntity(
    val inQunantity: Double,
    val outQunantity: Double,
    var steelInfos: ArrayList<SteelInfosEntity>,
    var storageInfos: ArrayList<StorageInfosEntity>,
){
    /**
     * One supplier's in and out quantities, stored as text.
     */
    data class SteelInfosEntity(
        val supplies: String,
        val inQunantity: String,
        val outQunantity: String,
    ):Serializable

    /**
     * One storage location, identified by storageId, with its quantities as text.
     */
    data class StorageInfosEntity(
        val storageId: String,
        val storageName: String,
        val inQuantity: String,
        val outQuantity: String,
    ):Serializable
}
