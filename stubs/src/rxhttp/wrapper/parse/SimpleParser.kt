// Replacement for the RxHttp library: only what this app calls. Parses the whole response body
// as JSON of the given type (no envelope).
package rxhttp.wrapper.parse

import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.utils.convert

class SimpleParser<T>(type: Type) : TypeParser<T>(type) {
    override fun onParse(response: Response): T = response.convert(types[0])
}
