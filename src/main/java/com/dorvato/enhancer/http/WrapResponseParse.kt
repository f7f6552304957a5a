/*
 * Parses a response into a ListBean by handing it to HttpParse.
 */
package com.dorvato.enhancer.http

import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.parse.TypeParser

/**
 * json返回的是列表集合
 */
@Parser(name = "ListBean")
open class WrapResponseParse<T> : TypeParser<ListBean<T>> {
    constructor() : super()

    constructor(type: Type) : super(type)

    override fun onParse(response: Response): ListBean<T> {
        // Passes the parser's first type, types[0], along to HttpParse.
        return HttpParse.dealWithResponseWrap(response, types[0])
    }
}
