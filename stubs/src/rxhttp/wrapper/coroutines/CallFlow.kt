// Replacement for the RxHttp library: only what this app calls. A request as a Flow emitting its
// parsed result once.
package rxhttp.wrapper.coroutines

import kotlinx.coroutines.flow.Flow

class CallFlow<T>(flow: Flow<T>) : Flow<T> by flow
