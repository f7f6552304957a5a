// Stand-in for Play services' GoogleSignInOptions (com.google.android.gms.auth.api.signin): only
// what this app calls. The options decide whether the account returned carries an email and an ID
// token, as with the real sign-in.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(
    internal val requestEmail: Boolean,
    internal val serverClientId: String?
) {
    class Builder(options: GoogleSignInOptions) {
        private var requestEmail = options.requestEmail
        private var serverClientId = options.serverClientId

        fun requestEmail(): Builder {
            requestEmail = true
            return this
        }

        fun requestIdToken(serverClientId: String): Builder {
            this.serverClientId = serverClientId
            return this
        }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(requestEmail, serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, null)
    }
}
