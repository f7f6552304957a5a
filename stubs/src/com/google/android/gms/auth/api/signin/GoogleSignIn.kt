// Stand-in for Play services' GoogleSignIn (com.google.android.gms.auth.api.signin): only what this
// app calls. There is no Google account on this machine: sign-in returns no account (the task
// fails with ApiException 12501, sign-in cancelled) unless a test has set the test-only
// GoogleSignIn.testAccount; then sign-in returns that account (its email only if the options asked
// for it, its ID token only if they asked for one) and it becomes the last signed-in account,
// which signOut() clears.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private const val SIGN_IN_CANCELLED = 12501

    /** Test-only: the Google account the sign-in screen signs in with; null means none. */
    @JvmStatic
    var testAccount: GoogleSignInAccount? = null

    internal var lastSignedInAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(activity, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = lastSignedInAccount

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        if (data == null || !data.getBooleanExtra(SignInStandInActivity.EXTRA_SIGNED_IN, false)) {
            return Task.forException(ApiException(SIGN_IN_CANCELLED))
        }
        val account = GoogleSignInAccount(
            data.getStringExtra(SignInStandInActivity.EXTRA_ID),
            data.getStringExtra(SignInStandInActivity.EXTRA_ID_TOKEN),
            data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL),
            data.getStringExtra(SignInStandInActivity.EXTRA_DISPLAY_NAME),
            data.getStringExtra(SignInStandInActivity.EXTRA_PHOTO_URL)?.let { Uri.parse(it) }
        )
        lastSignedInAccount = account
        return Task.forResult(account)
    }
}
