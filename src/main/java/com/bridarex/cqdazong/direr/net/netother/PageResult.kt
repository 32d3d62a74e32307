/*
 * Holds one paged list reply: a Page descriptor plus the items of type T, and either may be null.
 */
package com.bridarex.cqdazong.direr.net.netother

import com.bridarex.cqdazong.direr.main.entity.Page

import java.io.Serializable

/**
 * Description:查找列表响应
 *
 */
class PageResult<T> : Serializable {

    var page: Page? = null
    var list: List<T>? = null

    override fun toString(): String {
        return "PageResult(page=$page, list=$list)"
    }
}
