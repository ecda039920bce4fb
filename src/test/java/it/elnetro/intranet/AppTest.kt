package it.elnetro.intranet

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import it.elnetro.intranet.net.RetrofitInstance
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.util.LoginHelper
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.viewmodels.LoginViewModel
import it.elnetro.intranet.views.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app under Robolectric against the intranet stand-in server, reset to its seed before
 * each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        const val ANNA = "anna.rossi@elnetro.it"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            IntranetServer.start()
        }
    }

    val app: IntranetApplication get() = RuntimeEnvironment.getApplication() as IntranetApplication

    @Before
    fun resetServer() {
        IntranetServer.reset()
        RetrofitInstance.clearToken()
    }

    /** The account that sign-in leaves behind, with the password the app derives. */
    fun signIn(username: String = ANNA, tutorialDone: Boolean = true) {
        val password = LoginViewModel(Repository.getInstance()).generatePassword(username)
        AccountManager.get(app).addAccountExplicitly(Account(username, LoginHelper.ACCOUNT_TYPE), password, null)
        runBlocking { IntranetApplication.getPreferences().setTutorialDone(tutorialDone) }
    }

    /** Runs the main looper until the condition holds, while the server answers on its own thread. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Signs in and opens the main screen once its tabs are there. */
    fun openMain(username: String = ANNA, tabCount: Int = 4): MainActivity {
        signIn(username)
        val main = launch(MainActivity::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)!!
        waitUntil { tabs.tabCount == tabCount }
        return main
    }

    /** Taps the view and lets the main looper run. */
    fun click(view: View) {
        check(view.isShown && view.isEnabled) { "cannot tap ${view.resources.getResourceEntryName(view.id)}" }
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    fun <T : Activity> launch(activity: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activity, intent).setup().also { controllers[it.get()] = it }.get()

    /** The user comes back to the activity from the screen that it opened. */
    fun comeBackTo(activity: Activity) {
        controllers.getValue(activity).pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the activity that the app started last, as the system would. */
    fun <T : Activity> followTo(activity: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        check(intent?.component?.className == activity.name) { "started ${intent?.component} instead of ${activity.name}" }
        return launch(activity, intent)
    }

    /** The texts that the user sees on the activity's screen, top to bottom. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The activity's view with that id, which must be there. */
    fun <T : View> Activity.view(id: Int): T =
        findViewById<T>(id) ?: error("no ${resources.getResourceEntryName(id)} on the screen")
}
