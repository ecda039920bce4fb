/*
 * Tests the home tab, the notification screen, the push switch and the handling of opened and
 * foreground pushes, against the stub server and PushSupport. Helpers open the home tab once the
 * user name shows, open the notification section of DetailActivity directly through its "section"
 * extra, and build push JSON from a notification fetched through Repository, so a push carries the
 * same fields the app's model holds. Several tests follow the bell indicator across reading the
 * list, coming back to the main screen and receiving a push. Server state is changed under a lock
 * on that state object, and waits poll because screens load asynchronously.
 */
package it.elnetro.intranet

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson
import com.onesignal.PushSupport
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.activities.MainActivity
import it.elnetro.intranet.views.fragments.DetailAlbumFragment
import it.elnetro.intranet.views.fragments.DetailBookingFragment
import it.elnetro.intranet.views.fragments.NotificationFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {

    /** The main screen with its home tab loaded. */
    private fun openHome(): MainActivity {
        val main = openMain()
        // A non-empty user name is the sign that the home data has loaded.
        waitUntil { main.text(R.id.textView_user).isNotEmpty() }
        return main
    }

    private fun bell(main: MainActivity) = main.view<View>(R.id.notification_indicator)

    private fun <T> fragmentOf(detail: DetailActivity): T {
        // The fragment is added to the container asynchronously; waiting until it is resumed lets
        // callers read its views once they exist.
        waitUntil { detail.supportFragmentManager.findFragmentById(R.id.container)?.isResumed == true }
        @Suppress("UNCHECKED_CAST")
        return detail.supportFragmentManager.findFragmentById(R.id.container) as T
    }

    /** The notification screen, signed in. */
    private fun openNotifications(): DetailActivity {
        signIn()
        // Starts the notification section by its "section" extra, without going through the home
        // tab.
        return launch(DetailActivity::class.java, Intent(app, DetailActivity::class.java).putExtra("section", "DetailNotification"))
    }

    /** A notification for Anna, as the server lists it, in the JSON that a push carries. */
    private fun notificationFor(type: String, ref: String): JSONObject {
        // Adds the notification for user "1", then fetches the list through Repository
        // (runBlocking, since the call suspends), so Gson writes the JSON with the field names of
        // the app's notification model; first() takes the first notification listed.
        synchronized(IntranetServer.state) { IntranetServer.state.addNotification("1", type, "News", "Something new", ref) }
        signIn()
        val notification = runBlocking { Repository.getInstance().getNotifications() }.body()!!.notifications!!.first()
        return JSONObject(Gson().toJson(notification))
    }

    @Test
    fun `home shows my name, bookings, smiles, gallery, cards and the unread bell`() {
        val main = openHome()
        assertEquals("Anna", main.text(R.id.textView_user))
        // The starting server data gives 3 agenda rows, 3 smiles and 4 gallery items.
        waitUntil { main.view<RecyclerView>(R.id.recyclerView_agenda).adapter!!.itemCount == 3 }
        assertEquals(3, main.view<RecyclerView>(R.id.recyclerView_smile).adapter!!.itemCount)
        val gallery = main.view<RecyclerView>(R.id.recyclerView_gallery)
        waitUntil { gallery.adapter!!.itemCount == 4 }
        // The list is measured and laid out at 1000 by 2000 so that all four items get view
        // holders; without a layout, the lookup of position 3 returns null.
        gallery.measure(0, 0)
        gallery.layout(0, 0, 1000, 2000)
        val last = gallery.findViewHolderForAdapterPosition(3)!!.itemView
        // The fourth gallery item shows the plus_placeholder string formatted with 18.
        assertEquals(app.getString(R.string.plus_placeholder, 18), last.findViewById<TextView>(R.id.gallery_count)!!.text.toString())
        assertTrue(main.view<View>(R.id.card_book_seat).isShown)
        assertTrue(main.view<View>(R.id.card_leave_smile).isShown)
        assertEquals(View.VISIBLE, bell(main).visibility)
    }

    @Test
    fun `an agenda row opens that booking`() {
        // Booking "101" is the one in the Blue room.
        val detail = openFromAgenda(openHome(), "101")
        fragmentOf<DetailBookingFragment>(detail)
        assertTrue(texts(detail).contains("Blue room"))
    }

    @Test
    fun `reading the notifications clears the bell`() {
        val main = openHome()
        // The unread state arrives asynchronously, so the bell must first light up for its
        // clearing to mean anything.
        waitUntil { bell(main).visibility == View.VISIBLE }
        click(main.view(R.id.menu_notification))
        val detail = followTo(DetailActivity::class.java)
        fragmentOf<NotificationFragment>(detail)
        val rows = detail.view<RecyclerView>(R.id.recyclerView_notification)
        waitUntil { rows.adapter!!.itemCount == 1 }
        // The single notification the server starts with, about the Christmas album.
        assertTrue(texts(detail).containsAll(listOf("New album", "Christmas party: 14 photos and 2 videos")))
        comeBackTo(main)
        waitUntil { bell(main).visibility == View.GONE }
    }

    @Test
    fun `a notification row opens what it is about`() {
        val detail = openNotifications()
        tapRow(detail.view<RecyclerView>(R.id.recyclerView_notification), "New album")
        fragmentOf<DetailAlbumFragment>(followTo(DetailActivity::class.java))
    }

    @Test
    fun `a booking row opens that booking`() {
        // A "Room" notification whose reference is booking "101" must open the booking detail.
        synchronized(IntranetServer.state) { IntranetServer.state.addNotification("1", "Room", "A booking", "For you", "101") }
        val detail = openNotifications()
        tapRow(detail.view<RecyclerView>(R.id.recyclerView_notification), "A booking")
        fragmentOf<DetailBookingFragment>(followTo(DetailActivity::class.java))
    }

    @Test
    fun `the switch turns push on and off`() {
        // Refreshing before the screen opens lets it read the current permission; the switch
        // starts off.
        PushSupport.refreshPermission()
        val detail = openNotifications()
        val switch = detail.view<SwitchMaterial>(R.id.switch_notification)
        assertFalse(switch.isChecked)
        // Each toggle adds one PushSupport call, so on then off adds 2, and with notifications
        // allowed no dialog appears.
        val calls = PushSupport.pendingCalls()
        click(switch)
        assertTrue(switch.isChecked)
        click(switch)
        assertFalse(switch.isChecked)
        assertEquals(calls + 2, PushSupport.pendingCalls())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun `with notifications off in the system the switch goes back off and offers the settings`() {
        // With notifications disabled in the shadow NotificationManager and the permission
        // refreshed, turning the switch on is refused: it falls back off and a dialog offers the
        // app's system settings.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        PushSupport.refreshPermission()
        val detail = openNotifications()
        val switch = detail.view<SwitchMaterial>(R.id.switch_notification)
        click(switch)
        assertFalse(switch.isChecked)
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun `tapping a push opens the main screen with its detail on top`() {
        // A "Room" push about booking "101", built from the server's own notification.
        val data = notificationFor("Room", "101")
        val main = launch(MainActivity::class.java)
        PushSupport.open(main, "push-1", data)
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The most recent first: the detail, then the main screen below it.
        val detail = shadowOf(app).nextStartedActivity
        val below = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, below.component!!.className)
        assertEquals(Intent.ACTION_MAIN, below.action)
        // The detail intent names the booking section and carries the Booking, with its id, as a
        // serializable extra.
        assertEquals("DetailBooking", detail.getStringExtra("section"))
        assertEquals("101", (detail.getSerializableExtra("object") as Booking).bookingId)
    }

    @Test
    fun `a push without an id, with bad data or without its object opens the main screen alone`() {
        // Four bad pushes: no data, no notificationid, a notificationid that is a JSON object, and
        // an id and type with nothing else. Each must start only MainActivity; the second
        // nextStartedActivity being null proves no detail was started, and data.toString() names
        // the failing case.
        signIn()
        val main = launch(MainActivity::class.java)
        val noObject = JSONObject().put("notificationid", "9").put("type", "Room")
        for (data in listOf(null, JSONObject().put("type", "Room"), JSONObject().put("notificationid", JSONObject().put("x", 1)), noObject)) {
            PushSupport.open(main, "push-1", data)
            waitUntil { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertNull(data.toString(), shadowOf(app).nextStartedActivity)
        }
    }

    @Test
    fun `a push while the app is open shows and lights the bell again`() {
        // The list is read first so the bell goes off; a foreground push must then light it again
        // and post exactly one notification to the tray.
        PushSupport.refreshPermission()
        val main = openHome()
        click(main.view(R.id.menu_notification))
        val read = followTo(DetailActivity::class.java)
        waitUntil { read.view<RecyclerView>(R.id.recyclerView_notification).adapter!!.itemCount == 1 }
        comeBackTo(main)
        waitUntil { bell(main).visibility == View.GONE }

        val data = notificationFor("Room", "101")
        PushSupport.receiveInForeground(main, "push-1", data)
        waitUntil { bell(main).visibility == View.VISIBLE }
        val tray = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil { tray.allNotifications.size == 1 }
    }

    @Test
    fun `the bell stays off when the newest notification is the one last read`() {
        signIn()
        // Stores "110" as the last read push before home opens; going by the test's name this is
        // the newest notification, so nothing counts as unread.
        runBlocking { IntranetApplication.getPreferences().setLastReadPush("110") }
        val main = openHome()
        // Waiting for the agenda shows that home has loaded, so GONE is not just the bell's state
        // before loading.
        waitUntil { main.view<RecyclerView>(R.id.recyclerView_agenda).adapter!!.itemCount > 0 }
        assertEquals(View.GONE, bell(main).visibility)
    }
}
