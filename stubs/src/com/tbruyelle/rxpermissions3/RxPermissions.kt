// Replacement for the RxPermissions library: only what this app calls.
package com.tbruyelle.rxpermissions3

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Observable

/**
 * Checks and asks for runtime permissions. [request] emits true at once if every permission is
 * already granted; otherwise it asks Android through a headless fragment and emits whether all
 * of them were granted.
 */
class RxPermissions(activity: FragmentActivity) {
    private val context: Context = activity
    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all { isGranted(it) }) {
            Observable.just(true)
        } else {
            permissionsFragment().request(arrayOf(*permissions))
        }
    }

    private fun permissionsFragment(): RxPermissionsFragment {
        (fragmentManager.findFragmentByTag(TAG) as? RxPermissionsFragment)?.let { return it }
        val fragment = RxPermissionsFragment()
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
