// Stand-in for Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin): the
// signed-in Google account. Tests build one for GoogleSignIn.testAccount.
package com.google.android.gms.auth.api.signin

import android.net.Uri

class GoogleSignInAccount(
    val id: String?,
    val idToken: String?,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?
)
