// Replacement for the RxLife library (com.rxjava.rxlife): only what this app calls.
// lifeOnMain(owner/view) observes on the Android main thread and ends the subscription (disposing
// the request) when the LifecycleOwner reaches ON_DESTROY or the View is detached from its window,
// so nothing is delivered after that.
package com.rxjava.rxlife

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

fun <T : Any> Observable<T>.lifeOnMain(owner: LifecycleOwner): ObservableLife<T> = ObservableLife(this) { end ->
    val lifecycle = owner.lifecycle
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) end()
    }
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        end()
    } else {
        lifecycle.addObserver(observer)
    }
    val remove = { lifecycle.removeObserver(observer) }
    remove
}

fun <T : Any> Observable<T>.lifeOnMain(view: View): ObservableLife<T> = ObservableLife(this) { end ->
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            end()
        }
    }
    view.addOnAttachStateChangeListener(listener)
    val remove = { view.removeOnAttachStateChangeListener(listener) }
    remove
}

/**
 * bind sets the end-of-life hook, on the main thread, and returns how to remove it. Results are
 * observed on the main thread too, so none can arrive before the hook is set; it is removed when
 * the stream ends or is disposed.
 */
class ObservableLife<T : Any> internal constructor(
    private val upstream: Observable<T>,
    private val bind: (end: () -> Unit) -> () -> Unit
) {
    fun subscribe(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable {
        val end = Observable.create<Unit> { emitter ->
            val remove = bind { emitter.onNext(Unit) }
            emitter.setCancellable { remove() }
        }.subscribeOn(AndroidSchedulers.mainThread()) // Lifecycle observers are added on the main thread only
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .takeUntil(end)
            .subscribe(onNext, onError)
    }
}
