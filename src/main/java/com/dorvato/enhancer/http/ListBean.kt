/*
 * Carries one page of a paged server list with its counters.
 */
package com.dorvato.enhancer.http

/**
 * 分页列表数据
 */
data class ListBean<T>(
    /**
     * 总条数
     */
    var totalRow: Int?,
    var pageNumber: Int?,
    var lastPage: Boolean?,
    var firstPage: Boolean?,
    var totalPage: Int?,
    var pageSize: Int?,
    var list: List<T>?
) {
    /**
     * The defaults describe an empty first page with a null list.
     */
    constructor() : this(0, 0, false, true, 0, 0, null)
}
