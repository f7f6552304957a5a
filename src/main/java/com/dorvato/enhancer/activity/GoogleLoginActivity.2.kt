package com.dorvato.enhancer.activity

import android.content.Context
import android.content.Intent

private const val LOGIN_PARAMS = "google_login"

/**
 * NEW_TASK lets this be started from a non-activity context such as the application context.
 */
fun loginGoogle(context: Context) {
    val intent = Intent(context, GoogleLoginActivity::class.java).apply {
        putExtra(LOGIN_PARAMS, true)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}

fun logoutGoogle(context: Context) {
    val intent = Intent(context, GoogleLoginActivity::class.java).apply {
        // False in the extra asks the activity to sign out instead of signing in.
        putExtra(LOGIN_PARAMS, false)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}
