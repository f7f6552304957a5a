// Replacement for the RxHttp library: only what this app calls. Writes the response body to a
// file and yields its path; reports progress to progressCallback when set.
package rxhttp.wrapper.parse

import java.io.File
import java.io.IOException
import okhttp3.Response
import rxhttp.wrapper.entity.Progress

/**
 * Copies a successful response body to destPath and returns that path; progress fires per new
 * whole percent, only when content length is positive.
 */
class StreamParser(private val destPath: String) : Parser<String> {
    var progressCallback: ((Progress) -> Unit)? = null

    override fun onParse(response: Response): String {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
        val body = response.body ?: throw IOException("empty body")
        val total = body.contentLength()
        val file = File(destPath)
        file.parentFile?.mkdirs()
        var current = 0L
        var lastPercent = -1
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n == -1) break
                    output.write(buffer, 0, n)
                    current += n
                    if (total > 0) {
                        val percent = (current * 100 / total).toInt()
                        if (percent != lastPercent) {
                            lastPercent = percent
                            progressCallback?.invoke(Progress(percent, current, total))
                        }
                    }
                }
            }
        }
        return destPath
    }
}
