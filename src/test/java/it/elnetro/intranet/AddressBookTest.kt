/*
 * Drives the Address book tab of MainActivity under Robolectric against IntranetServer, which
 * AppTest resets before each test. The helpers sign in as Anna, open tab 1 once its first ten rows
 * load, and reach a row by scrolling its adapter position into view. The tests cover paging and
 * search, and a colleague's profile with its dial and e-mail intents. They also cover the smile
 * form's send rules, a refused smile, a draft kept across rotation, the missing icon for
 * colleagues already smiled at, and opening a received smile from a notification.
 */
package it.elnetro.intranet

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import it.elnetro.intranet.adapters.ListUserAdapter
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.stub.Smile
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.activities.MainActivity
import java.time.LocalDateTime
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class AddressBookTest : AppTest() {

    /**
     * Read from the server state on each access, so it always reflects the state after that test's
     * reset.
     */
    private val marco get() = IntranetServer.state.user("2")!!

    /** Signs in as Anna and opens the Address book tab once its first page shows. */
    private fun openAddressBook(): ActivityController<MainActivity> {
        signIn()
        // Built directly rather than with launch, so this controller is not in AppTest's map.
        // Tests that need it for pause and resume use the returned one.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = main.get().view<TabLayout>(R.id.tabs)
        waitUntil { tabs.tabCount == 4 }
        tabs.getTabAt(1)!!.select()
        // Ten rows is one page; waiting for them makes sure the tab's first load has finished.
        waitUntil { list(main.get()).adapter!!.itemCount == 10 }
        return main
    }

    private fun list(main: Activity) = main.view<RecyclerView>(R.id.recyclerView_address_book)

    /** The row of the colleague with that full name, scrolled into view. */
    private fun row(main: Activity, name: String): View {
        val list = list(main)
        val position = (list.adapter as ListUserAdapter).currentList.indexOfFirst { "${it.userName} ${it.userSurname}" == name }
        list.scrollToPosition(position)
        // A view holder exists only after layout, which runs when waitUntil idles the main looper.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun smileIcon(main: Activity, name: String) = row(main, name).findViewById<ImageView>(R.id.imageView_icon)!!

    /** Taps the row's smile icon and returns the smile form that opens. */
    private fun openSmileForm(main: Activity, name: String): DetailActivity {
        click(smileIcon(main, name))
        // The tap only starts an intent; followTo builds the DetailActivity it names.
        return followTo(DetailActivity::class.java)
    }

    @Test
    fun `the address book lists colleagues with name, role and smile icon, ten at a time as I scroll`() {
        val main = openAddressBook().get()
        val first = row(main, marco.fullName)
        assertEquals(marco.role, first.findViewById<TextView>(R.id.user_role)!!.text.toString())
        waitUntil { first.findViewById<ImageView>(R.id.user_photo)!!.drawable != null }
        // A ColorDrawable here means no icon, as the later tests check. The wait ends once a real
        // image has replaced it.
        waitUntil { smileIcon(main, marco.fullName).drawable?.let { it !is ColorDrawable } == true }
        // Scrolling to the tenth row makes the list fetch the next page, which brings the total to
        // 12 with the seed data.
        list(main).scrollToPosition(9)
        waitUntil { list(main).adapter!!.itemCount == 12 }
        row(main, "Giulia Verdi")
    }

    @Test
    fun `search runs on Done and clear brings the whole list back`() {
        val main = openAddressBook().get()
        val search = main.view<EditText>(R.id.editText_search)
        search.setText("FER")
        // The search starts on the Done action of the keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The upper-case query still finds Luca Ferrari, who is then the only row.
        waitUntil { list(main).adapter!!.itemCount == 1 }
        row(main, "Luca Ferrari")
        click(main.view(R.id.btn_clear_search))
        waitUntil { list(main).adapter!!.itemCount == 10 }
        assertEquals("", search.text.toString())
    }

    @Test
    fun `a colleague's row opens the profile with call, e-mail and smile`() {
        val main = openAddressBook().get()
        click(row(main, marco.fullName))
        val profile = followTo(DetailActivity::class.java)
        waitUntil { texts(profile).contains(marco.fullName) }
        assertTrue(texts(profile).containsAll(listOf(marco.role, marco.email, marco.phone, marco.deviation)))
        // The sign-out text is absent because this is a colleague's profile, not Anna's own.
        assertFalse(texts(profile).contains(app.getString(R.string.sign_out)))
        click(profile.view(R.id.btn_call))
        // The started intent carries the dial intent in EXTRA_INTENT, so the inner intent is the
        // one checked.
        val dial = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:${marco.phone}"), dial.data)
        click(profile.view(R.id.btn_email))
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf(marco.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        click(profile.view(R.id.menu_action))
        // The menu action leads to the send-smile text, which appears only for a colleague who has
        // not yet been smiled at.
        waitUntil { texts(profile).contains(app.getString(R.string.send_smile)) }
    }

    @Test
    fun `a smile left from the row shows the sent card and the row's smile icon goes`() {
        val controller = openAddressBook()
        val form = openSmileForm(controller.get(), marco.fullName)
        val send = form.view<TextView>(R.id.btn_send_smile)
        assertFalse(send.isEnabled)
        form.view<EditText>(R.id.editText_comment).setText("Thanks for the code review!")
        click(send)
        // Sending finishes the form and starts another DetailActivity that shows the sent card.
        waitUntil { form.isFinishing }
        val sent = followTo(DetailActivity::class.java)
        assertTrue(texts(sent).containsAll(listOf(app.getString(R.string.you_sent_a_smile), "Thanks for the code review!", marco.fullName)))
        // Pausing and resuming the main screen makes Marco's row show the no-icon drawable
        // afterwards.
        controller.pause().resume()
        waitUntil { smileIcon(controller.get(), marco.fullName).drawable is ColorDrawable }
    }

    @Test
    fun `a comment being written stays when the screen turns`() {
        val form = openSmileForm(openAddressBook().get(), marco.fullName)
        form.view<EditText>(R.id.editText_comment).setText("Thanks for the help")
        // recreate finds the form in AppTest's map because followTo launched it.
        val turned = recreate(form)
        // Idling lets the recreated activity restore its views before the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Thanks for the help", turned.text(R.id.editText_comment))
    }

    @Test
    fun `a blank comment cannot be sent, and a smile the server refuses leaves the form with its reason`() {
        val form = openSmileForm(openAddressBook().get(), marco.fullName)
        val comment = form.view<EditText>(R.id.editText_comment)
        val send = form.view<TextView>(R.id.btn_send_smile)
        // Setting text and then clearing it checks the button after a change, not only its
        // starting state.
        comment.setText("x")
        comment.setText("")
        assertFalse(send.isEnabled)
        // Text made only of spaces also counts as blank.
        comment.setText("   ")
        assertFalse(send.isEnabled)
        comment.setText("Thanks again")
        // The lock is needed because the server answers on its own thread. The added smile from
        // "1" to Marco makes the server refuse the send.
        synchronized(IntranetServer.state) { IntranetServer.state.smiles.add(Smile("99", "1", marco.id, "Thanks", LocalDateTime.now())) }
        click(send)
        waitUntil { alertShows("You have already left a smile to ${marco.fullName}.") }
        // After the refusal the form stays open, with the alert giving the server's reason.
        assertFalse(form.isFinishing)
    }

    @Test
    fun `a colleague I already smiled at has no smile icon in the row or the profile`() {
        val main = openAddressBook().get()
        // The seed data already holds a smile to Luca Ferrari, so his row starts with the no-icon
        // drawable.
        assertTrue(smileIcon(main, "Luca Ferrari").drawable is ColorDrawable)
        click(row(main, "Luca Ferrari"))
        val profile = followTo(DetailActivity::class.java)
        waitUntil { texts(profile).contains("Luca Ferrari") }
        // menu_action exists on the profile but is not shown.
        assertFalse(profile.view<View>(R.id.menu_action).isShown)
    }

    @Test
    fun `a smile notification opens the smile I received`() {
        val smile = synchronized(IntranetServer.state) {
            // The notification for user "1" points at the id of the seeded smile from "3". It is
            // added before the main screen opens, so the first load includes it.
            IntranetServer.state.smiles.first { it.from == "3" && it.to == "1" }
                .also { IntranetServer.state.addNotification("1", "Smile", "You received a smile", it.comment, it.id) }
        }
        val main = openMain()
        click(main.view(R.id.menu_notification))
        val notifications = followTo(DetailActivity::class.java)
        val list = notifications.view<RecyclerView>(R.id.recyclerView_notification)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val received = followTo(DetailActivity::class.java)
        // The received card names the sender, Giulia Verdi, together with the smile's comment.
        assertTrue(texts(received).containsAll(listOf(app.getString(R.string.you_received_a_smile), smile.comment, "Giulia Verdi")))
    }
}
