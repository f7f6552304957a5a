// Replacement for the RxHttp library: only what this app calls. Makes the OkHttp call of a request.
package rxhttp.wrapper

import okhttp3.Call

interface CallFactory {
    fun newCall(): Call
}
