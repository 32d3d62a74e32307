/*
 * Serializable holder for one page of settlement confirmations; page, wrongCount and
 * unconfirmedCount default to 0 and items to an empty list.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * 结算确认单列表：分页信息、错误与未确认数量、当前页的确认单
 */
class FinishSaveEnity : Serializable {
    var page: Int = 0
    var total: Int? = null
    var totalPage: Int? = null
    var wrongCount: Int = 0
    var unconfirmedCount: Int = 0
    var items: List<FinishSaveItemEntity> = ArrayList()
}
