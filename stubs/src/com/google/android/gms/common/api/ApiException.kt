// Stand-in for Play services' ApiException (com.google.android.gms.common.api): a failed call with
// its status code.
package com.google.android.gms.common.api

/**
 * Built from a bare code here, whereas Play services builds it from a Status.
 */
class ApiException(val statusCode: Int) : Exception("$statusCode: ")
