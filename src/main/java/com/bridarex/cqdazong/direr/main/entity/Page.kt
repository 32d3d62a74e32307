package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/*
用于存放页面相关信息的管理器
 */
class Page : Serializable {
    private var pageSize: Int? = null // 每页显示多少条
    // Kotlin callers read it as a property; getTotalRecord below stays for the others
    @get:JvmName("totalRecordValue") @set:JvmName("totalRecordValue")
    var totalRecord: Int = 0 // 总记录数
    var totalPage: Int? = null // 总页数
    private var currentPage: Int? = null // 当前页

    /**
     * Each getter but getTotalRecord throws NullPointerException until its setter has run.
     */
    fun getPageSize(): Int {
        return pageSize!!
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun getTotalRecord(): Int {
        return totalRecord
    }

    /**
     * Call setPageSize first, because a null pageSize throws NullPointerException and zero throws
     * ArithmeticException. Rounds up, e.g. 45 records at 10 per page gives 5 pages, 40 gives 4 and
     * 0 gives 0.
     */
    fun setTotalRecord(totalRecord: Int) {
        this.totalRecord = totalRecord
        // 在设置总记录数前，先要设置每页显示的记录数
        totalPage = if (totalRecord % pageSize!! == 0)
            totalRecord / pageSize!!
        else
            totalRecord / pageSize!! + 1
    }

    fun getCurrentPage(): Int {
        return currentPage!!
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    @Override
    override fun toString(): String {
        return "Page(pageSize=$pageSize, totalRecord=$totalRecord, totalPage=$totalPage, currentPage=$currentPage)"
    }
}
