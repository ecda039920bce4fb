package it.elnetro.intranet

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import it.elnetro.intranet.adapters.AgendaAdapter
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.net.RetrofitInstance
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.util.LoginHelper
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.viewmodels.LoginViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.activities.MainActivity
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app under Robolectric against the intranet stand-in server, reset to its seed before
 * each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        const val ANNA = "anna.rossi@elnetro.it"

        init {
            // Spinners tell their listener of a selection as the framework does (after layout, and
            // only when it changes), not at once on every setSelection as Robolectric does by default.
            System.setProperty("robolectric.useRealSpinnerSelection", "true")
        }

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

    /** The activity as the system builds it again after a change such as a rotation. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T =
        controllers.remove(activity)!!.recreate().let { controllers[it.get()] = it; it.get() as T }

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

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The alert on screen, with its message. */
    fun alert(): AlertDialog = (ShadowDialog.getLatestDialog() as AlertDialog).also { check(it.isShowing) { "no alert" } }

    fun AlertDialog.message(): String = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Whether an alert with the message is on screen. */
    fun alertShows(message: String): Boolean =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.message() == message } == true

    /** Picks the day in the date picker on screen and confirms it. */
    fun pickDate(day: LocalDate) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** The activity's view with that id, which must be there. */
    fun <T : View> Activity.view(id: Int): T =
        findViewById<T>(id) ?: error("no ${resources.getResourceEntryName(id)} on the screen")

    fun Activity.text(id: Int): String = view<TextView>(id).text.toString()

    /** The bookings in the home agenda. */
    fun agenda(main: MainActivity): List<Booking> =
        (main.view<RecyclerView>(R.id.recyclerView_agenda).adapter as AgendaAdapter).currentList

    /** Taps the home agenda's row of the booking and opens the detail it starts. */
    fun openFromAgenda(main: MainActivity, bookingId: String): DetailActivity {
        waitUntil { agenda(main).any { it.bookingId == bookingId } }
        val position = agenda(main).indexOfFirst { it.bookingId == bookingId }
        val list = main.view<RecyclerView>(R.id.recyclerView_agenda)
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        click(list.findViewHolderForAdapterPosition(position)!!.itemView)
        return followTo(DetailActivity::class.java)
    }

    /** Lets a second pass, for screens that ignore a tap that comes too soon after another. */
    fun waitASecond() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Taps the row of the list that shows the text. */
    fun tapRow(list: RecyclerView, text: String) {
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
        waitUntil { row() != null }
        click(row()!!)
    }
}
