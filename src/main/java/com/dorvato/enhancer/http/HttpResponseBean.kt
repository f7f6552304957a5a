package com.dorvato.enhancer.http

/**
 * 网络请求响应体
 */
data class HttpResponseBean(
    /**
     * 状态
     */
    var state: Int? = 0,
    /**
     * 提示字符串
     */
    var message: String? = "",
    /**
     * 内容
     */
    var content: String? = ""
)
