// Replacement for the RxHttp library: only what this app calls. Coroutine forms of a request:
// toAwait(parser).await() and toFlow(parser).
package rxhttp

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.CallAwait
import rxhttp.wrapper.coroutines.CallFlow
import rxhttp.wrapper.parse.Parser

/** The call is enqueued on OkHttp's threads and cancelled with the coroutine. */
fun <T> CallFactory.toAwait(parser: Parser<T>): CallAwait<T> = object : CallAwait<T> {
    override suspend fun await(): T = suspendCancellableCoroutine { cont ->
        val call = newCall()
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use { parser.onParse(it) }
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
                cont.resume(result)
            }
        })
    }
}

fun <T> CallFactory.toFlow(parser: Parser<T>): CallFlow<T> = CallFlow(flow { emit(toAwait(parser).await()) })
