/*
 * Holds an organisation's basic bank account details plus a list of further accounts; both classes
 * are Serializable, so the whole object, nested list included, can be serialized together.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.ArrayList

data class BankAccountEntity(val orgName:String,
                             val basicBankName:String,
                             val basicAccountName:String,
                             val party_address:String,
                             val legal_name:String,
                             val basicBankNumber:String,
                             val bus_licence_no:String,
                             val bankList:ArrayList<BankListEntity>):Serializable {
    /**
     * XuHao is the only var, so it can be reassigned after construction; the last three fields
     * have no defaults and must always be given.
     */
    data class BankListEntity(var XuHao:String = "",
                              val bank_id:String = "",
                              val bank_name:String,
                              val bank_number:String,
                              val account_name:String):Serializable

}
