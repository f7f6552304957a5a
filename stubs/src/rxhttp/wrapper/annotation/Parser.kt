// Replacement for the RxHttp library: only what this app calls. Marks a response parser; the
// request method for it is named "toObservable" + name (written out in rxhttp.BaseRxHttp).
package rxhttp.wrapper.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Parser(val name: String)
