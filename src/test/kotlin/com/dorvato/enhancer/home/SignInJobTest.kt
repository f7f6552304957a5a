/*
 * Follows Google sign-in from the user tab: the login popup's agreement links and checkbox, then
 * the sign-in screen's answer passed back to GoogleLoginActivity. It then checks what follows on
 * the server, in preferences and on the user tab. GoogleSignIn.testAccount decides whether the
 * sign-in screen returns an account, and the @After hook clears it so no test inherits another's
 * account.
 */
package com.dorvato.enhancer.home

import android.view.View
import android.widget.TextView
import com.dorvato.enhancer.JobTest
import com.dorvato.enhancer.R
import com.dorvato.enhancer.activity.GoogleLoginActivity
import com.dorvato.enhancer.activity.MainActivity
import com.dorvato.enhancer.activity.WebViewActivity
import com.dorvato.enhancer.http.HttpUrl
import com.dorvato.enhancer.utils.PreferenceUtil
import com.dorvato.enhancer.views.CustomLoginPop
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.SignInStandInActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInJobTest : JobTest() {

    @After
    fun noAccount() {
        GoogleSignIn.testAccount = null
    }

    /** Opens the user tab and taps its profile, which asks a logged-out user to log in. */
    private fun openLoginPop(main: MainActivity): CustomLoginPop {
        // The profile area appears only once the user tab is shown, so the test waits for it
        // before clicking to open the popup.
        main.findViewById<View>(R.id.tab_user_layout).performClick()
        waitFor("user tab") { main.findViewById<View>(R.id.user_info_layout) != null }
        main.findViewById<View>(R.id.user_info_layout).performClick()
        return main.popups<CustomLoginPop>().single()
    }

    /** Agrees, logs in, and lets GoogleLoginActivity get the sign-in screen's answer. */
    private fun signIn(main: MainActivity, pop: CustomLoginPop): GoogleLoginActivity {
        // The checkbox must be ticked first; without it, login only shows a toast, as the first
        // test checks.
        pop.findViewById<View>(R.id.agree_cb).performClick()
        pop.findViewById<View>(R.id.login_btn).performClick()
        assertTrue(main.popups<CustomLoginPop>().isEmpty())
        // GoogleLoginActivity is built from the intent MainActivity started. The sign-in request
        // it started for a result is then run as its own activity.
        val login = Robolectric.buildActivity(GoogleLoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val request = shadowOf(login).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SignInStandInActivity::class.java, request.intent).setup().get()
        // Feeding that activity's result code and intent back through receiveResult completes the
        // round trip; the wait ends when GoogleLoginActivity finishes.
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        waitFor("sign-in to end") { login.isFinishing }
        return login
    }

    private fun userName(main: MainActivity) = main.findViewById<TextView>(R.id.user_name_tv).text.toString()

    @Test
    fun signInThroughTheLoginPopStoresTheUserAndShowsItOnTheUserTab() {
        GoogleSignIn.testAccount = GoogleSignInAccount("g1", "id-token", "ann@example.com", "Ann", null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pop = openLoginPop(main)

        // Agreement links open their pages; without agreeing, login only asks for it.
        val pages = listOf(R.id.agreement_tv, R.id.privacy_tv).map {
            pop.findViewById<View>(it).performClick()
            // Each click records the class and "url" extra of the activity it started.
            shadowOf(main).nextStartedActivity.run { component?.className to getStringExtra("url") }
        }
        // The two links open WebViewActivity at the service and privacy agreement urls that
        // openServicePage and openPrivacyPage build.
        assertEquals(listOf(WebViewActivity::class.java.name to HttpUrl.AGREEMENT_URL + "service",
            WebViewActivity::class.java.name to HttpUrl.AGREEMENT_URL + "privacy"), pages)
        pop.findViewById<View>(R.id.login_btn).performClick()
        assertEquals(main.getString(R.string.read_and_selected_agreement), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(1, main.popups<CustomLoginPop>().size)

        signIn(main, pop)
        // Exactly one login call reaches the server, carrying the account's email as googleOpenId.
        val call = server.calls("app/auth/loginByGoogle").single()
        assertEquals("ann@example.com", call.params["googleOpenId"])
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast())
        assertTrue(PreferenceUtil.isLogin(app))
        // The stored token must belong to the signed-in user on the server, not merely exist.
        assertEquals("ann@example.com", server.userByToken(PreferenceUtil.getToken(app)!!)?.googleOpenId)
        assertEquals("Ann", PreferenceUtil.getUserInfo(app)?.nickName)
        waitFor("user on the user tab") { userName(main) == "Ann" }
    }

    @Test
    fun signInWithoutAnAccountFailsAndStaysLoggedOut() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn(main, openLoginPop(main))
        // With no account the sign-in fails before any server call, so nothing is stored and the
        // user tab keeps the not-logged-in label.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.login_error)))
        assertTrue(server.calls("app/auth/loginByGoogle").isEmpty())
        assertFalse(PreferenceUtil.isLogin(app))
        assertEquals(main.getString(R.string.not_login), userName(main))
    }
}
