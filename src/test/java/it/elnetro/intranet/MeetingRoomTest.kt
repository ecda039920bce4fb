/*
 * Tests the meeting-room tab and the three-step booking flow in DetailActivity against the stub
 * server state, which the tests read and change under its lock. Helpers open the tab, pick a day,
 * read the coloured squares of an hour's slot, walk from step 1 through step 2 to step 3, and run
 * the picker screens for people and cost centres by launching the requested activity by hand and
 * feeding its result back. Tests then check both what the screens show and the RoomBooking records
 * saved in the server state, and return to the main screen to see the grid and the Home agenda
 * refresh. Most bookings are made for tomorrow so that no slot is in the past; the past-slot test
 * fixes the server clock at noon today.
 */
package it.elnetro.intranet

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.stub.RoomBooking
import it.elnetro.intranet.stub.State
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.activities.MainActivity
import it.elnetro.intranet.views.fragments.TabMeetingFragment
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MeetingRoomTest : AppTest() {

    /**
     * Computed from the system clock when the test instance is built, so every step of one test
     * sees the same day.
     */
    private val tomorrow = LocalDate.now().plusDays(1)
    /**
     * The same shared state object the stub server uses; each access in the tests locks on it.
     */
    private val state = IntranetServer.state

    @Test
    fun `the meeting-room tab shows the hours with coloured bookings and a slot lists them with Book room`() {
        val main = openMain()
        val grid = openDay(main, tomorrow)
        // Tomorrow's grid has 11 hourly slots.
        assertEquals(11, grid.adapter!!.itemCount)
        assertEquals(listOf("Floor 1", "Floor 2"), items(main, R.id.spinner_floor))
        assertEquals(listOf(app.getString(R.string.all_rooms), "Blue room", "Green room"), items(main, R.id.spinner_room))
        // The hex literal exceeds Int's range, so Kotlin types it as Long; toInt wraps it to the
        // negative Int that Android colour values use.
        assertEquals(listOf(0xFF1E88E5.toInt()), squares(grid, "10:00"))

        tapRow(grid, "10:00")
        val shown = texts(main)
        // The slot's title is the placeholder filled with the room and the "10:00 - 11:00" range.
        assertTrue(app.getString(R.string.reservation_title_placeholder, "Blue room", "10:00 - 11:00") in shown)
        assertTrue("Anna Rossi" in shown)
        assertTrue(main.view<View>(R.id.btn_book_room).isShown)
    }

    @Test
    fun `a past slot or one taken in the chosen room offers no booking, and the floor picker shows its rooms`() {
        // With the server clock at 12:00 today, the 09:00 slot is past and offers no Book room,
        // while 14:00 still does.
        synchronized(state) { state.clock = Clock.fixed(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()) }
        val main = openMain()
        val today = openTab(main)
        val book = main.view<View>(R.id.btn_book_room)
        tapRow(today, "09:00")
        assertFalse(book.isShown)
        tapRow(today, "14:00")
        assertTrue(book.isShown)

        val grid = openDay(main, tomorrow)
        // Index 1 is the first room after "All rooms", the Blue room: the 14:00 square belongs to
        // another room and disappears, the 10:00 one stays, and because that room is taken at
        // 10:00 no booking is offered.
        main.view<Spinner>(R.id.spinner_room).setSelection(1)
        waitUntil { squares(grid, "14:00").isEmpty() && squares(grid, "10:00").isNotEmpty() }
        tapRow(grid, "10:00")
        assertFalse(book.isShown)

        // Index 1 of the floor picker is Floor 2, which has other rooms, so the 10:00 booking on
        // floor 1 no longer shows.
        main.view<Spinner>(R.id.spinner_floor).setSelection(1)
        waitUntil { items(main, R.id.spinner_room) == listOf(app.getString(R.string.all_rooms), "Red room", "Yellow room") }
        assertTrue(squares(grid, "10:00").isEmpty())
    }

    @Test
    fun `a meeting room booked in three steps is saved and shows in the grid and on Home`() {
        val main = openMain()
        // Tomorrow's 12:00 slot, which has no bookings at the start.
        val steps = toStep2(main, "12:00")
        chooseRoom(steps, "Blue room")
        // Both "booked by" and "booked for" default to the signed-in user.
        assertEquals("Anna Rossi", steps.text(R.id.booking_user_by))
        assertEquals("Anna Rossi", steps.text(R.id.booking_user_for))
        steps.view<EditText>(R.id.editText_object).setText("Design review")
        click(steps.view(R.id.btn_book_room))
        waitUntil { steps.isFinishing }
        // single fails if no saved booking, or more than one, has this subject.
        val booking = synchronized(state) { state.roomBookings.single { it.subject == "Design review" } }
        // Anna's user id is "1" for both by and for; the end defaults to one hour after the 12:00
        // start.
        assertEquals(listOf("Blue room", "1", "1", "$tomorrow", "12:00", "13:00"), listOf(booking.room.name, booking.by, booking.forUser,
            "${booking.start.toLocalDate()}", "${booking.start.toLocalTime()}", "${booking.end.toLocalTime()}"))
        assertEquals(emptyList<String>(), booking.participants)

        comeBackTo(main)
        val grid = main.view<RecyclerView>(R.id.recyclerView_calendar)
        // Back on the main screen, the grid must show the new square at 12:00 and the Home tab
        // (index 0) the new booking's id.
        waitUntil { squares(grid, "12:00").size == 1 }
        main.view<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        waitUntil { agenda(main).any { it.bookingId == booking.id } }
    }

    @Test
    fun `people picked for a booking come back to step 3 and are saved with it`() {
        val main = openMain()
        val steps = toStep2(main, "12:00")
        chooseRoom(steps, "Blue room")
        // The "for" field and the participant list are picked through separate search screens.
        pick(steps, R.id.booking_user_for, "bianchi", "Marco Bianchi")
        pick(steps, R.id.btn_add_participant, "verdi", "Giulia Verdi")
        assertEquals("Marco Bianchi", steps.text(R.id.booking_user_for))
        assertTrue("Giulia Verdi" in texts(steps))
        click(steps.view(R.id.btn_book_room))
        waitUntil { steps.isFinishing }
        val booking = synchronized(state) { state.roomBookings.last() }
        // Marco Bianchi has user id "2" and Giulia Verdi "3"; last() is the booking just appended.
        assertEquals("2" to listOf("3"), booking.forUser to booking.participants)
    }

    @Test
    fun `a cost centre picked for a booking comes back to step 3 and is saved with it`() {
        val main = openMain()
        val steps = toStep2(main, "12:00")
        chooseRoom(steps, "Blue room")
        pick(steps, R.id.booking_cost_center, "Sales", "Sales")
        assertEquals("Sales", steps.text(R.id.booking_cost_center))
        click(steps.view(R.id.btn_book_room))
        waitUntil { steps.isFinishing }
        // Picking "Sales" saves the cost centre code "CC300".
        assertEquals("CC300", synchronized(state) { state.roomBookings.last().costCentre })
    }

    @Test
    fun `a room booked at that time is not offered, and one taken meanwhile is refused with the server's reason`() {
        val main = openMain()
        val steps = toStep2(main, "10:00")
        // At 10:00 the Blue room is already booked, so step 2 offers only the Green room.
        assertEquals(listOf("Green room"), rooms(steps))
        chooseRoom(steps, "Green room")
        synchronized(state) {
            // After the room is chosen, a 10:00 to 11:00 booking of room "2", the Green room as
            // the expected message shows, is put straight into the server so that the save is
            // refused.
            state.roomBookings.add(RoomBooking("99", state.room("2")!!, "4", "4", emptyList(), tomorrow.atTime(10, 0), tomorrow.atTime(11, 0), "", "", null))
        }
        click(steps.view(R.id.btn_book_room))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Green room is already booked from 10:00 to 11:00.", alert().message())
        // A refused save keeps the flow open on step 3 with its fields shown.
        assertFalse(steps.isFinishing)
        assertTrue(steps.view<View>(R.id.booking_user_for).isShown)
    }

    @Test
    fun `a room booking's detail shows who booked it, for whom and the subject, with Edit and Delete where allowed`() {
        val main = openMain()
        // Booking "101" belongs to Anna, so Edit and Delete show; booking "102" is for Marco
        // Bianchi and shows neither.
        val own = openFromAgenda(main, "101")
        assertEquals(listOf("Blue room", State.displayDate(tomorrow), "Booked by Anna Rossi", "10:00 - 11:00", "Floor 1"),
            listOf(R.id.booking_title, R.id.booking_subtitle, R.id.booking_info, R.id.booking_description, R.id.booking_floor).map { own.text(it) })
        assertEquals(app.getString(R.string.booking_for_placeholder, "Anna Rossi"), own.text(R.id.booking_user))
        assertEquals(app.getString(R.string.object_placeholder, "Sprint planning"), own.text(R.id.booking_object))
        assertTrue(own.view<View>(R.id.btn_edit).isShown && own.view<View>(R.id.btn_delete).isShown)

        val others = openFromAgenda(main, "102")
        assertEquals(app.getString(R.string.booking_for_placeholder, "Marco Bianchi"), others.text(R.id.booking_user))
        assertFalse(others.view<View>(R.id.btn_edit).isShown || others.view<View>(R.id.btn_delete).isShown)
    }

    @Test
    fun `deleting a room booking after confirming removes it from the server, Home and the grid`() {
        val main = openMain()
        // Opening tomorrow's grid first keeps a reference to it and loads it before the Home tab
        // is shown.
        val grid = openDay(main, tomorrow)
        main.view<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        val detail = openFromAgenda(main, "101")
        waitASecond()
        click(detail.view(R.id.btn_delete))
        assertEquals(app.getString(R.string.room_delete_msg), alert().message())
        // Confirming deletes on the server; the success alert's positive button then finishes the
        // detail.
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE))
        waitUntil { alertShows("The booking has been deleted.") }
        synchronized(state) { assertTrue(state.roomBookings.none { it.id == "101" }) }
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(detail.isFinishing)

        comeBackTo(main)
        waitUntil { agenda(main).none { it.bookingId == "101" } }
        // Tab 2 brings the grid back, where the 10:00 square must be gone.
        main.view<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        waitUntil { grid.isShown && squares(grid, "10:00").isEmpty() }
    }

    @Test
    fun `editing a room booking goes through the steps prefilled and saves the same booking`() {
        // Setting the booking for user "2" lets the prefilled step 3 show Marco Bianchi.
        synchronized(state) { state.roomBookings.first { it.id == "101" }.forUser = "2" }
        val main = openMain()
        val detail = openFromAgenda(main, "101")
        waitASecond()
        click(detail.view(R.id.btn_edit))
        waitUntil { detail.findViewById<View>(R.id.btn_forward)?.isShown == true }
        // Step 1 is prefilled with the booking's date, start and end.
        assertEquals(listOf("1/3", State.displayDate(tomorrow), "10:00", "11:00"),
            listOf(R.id.textView_action, R.id.btn_start_date, R.id.btn_start_time, R.id.btn_end_time).map { detail.text(it) })
        click(detail.view(R.id.btn_end_time))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(11, 30); click(getButton(DialogInterface.BUTTON_POSITIVE)) }
        click(detail.view(R.id.btn_forward))
        // Unlike a new 10:00 booking, the Blue room is offered here, since the slot is taken by
        // the booking being edited.
        waitUntil { rooms(detail) == listOf("Blue room", "Green room") && detail.view<View>(R.id.btn_forward).isEnabled }
        // null keeps the room already chosen, the Blue room.
        chooseRoom(detail, null)
        assertEquals("Marco Bianchi", detail.text(R.id.booking_user_for))
        assertEquals("Research and development", detail.text(R.id.booking_cost_center))
        assertEquals("Sprint planning", detail.text(R.id.editText_object))
        assertTrue(texts(detail).containsAll(listOf("Marco Bianchi", "Giulia Verdi")))

        click(detail.view(R.id.btn_book_room))
        waitUntil { detail.isFinishing }
        val booking = synchronized(state) { state.roomBookings.first { it.id == "101" } }
        // The count is still 3, so the edit changed booking 101 rather than adding a booking.
        assertEquals(3, synchronized(state) { state.roomBookings.size })
        // Saved: the new end, Marco's id "2", the code "CC200" shown as Research and development,
        // and both participants.
        assertEquals(listOf("11:30", "2", "CC200", "[2, 3]"), listOf("${booking.end.toLocalTime()}", booking.forUser, booking.costCentre, "${booking.participants}"))
        comeBackTo(main)
        waitUntil { agenda(main).any { it.bookingId == "101" && it.bookingDescription == "10:00 - 11:30" } }
    }

    @Test
    fun `editing a booking that ends on a later day keeps its end day`() {
        // The end is moved to 11:00 on the day after tomorrow, so the booking spans two days.
        val end = tomorrow.plusDays(1).atTime(11, 0)
        synchronized(state) { state.roomBookings.first { it.id == "101" }.end = end }
        val detail = openFromAgenda(openMain(), "101")
        waitASecond()
        click(detail.view(R.id.btn_edit))
        waitUntil { detail.findViewById<View>(R.id.btn_forward)?.isShown == true }
        assertEquals(State.displayDate(end.toLocalDate()), detail.text(R.id.btn_end_date))
        click(detail.view(R.id.btn_forward))
        waitUntil { rooms(detail) == listOf("Blue room") && detail.view<View>(R.id.btn_forward).isEnabled }
        chooseRoom(detail, null)
        click(detail.view(R.id.btn_book_room))
        waitUntil { detail.isFinishing }
        // Saving without changes must keep that later end day, not reset it to the start day.
        assertEquals(end, synchronized(state) { state.roomBookings.first { it.id == "101" }.end })
    }

    /** The Meeting rooms tab, once its grid of today is there. */
    private fun openTab(main: MainActivity): RecyclerView {
        main.view<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        // Waits for the meeting fragment to be resumed, then for its grid to show at least one
        // slot.
        waitUntil { main.supportFragmentManager.fragments.any { it is TabMeetingFragment && it.isResumed } }
        val grid = main.view<RecyclerView>(R.id.recyclerView_calendar)
        waitUntil { grid.isShown && grid.adapter!!.itemCount > 0 }
        return grid
    }

    /** The Meeting rooms tab showing the grid of the day. */
    private fun openDay(main: MainActivity, day: LocalDate): RecyclerView {
        val grid = openTab(main)
        click(main.view(R.id.btn_select_date))
        pickDate(day)
        assertEquals(State.displayDate(day), main.text(R.id.btn_select_date))
        // A 10:00 square is taken as the sign that the day's bookings have arrived, so this holds
        // only for days with a 10:00 booking, as tomorrow has.
        waitUntil { squares(grid, "10:00").isNotEmpty() }
        return grid
    }

    /** The colours of the squares in the grid's slot of [hour]. */
    private fun squares(grid: RecyclerView, hour: String): List<Int> {
        // Only rows currently laid out are searched; an hour whose row is not attached returns an
        // empty list, the same as a slot without bookings.
        val slot = (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { hour in texts(it) } ?: return emptyList()
        val squares = slot.findViewById<ViewGroup>(R.id.container_booking)!!
        // Each square is a CardView; its colour is the default colour of its background
        // ColorStateList.
        return (0 until squares.childCount).map { (squares.getChildAt(it) as CardView).cardBackgroundColor.defaultColor }
    }

    /**
     * Each spinner entry is turned into a string with toString.
     */
    private fun items(main: MainActivity, spinner: Int) = main.view<Spinner>(spinner).adapter.let { a -> (0 until a.count).map { "${a.getItem(it)}" } }

    /** Book room on tomorrow's slot at [hour], through step 1, to the rooms of step 2. */
    private fun toStep2(main: MainActivity, hour: String): DetailActivity {
        tapRow(openDay(main, tomorrow), hour)
        click(main.view(R.id.btn_book_room))
        val steps = followTo(DetailActivity::class.java)
        assertEquals("1/3", steps.text(R.id.textView_action))
        // Step 1 starts with tomorrow's date and the tapped hour.
        assertEquals(listOf(State.displayDate(tomorrow), hour), listOf(steps.text(R.id.btn_start_date), steps.text(R.id.btn_start_time)))
        click(steps.view(R.id.btn_forward))
        // findViewById is null until step 2 is inflated, hence the null-safe check.
        waitUntil { steps.findViewById<View>(R.id.recyclerView_room)?.isShown == true && rooms(steps).isNotEmpty() }
        assertEquals("2/3", steps.text(R.id.textView_action))
        return steps
    }

    private fun rooms(steps: DetailActivity): List<String> {
        // Before step 2 is inflated the list is null and no rooms are returned.
        val list = steps.findViewById<RecyclerView>(R.id.recyclerView_room) ?: return emptyList()
        // Texts are read only from rows currently laid out.
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    /** Chooses the room in step 2 (null: the one chosen already) and goes forward to step 3. */
    private fun chooseRoom(steps: DetailActivity, room: String?) {
        room?.let { tapRow(steps.view(R.id.recyclerView_room), it) }
        click(steps.view(R.id.btn_forward))
        waitUntil { steps.findViewById<View>(R.id.booking_user_for)?.isShown == true }
        assertEquals("3/3", steps.text(R.id.textView_action))
    }

    /** From step 3, opens the list behind [button], searches, picks the row and brings it back with Add. */
    private fun pick(steps: DetailActivity, button: Int, search: String, row: String) {
        click(steps.view(button))
        // Robolectric only records the activity started for result, so the test launches it from
        // the recorded intent and later hands its result back.
        val request = shadowOf(steps).nextStartedActivityForResult
        val list = launch(DetailActivity::class.java, request.intent)
        val searchBox = list.view<EditText>(R.id.editText_search)
        waitUntil { list.view<View>(R.id.container_page).isShown }
        searchBox.setText(search)
        searchBox.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Whichever list the opened screen has: participants or cost centres.
        tapRow(list.findViewById(R.id.recyclerView_participant) ?: list.view(R.id.recyclerView_cost_center), row)
        click(list.view(R.id.btn_add))
        assertTrue(list.isFinishing)
        // Feeds the picker's result to the steps screen, then idles the main looper so the result
        // is applied before the caller reads step 3.
        shadowOf(steps).receiveResult(request.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
