/*
 * Reified extension functions that turn a Kotlin type argument into a reflective Type with
 * typeOf<T>().javaType and pass it to the matching non-reified overload on BaseRxHttp or
 * CallFactory. Because typeOf keeps generic arguments, nested types such as List<T> still reach
 * the parser intact. The await and flow variants differ only in how results are delivered; each
 * picks its parser the same way.
 */
package rxhttp

import com.dorvato.enhancer.http.ListBean
import com.dorvato.enhancer.http.StringResponseParse
import com.dorvato.enhancer.http.WrapResponseParse

import java.io.IOException

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.CallAwait
import rxhttp.wrapper.coroutines.CallFlow

/**
 * Declares the IOException the underlying executeClass call can throw.
 */
@Throws(IOException::class)
inline fun <reified T> BaseRxHttp.executeClass(): T = executeClass(typeOf<T>().javaType)

inline fun <reified T> BaseRxHttp.toObservable(): ObservableCall<T> = toObservable(typeOf<T>().javaType)

inline fun <reified T> BaseRxHttp.toObservableResponse(): ObservableCall<T> = toObservableResponse(typeOf<T>().javaType)

inline fun <reified T> BaseRxHttp.toObservableListBean(): ObservableCall<ListBean<T>> = toObservableListBean(typeOf<T>().javaType)

/**
 * The wrapped response is unwrapped to T by the shared common parser, the same one toFlowResponse
 * uses.
 */
inline fun <reified T> CallFactory.toAwaitResponse(): CallAwait<T> = toAwait(BaseRxHttp.wrapCommonResponseParse(typeOf<T>().javaType))

fun CallFactory.toAwaitResponseString(): CallAwait<String> = toAwait(StringResponseParse())

/**
 * Only the element type T goes to WrapResponseParse, yet the result is typed as ListBean<T>.
 */
inline fun <reified T> CallFactory.toAwaitListBean(): CallAwait<ListBean<T>> = toAwait(WrapResponseParse(typeOf<T>().javaType))

inline fun <reified T> CallFactory.toFlowResponse(): CallFlow<T> = toFlow(BaseRxHttp.wrapCommonResponseParse(typeOf<T>().javaType))

fun CallFactory.toFlowResponseString(): CallFlow<String> = toFlow(StringResponseParse())

inline fun <reified T> CallFactory.toFlowListBean(): CallFlow<ListBean<T>> = toFlow(WrapResponseParse(typeOf<T>().javaType))

//自定义类型回调
@Throws(IOException::class)
inline fun <reified T> BaseRxHttp.executeList(): List<T> = executeClass(typeOf<List<T>>().javaType)

//自定义类型回调
inline fun <reified T> BaseRxHttp.toObservableList(): ObservableCall<List<T>> = toObservable(typeOf<List<T>>().javaType)
