// Replacement for the RxHttp library: only what this app calls. Holds the OkHttpClient every
// request goes through (set by MyApplication).
package rxhttp

import okhttp3.OkHttpClient

object RxHttpPlugins {
    private lateinit var okClient: OkHttpClient

    @JvmStatic
    fun init(client: OkHttpClient) {
        okClient = client
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = okClient
}
