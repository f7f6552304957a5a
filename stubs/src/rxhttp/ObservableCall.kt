// Replacement for the RxHttp library: only what this app calls. A request as an Observable: each
// subscription executes the call on Schedulers.io() (or on the subscribing thread after
// syncRequest()), emits the parsed result once, and cancels the call when disposed.
// Observable<T & Any>: RxJava's values are non-null while callers use ObservableCall<T> with any T.
package rxhttp

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.StreamParser

class ObservableCall<T>(
    private val callFactory: CallFactory,
    private val parser: Parser<T>
) : Observable<T & Any>() {
    private var sync = false
    private var mainProgress: ((Progress) -> Unit)? = null

    /** Runs the request on the thread that subscribes, which then blocks until it ends. */
    fun syncRequest(): ObservableCall<T> {
        sync = true
        return this
    }

    /** Download progress, delivered on the main thread while the subscription is live. */
    fun onMainProgress(progress: (Progress) -> Unit): ObservableCall<T> {
        mainProgress = progress
        return this
    }

    override fun subscribeActual(observer: Observer<in T & Any>) {
        // Set only when the subscriber disposes (not when the stream ends), so progress posted
        // before the result is still delivered.
        val disposed = AtomicBoolean(false)
        val source = create<T & Any> { emitter ->
            try {
                val call = callFactory.newCall()
                emitter.setCancellable { call.cancel() }
                val progress = mainProgress
                if (parser is StreamParser && progress != null) {
                    parser.progressCallback = { p ->
                        if (!disposed.get()) AndroidSchedulers.mainThread().scheduleDirect {
                            if (!disposed.get()) progress(p)
                        }
                    }
                }
                val result = call.execute().use { parser.onParse(it) }
                emitter.onNext(result!!)
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        (if (sync) source else source.subscribeOn(Schedulers.io()))
            .doOnDispose { disposed.set(true) }
            .subscribe(observer)
    }
}
