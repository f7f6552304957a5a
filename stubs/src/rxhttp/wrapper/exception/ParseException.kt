// Replacement for the RxHttp library: only what this app calls. A response the parser rejects,
// with the error code the parser gives.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

/**
 * This stub ignores the response argument, while RxHttp's ParseException keeps the request method,
 * url and headers from it.
 */
class ParseException(val errorCode: String, message: String?, response: Response?) : IOException(message)
