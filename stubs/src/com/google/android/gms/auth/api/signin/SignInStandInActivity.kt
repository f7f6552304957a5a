// Stand-in for the Google sign-in screen that GoogleSignInClient.signInIntent opens (Play services
// shows the account picker there). It finishes at once: RESULT_OK with GoogleSignIn.testAccount in
// its extras when a test has set one, else RESULT_CANCELED with no account.
// The app's manifest must declare it.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class SignInStandInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = GoogleSignIn.testAccount
        if (account == null) {
            setResult(RESULT_CANCELED, Intent())
        } else {
            val data = Intent()
                .putExtra(EXTRA_SIGNED_IN, true)
                .putExtra(EXTRA_ID, account.id)
                .putExtra(EXTRA_DISPLAY_NAME, account.displayName)
                .putExtra(EXTRA_PHOTO_URL, account.photoUrl?.toString())
            if (intent.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
                data.putExtra(EXTRA_EMAIL, account.email)
            }
            if (intent.getStringExtra(EXTRA_SERVER_CLIENT_ID) != null) {
                data.putExtra(EXTRA_ID_TOKEN, account.idToken)
            }
            setResult(RESULT_OK, data)
        }
        finish()
    }

    companion object {
        internal const val EXTRA_REQUEST_EMAIL = "request_email"
        internal const val EXTRA_SERVER_CLIENT_ID = "server_client_id"
        internal const val EXTRA_SIGNED_IN = "signed_in"
        internal const val EXTRA_ID = "id"
        internal const val EXTRA_ID_TOKEN = "id_token"
        internal const val EXTRA_EMAIL = "email"
        internal const val EXTRA_DISPLAY_NAME = "display_name"
        internal const val EXTRA_PHOTO_URL = "photo_url"
    }
}
