/*
 * Holds versioned lookup data as groups of entries. Each group has a name and a list of entries
 * with code, mnemonic and name. Every level is Serializable, so the whole tree can be serialized.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class QueriesBaseDataEntity(
    val version: String,
    var baseTypes: ArrayList<QueriesBaseTypesEntity>
) : Serializable {

    data class QueriesBaseTypesEntity(
        val types: ArrayList<QueriesTypesList>,
        val typeName: String
    ) : Serializable {
    }

    data class QueriesTypesList(
        val code: String,
        val mnemonic: String,
        val name: String
    ) : Serializable {
    }
}
