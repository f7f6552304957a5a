// Replacement for the RxHttp library: only what this app calls. The request methods, including
// those rxhttp's annotation processor would generate for the app's @Parser classes: the method
// name is "toObservable" + the parser's name (CommonResponseParse "Response", also in a List
// form; WrapResponseParse "ListBean"; StringResponseParse "ResponseString").
package rxhttp

import com.dorvato.enhancer.http.CommonResponseParse
import com.dorvato.enhancer.http.ListBean
import com.dorvato.enhancer.http.StringResponseParse
import com.dorvato.enhancer.http.WrapResponseParse
import java.io.IOException
import java.lang.reflect.Type
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import rxhttp.wrapper.parse.StreamParser

abstract class BaseRxHttp : CallFactory {

    /** The whole body as JSON of the given type. */
    fun <T> toObservable(clazz: Class<T>): ObservableCall<T> = ObservableCall(this, SimpleParser(clazz))

    fun <T> toObservable(type: Type): ObservableCall<T> = ObservableCall(this, SimpleParser(type))

    fun <T> toObservableResponse(clazz: Class<T>): ObservableCall<T> = ObservableCall(this, wrapCommonResponseParse(clazz))

    fun <T> toObservableResponse(type: Type): ObservableCall<T> = ObservableCall(this, wrapCommonResponseParse(type))

    fun <T> toObservableResponseList(clazz: Class<T>): ObservableCall<List<T>> =
        ObservableCall(this, wrapCommonResponseParse(ParameterizedTypeImpl(List::class.java, clazz)))

    fun <T> toObservableListBean(clazz: Class<T>): ObservableCall<ListBean<T>> = ObservableCall(this, WrapResponseParse(clazz))

    fun <T> toObservableListBean(type: Type): ObservableCall<ListBean<T>> = ObservableCall(this, WrapResponseParse(type))

    fun toObservableResponseString(): ObservableCall<String> = ObservableCall(this, StringResponseParse())

    /** Writes the body to destPath and emits destPath; progress via ObservableCall.onMainProgress. */
    fun toDownloadObservable(destPath: String): ObservableCall<String> = ObservableCall(this, StreamParser(destPath))

    /** Blocking request on the calling thread, the whole body parsed as JSON of the given type. */
    @Throws(IOException::class)
    fun <T> executeClass(type: Type): T = newCall().execute().use { SimpleParser<T>(type).onParse(it) }

    companion object {
        @JvmStatic
        fun <T> wrapCommonResponseParse(type: Type): Parser<T> = CommonResponseParse(type)
    }
}
