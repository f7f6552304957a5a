// Stand-in for Play services' Task (com.google.android.gms.tasks): only what this app calls. Every
// task here is already complete, holding either its result or the exception it failed with.
package com.google.android.gms.tasks

class Task<TResult> internal constructor(private val result: TResult?, private val exception: Exception?) {

    /** Throws the failure as exceptionType when it is one, else wrapped in a RuntimeException. */
    @Suppress("UNCHECKED_CAST")
    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception)!!
            // Plain RuntimeException here, whereas Play services throws RuntimeExecutionException.
            throw RuntimeException(exception)
        }
        return result as TResult
    }

    companion object {
        internal fun <T> forResult(result: T): Task<T> = Task(result, null)

        internal fun <T> forException(exception: Exception): Task<T> = Task(null, exception)
    }
}
