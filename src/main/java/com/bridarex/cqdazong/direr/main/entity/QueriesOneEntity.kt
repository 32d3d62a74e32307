/*
 * Wraps the warehouse list in items; each nested item pairs a non-null partyId with an id.
 */
package com.bridarex.cqdazong.direr.main.entity

/**
 * 自己的仓库列表（银行库存查询用）：每项为仓库的 partyId 和编号 id
 */
data class QueriesOneEntity(
        val items: ArrayList<QueriesOneItemEntity>
) {
    data class QueriesOneItemEntity(
            val partyId: String,
            val id: String
    )
}
