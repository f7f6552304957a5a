// Replacement for the RxHttp library: only what this app calls. Reads a response body as JSON of
// a given type.
package rxhttp.wrapper.utils

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.entity.ParameterizedTypeImpl

fun <T> Response.convert(type: Type): T {
    val json = (body ?: throw IOException("empty body")).string()
    return GsonUtil.fromJson(json, type)
}

/** rawType<types...>, e.g. convertTo(HttpResponseBean::class.java, String::class.java). */
fun <R> Response.convertTo(rawType: Class<R>, vararg types: Type): R =
    convert(if (types.isEmpty()) rawType else ParameterizedTypeImpl(rawType, *types))
