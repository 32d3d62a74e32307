package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * 实力仓mysteel首页
 */
data class MySteelMainEntity(val totalQuantity:String, val steelInfos:ArrayList<SteelInfosEntity>, val storageInfos:ArrayList<StorageInfosEntity>):Serializable {
    // mysteel仓找钢
    data class SteelInfosEntity(val totalQuantity:String,val supplies:String):Serializable{
    }

    // mysteel仓库存
    data class StorageInfosEntity(val storageId:String,val storageName:String,val totalQuantity:String):Serializable{

    }
}
