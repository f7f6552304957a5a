/*
 * Turns a response body into a plain String through HttpParse.
 */
package com.dorvato.enhancer.http

import okhttp3.Response
import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.parse.TypeParser

/**
 * Registers this parser with RxHttp under the name ResponseString.
 */
@Parser(name = "ResponseString")
open class StringResponseParse : TypeParser<String>(String::class.java) {
    override fun onParse(response: Response): String {
        return HttpParse.dealWithStringResponse(response)
    }
}
