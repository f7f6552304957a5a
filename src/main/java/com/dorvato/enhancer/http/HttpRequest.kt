/*
 * Wraps RxHttp form POSTs so screens can send a request and get a parsed result back through two
 * callbacks. Most methods either build an HttpParams from a context and URL or take a ready one.
 * They add its param map to a form POST and choose a parser for the response: a single T, a List
 * of T, a ListBean of T or a plain String. They then bind the stream to an activity or view with
 * lifeOnMain and subscribe. A successful result goes to successCallback, and any failure in the
 * request or in parsing goes to failCallback.
 */
package com.dorvato.enhancer.http

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.rxjava.rxlife.lifeOnMain
import rxhttp.RxHttp
import rxhttp.RxHttpFormParam

/**
 * Holds no state, and each method that subscribes starts its own independent request, so the
 * methods can be called in any order.
 */
object HttpRequest {
    /**
     * Returns the bare form builder with no HttpParams added, so the caller must add the
     * parameters and start the request itself.
     */
    fun postForm(url: String): RxHttpFormParam = RxHttp.postForm(url)

    /**
     * The params are built by block, then sent as the encrypted form of HttpParams.
     */
    fun postForm(ctx: Context, url: String, block: HttpParams.() -> Unit): RxHttp =
        RxHttp.postForm(url).addAll(HttpParams(ctx, url).apply(block).param)

    /**
     * The methods are inline with reified T so that T::class.java can be passed to the parser at
     * runtime, and the callbacks are noinline because the subscribe lambdas capture them. This
     * overload builds HttpParams from the activity alone, without the URL.
     */
    inline fun <reified T> postListBean(
        act: FragmentActivity,
        url: String,
        noinline successCallback: (List<T>) -> Unit,
        noinline failCallback: (Throwable) -> Unit
    ) {
        // lifeOnMain delivers results on the main thread and disposes the subscription when the
        // activity's lifecycle ends, so neither callback runs after that point.
        RxHttp.postForm(url)
            .addAll(HttpParams(act).param)
            .toObservableResponseList(T::class.java)
            .lifeOnMain(act)
            .subscribe(
                { successCallback.invoke(it) },
                {
                    failCallback.invoke(it)
                }
            )
    }

    inline fun <reified T> postBean(
        view: View,
        url: String,
        noinline successCallback: (T) -> Unit,
        noinline failCallback: (Throwable) -> Unit
    ) {
        RxHttp.postForm(url)
            .addAll(HttpParams(view.context, url).param)
            .toObservableResponse(T::class.java)
            .lifeOnMain(view)
            .subscribe(
                { successCallback.invoke(it) },
                { failCallback.invoke(it) }
            )
    }

    inline fun <reified T> postBean(
        view: View,
        ps: HttpParams,
        noinline successCallback: (T) -> Unit,
        noinline failCallback: (Throwable) -> Unit
    ) {
        // The request is sent to ps.url, so it always goes to the same URL the params were built
        // with.
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .toObservableResponse(T::class.java)
            .lifeOnMain(view)
            .subscribe(
                { successCallback.invoke(it) },
                { failCallback.invoke(it) }
            )
    }

    inline fun <reified T> postBean(
        act: FragmentActivity,
        ps: HttpParams,
        noinline successCallback: (T) -> Unit,
        noinline failCallback: (Throwable) -> Unit
    ) {
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .toObservableResponse(T::class.java)
            .lifeOnMain(act)
            .subscribe(
                { successCallback.invoke(it) },
                { failCallback.invoke(it) }
            )
    }

    inline fun <reified T> postListBean(
        view: View,
        ps: HttpParams,
        noinline successCallback: (List<T>) -> Unit,
        noinline failCallback: (Throwable) -> Unit
    ) {
        // The list is parsed element by element as T.
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .toObservableResponseList(T::class.java)
            .lifeOnMain(view)
            .subscribe(
                { successCallback.invoke(it) },
                { failCallback.invoke(it) }
            )
    }

    fun postString(
        act: Context,
        url: String
    ) {
        // Both handlers are empty, so the response and any error are dropped, and without
        // lifeOnMain this subscription is bound to no lifecycle.
        RxHttp.postForm(url)
            .addAll(HttpParams(act, url).param)
            .toObservableResponseString()
            .subscribe(
                { },
                { }
            )
    }

    inline fun <reified T> postWrapBean(
        act: FragmentActivity,
        ps: HttpParams,
        noinline successCallback: (ListBean<T>) -> Unit,
        noinline failCallback: (Throwable) -> Unit
    ) {
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .toObservableListBean(T::class.java)
            .lifeOnMain(act)
            .subscribe(
                { successCallback.invoke(it) },
                {
                    failCallback.invoke(it)
                }
            )
    }

    fun postString(
        act: FragmentActivity,
        ps: HttpParams,
        successCallback: (String) -> Unit,
        failCallback: (Throwable) -> Unit
    ) {
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .toObservableResponseString()
            .lifeOnMain(act)
            .subscribe(
                { successCallback.invoke(it) },
                {
                    failCallback.invoke(it)
                }
            )
    }

    fun postString(
        act: FragmentActivity,
        url: String,
        successCallback: (String) -> Unit,
        failCallback: (Throwable) -> Unit
    ) {
        // HttpParams is built here so the caller only has to supply the URL, and the request then
        // reads that URL back from ps.
        val ps = HttpParams(act, url)
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .toObservableResponseString()
            .lifeOnMain(act)
            .subscribe(
                { successCallback.invoke(it) },
                {
                    failCallback.invoke(it)
                }
            )

    }

    inline fun <reified T> postBean(
        act: FragmentActivity,
        url: String,
        noinline successCallback: (T) -> Unit,
        noinline failCallback: (Throwable) -> Unit
    ) {
        val ps = HttpParams(act, url)
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .toObservableResponse(T::class.java)
            .lifeOnMain(act)
            .subscribe(
                { successCallback.invoke(it) },
                {
                    failCallback.invoke(it)
                }
            )
    }

    inline fun <reified T> postBean(
        ps: HttpParams,
        noinline successCallback: (T) -> Unit,
        noinline failCallback: (Throwable) -> Unit
    ) {
        // Without lifeOnMain, no activity or view owns this request, so it runs until it completes
        // or fails, even after the screen that started it is gone.
        RxHttp.postForm(ps.url)
            .addAll(ps.param)
            .toObservableResponse(T::class.java)
            .subscribe(
                { successCallback.invoke(it) },
                {
                    failCallback.invoke(it)
                }
            )
    }

}
