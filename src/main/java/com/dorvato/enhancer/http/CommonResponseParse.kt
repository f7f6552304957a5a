package com.dorvato.enhancer.http

import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.parse.TypeParser

@Parser(name = "Response")
class CommonResponseParse<T> : TypeParser<T> {

    constructor() : super()

    constructor(type: Type) : super(type)

    override fun onParse(response: Response): T {
        // Only the first type argument is used; the response must follow the shared
        // state/message/content envelope.
        //将响应的数据转换成HttpResponseBean对象
        return HttpParse.dealWithResponse(response, types[0])

    }
}
