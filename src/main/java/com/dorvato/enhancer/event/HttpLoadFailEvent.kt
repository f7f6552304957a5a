package com.dorvato.enhancer.event

/**
 * desc 网络请求失败事件
 */
data class HttpLoadFailEvent(
    var code: Int,
    var msg: String = ""
)
