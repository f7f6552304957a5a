// Replacement for the RxHttp library: only what this app calls. A GET (get) or form POST
// (postForm) request with the fields given by add/addAll, sent through the OkHttpClient given to
// RxHttpPlugins.init. Relative urls resolve against the default domain, HttpUrl.baseUrl (the
// constant annotated @DefaultDomain), by standard URL resolution.
package rxhttp

import com.dorvato.enhancer.http.HttpUrl
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

open class RxHttp internal constructor(private val url: String) : BaseRxHttp() {
    protected val fields = LinkedHashMap<String, String>()

    fun add(key: String, value: String): RxHttp {
        fields[key] = value
        return this
    }

    fun addAll(map: Map<String, String>): RxHttp {
        fields.putAll(map)
        return this
    }

    protected fun resolveUrl(): okhttp3.HttpUrl =
        HttpUrl.baseUrl.toHttpUrl().resolve(url) ?: throw IllegalArgumentException("invalid url: $url")

    /** GET: the fields go in the query. */
    protected open fun buildRequest(): Request {
        val builder = resolveUrl().newBuilder()
        fields.forEach { (key, value) -> builder.addQueryParameter(key, value) }
        return Request.Builder().url(builder.build()).get().build()
    }

    override fun newCall(): Call = RxHttpPlugins.getOkHttpClient().newCall(buildRequest())

    companion object {
        @JvmStatic
        fun get(url: String): RxHttp = RxHttp(url)

        @JvmStatic
        fun postForm(url: String): RxHttpFormParam = RxHttpFormParam(url)
    }
}

/** POST: the fields go in a form body. */
class RxHttpFormParam internal constructor(url: String) : RxHttp(url) {
    override fun buildRequest(): Request {
        val body = FormBody.Builder()
        fields.forEach { (key, value) -> body.add(key, value) }
        return Request.Builder().url(resolveUrl()).post(body.build()).build()
    }
}
