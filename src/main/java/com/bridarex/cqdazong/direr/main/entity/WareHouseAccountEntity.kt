/*
 * The outer class wraps a list of warehouse items; the nested account class stands alone,
 * unreferenced by it.
 */
package com.bridarex.cqdazong.direr.main.entity

data class WareHouseAccountEntity(
        val warehouses:ArrayList<WareHouseAccountItemEntity>
){
    data class WareHouseAccountItemEntity(
            val partyId:String,
            val warehouseId:String,
            val warehouseName:String
    )

    data class WareHouseAccounts(
            val accountId:String,//账户编号
            val warehousePartyId:String,//仓库id
            val wareHousePartyName:String,//仓库
            val cargoOwner:String,//货主
            val warehouseSysPk:String//仓库系统主键
    )
}
