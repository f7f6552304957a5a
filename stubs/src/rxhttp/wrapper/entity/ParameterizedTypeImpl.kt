// Replacement for the RxHttp library: only what this app calls. A generic type such as
// ListBean<Item> built at runtime, for Gson.
package rxhttp.wrapper.entity

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val rawType: Type, vararg actualTypeArguments: Type) : ParameterizedType {
    private val typeArguments: Array<Type> = arrayOf(*actualTypeArguments)

    override fun getRawType(): Type = rawType

    override fun getActualTypeArguments(): Array<Type> = typeArguments.clone()

    override fun getOwnerType(): Type? = null
}
