// Replacement for the RxHttp library: only what this app calls. JSON to and from objects via Gson.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
