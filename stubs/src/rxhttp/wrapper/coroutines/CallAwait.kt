// Replacement for the RxHttp library: only what this app calls. A request awaited in a coroutine.
package rxhttp.wrapper.coroutines

interface CallAwait<T> {
    suspend fun await(): T
}
