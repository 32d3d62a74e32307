/*
 * Holds a list of storage records, each wrapped in an item whose storage can be reassigned. Every
 * level is Serializable, so the whole list serializes.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class SteelColumnarEntity(
    var storageInfos: ArrayList<SteelColumnarItemEntity>

) : Serializable {


    data class SteelColumnarItemEntity(
        var storage: StorageEntity
    ) : Serializable {

    }

    data class StorageEntity(
        val storageId: String,
        val storageName: String,
        val totalQuantity: String
    ) : Serializable {
    }
}
