// Replacement for the RxHttp library: only what this app calls. Download progress: percent done
// (0-100) and bytes written so far of the total.
package rxhttp.wrapper.entity

class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
