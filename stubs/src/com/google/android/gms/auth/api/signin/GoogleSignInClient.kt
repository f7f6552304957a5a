// Stand-in for Play services' GoogleSignInClient (com.google.android.gms.auth.api.signin): only
// what this app calls. The sign-in intent opens SignInStandInActivity, which answers at once.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task

class GoogleSignInClient internal constructor(
    private val context: Context,
    private val options: GoogleSignInOptions
) {
    val signInIntent: Intent
        get() = Intent(context, SignInStandInActivity::class.java)
            .putExtra(SignInStandInActivity.EXTRA_REQUEST_EMAIL, options.requestEmail)
            .putExtra(SignInStandInActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId)

    /**
     * Completes at once here, whereas Play services' sign-out task finishes later.
     */
    fun signOut(): Task<Void?> {
        GoogleSignIn.lastSignedInAccount = null
        return Task.forResult(null)
    }
}
