/*
 * Collects key-value pairs for a url. add overwrites a key that is already present and returns the
 * same instance, so calls can be chained before param is read.
 */
package com.dorvato.enhancer.http

import android.content.Context
import com.dorvato.enhancer.utils.StringUtil

/**
 * 请求参数：url 和业务参数；param 是加密后的 "v" 参数，每次读取时按当前业务参数生成
 */
class HttpParams(private val context: Context, val url: String = "") {
    private val params = HashMap<String, String>()

    val param: MutableMap<String, String>
        get() = StringUtil.getAesEncodeStr(context, params, url)

    fun add(key: String, value: String): HttpParams {
        params[key] = value
        return this
    }
}
