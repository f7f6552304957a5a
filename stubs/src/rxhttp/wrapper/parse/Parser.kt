// Replacement for the RxHttp library: only what this app calls. Turns an OkHttp response into T.
package rxhttp.wrapper.parse

import java.io.IOException
import okhttp3.Response

interface Parser<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}
