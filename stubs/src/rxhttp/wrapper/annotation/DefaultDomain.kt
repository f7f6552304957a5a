// Replacement for the RxHttp library: only what this app calls. Marks the constant that relative
// request urls resolve against (rxhttp.RxHttp reads HttpUrl.baseUrl, the constant carrying it).
package rxhttp.wrapper.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDomain
