/*
 * Covers sign-in, sign-out, the set of tabs, the version check and token renewal against the
 * IntranetServer stub. signInWith drives the sign-in dialog: it taps access, finds the dialog's
 * text field by walking the view tree with editText, types the e-mail and presses OK. Accounts are
 * checked through AccountManager with LoginHelper.ACCOUNT_TYPE. Tests that launch LoginActivity
 * directly first mark the tutorial done, so that the sign-in page is shown.
 */
package it.elnetro.intranet

import android.accounts.AccountManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.util.LoginHelper
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.activities.LoginActivity
import it.elnetro.intranet.views.activities.MainActivity
import it.elnetro.intranet.views.fragments.UpdateVersionFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SignInTest : AppTest() {

    /**
     * A getter, so every read queries AccountManager again.
     */
    private val accounts get() = AccountManager.get(app).getAccountsByType(LoginHelper.ACCOUNT_TYPE)

    /** Taps the access button of the sign-in screen and answers the sign-in page with the e-mail. */
    private fun signInWith(login: LoginActivity, email: String): View {
        val access = login.findViewById<View>(R.id.btn_access)!!
        waitUntil { access.isShown }
        click(access)
        // The access tap shows the sign-in dialog, which is then the latest shown dialog.
        val page = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's text field has no id, so it is found by searching the decor view.
        editText(page.window!!.decorView)!!.setText(email)
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return access
    }

    /**
     * Depth-first search: returns the view itself when it is an EditText, otherwise the first
     * EditText found among its children in order, and null for any other leaf.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    @Test
    fun `a known account signs in and reaches the main screen`() {
        // With the tutorial marked done, LoginActivity goes straight to sign-in.
        runBlocking { IntranetApplication.getPreferences().setTutorialDone(true) }
        val login = launch(LoginActivity::class.java)
        signInWith(login, ANNA)
        // Sign-in has finished once LoginActivity starts its next activity.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(listOf(ANNA), accounts.map { it.name })
        assertTrue(login.isFinishing)
        followTo(MainActivity::class.java)
    }

    @Test
    fun `an unknown account gets the server's reason and can try again`() {
        runBlocking { IntranetApplication.getPreferences().setTutorialDone(true) }
        val login = launch(LoginActivity::class.java)
        val access = signInWith(login, "nobody@elnetro.it")
        // The access button is enabled again once the failed attempt is over and the alert has
        // appeared.
        waitUntil { access.isEnabled }
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The alert shows the server's reason as it came back.
        assertEquals("Unauthorized", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(accounts.isEmpty())
        assertFalse(login.isFinishing)
    }

    @Test
    fun `signing out returns to sign-in, and signing in again works`() {
        openMain()
        LoginHelper.logout()
        // logout has already removed the account when it returns, as this check expects.
        assertTrue(accounts.isEmpty())
        val login = followTo(LoginActivity::class.java)
        signInWith(login, ANNA)
        waitUntil { accounts.isNotEmpty() && login.isFinishing }
    }

    @Test
    fun `the main screen shows the tabs that the permissions give, in order`() {
        // This user's permissions give three tabs.
        val main = openMain("giulia.verdi@elnetro.it", tabCount = 3)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)!!
        // Each title is read from the tab_title view of the tab's custom view.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_title)!!.text }
        assertEquals(listOf(R.string.tab_home, R.string.tab_address_book, R.string.tab_gallery).map { app.getString(it) }, titles)
    }

    @Test
    fun `an old app version opens the update screen`() {
        // The server now asks for at least version 2.0, so the app's version check fails.
        synchronized(IntranetServer.state) { IntranetServer.state.minimumVersion = "2.0" }
        signIn()
        val main = launch(MainActivity::class.java)
        // MainActivity finishes itself and hands over to the update screen.
        waitUntil { main.isFinishing }
        val update = followTo(DetailActivity::class.java)
        val fragment = update.supportFragmentManager.findFragmentById(R.id.container) as UpdateVersionFragment
        waitUntil { fragment.isResumed }
        val message = IntranetServer.state.updateMessage
        assertTrue(texts(update).toString(), texts(update).contains(message))
    }

    @Test
    fun `an expired token is renewed once, and a refused one is not retried`() {
        signIn()
        assertTrue(runBlocking { Repository.getInstance().getHome() }.isSuccessful)
        synchronized(IntranetServer.state) { IntranetServer.state.tokens.clear() }
        // The server has forgotten every token, yet the call succeeds, so the repository obtained
        // a new token and retried.
        assertTrue(runBlocking { Repository.getInstance().getHome() }.isSuccessful)

        AccountManager.get(app).setPassword(accounts.single(), "wrong")
        synchronized(IntranetServer.state) { IntranetServer.state.tokens.clear() }
        // With a wrong stored password the renewal is refused, and the call ends with 401 instead
        // of another retry.
        assertEquals(401, runBlocking { Repository.getInstance().getHome() }.code())
    }
}
