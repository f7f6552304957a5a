/*
 * Checks a first start with no user logged in. The welcome screen starts MainActivity and
 * finishes. MainActivity, started with that intent, reaches the server's device refresh and shows
 * the home tab.
 */
package com.dorvato.enhancer

import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.WelcomeActivity
import com.dorvato.enhancer.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest : JobTest() {
    @Test
    fun loggedOutStartOpensMainActivityOnTheHomeTab() {
        assertTrue(app is MyApplication)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The intent the welcome screen started, reused below to build MainActivity as the app
        // would.
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(welcome.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waiting on the refresh call lets the startup requests settle before the tabs are
        // checked.
        waitFor("device refresh") { server.calls("app/device/refresh").isNotEmpty() }
        assertTrue(main.supportFragmentManager.fragments.single { it.isVisible } is HomeFragment)
        assertTrue(main.findViewById<android.view.View>(R.id.tab_home_iv).isSelected)
        assertFalse(main.findViewById<android.view.View>(R.id.tab_user_iv).isSelected)
    }
}
