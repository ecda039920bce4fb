/*
 * Exercises desk booking end to end: the booking form opened from the home card or from the home
 * agenda, booking, changing and deleting a seat. Each test checks both the DetailActivity views
 * and the IntranetServer stub's seatReservations. Expected dates are built from today and
 * formatted with State.displayDate and State.dayName, so they match the texts the stub produces.
 * State is changed and read inside synchronized(state). Taps on close, delete and edit come after
 * waitASecond, and comeBackTo the main screen is followed by a wait for the agenda to refresh.
 */
package it.elnetro.intranet

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Spinner
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.stub.SeatReservation
import it.elnetro.intranet.stub.State
import it.elnetro.intranet.views.activities.DetailActivity
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SeatTest : AppTest() {

    /**
     * Read once when the test object is created; every date in a test is counted from it.
     */
    private val today = LocalDate.now()
    /**
     * The same object the stub serves from, so reservations added here are seen by the app's
     * requests.
     */
    private val state = IntranetServer.state

    @Test
    fun `a seat booked from the home card shows its detail and then the home agenda`() {
        val main = openMain()
        // The agenda fills once the home data has loaded; the booking card is tapped only after
        // that.
        waitUntil { agenda(main).isNotEmpty() }
        click(main.view(R.id.btn_book_seat))
        val detail = followTo(DetailActivity::class.java)
        waitUntil { detail.view<View>(R.id.seat_available).isShown }
        // Seven desks are free today in the stub's starting state.
        assertEquals("${State.displayDate(today)}: 7 desks are free.", detail.text(R.id.seat_available))

        click(detail.view(R.id.btn_book_seat))
        // text_edit_booking exists only in the booking detail that replaces the form, hence
        // findViewById and the null-safe check.
        waitUntil { detail.findViewById<View>(R.id.text_edit_booking)?.isShown == true }
        assertEquals(State.displayDate(today), detail.text(R.id.booking_title))
        assertEquals(State.dayName(today), detail.text(R.id.booking_subtitle))
        // The stub gives this booking floor 1 and desk 1.
        assertEquals(app.getString(R.string.floor_placeholder, "1"), detail.text(R.id.booking_floor))
        assertEquals(app.getString(R.string.workstation_placeholder, "1"), detail.text(R.id.booking_workstation))

        waitASecond()
        click(detail.view(R.id.btn_close))
        // Close finishes the detail at once, before the return to main.
        assertTrue(detail.isFinishing)
        comeBackTo(main)
        // The refreshed agenda must now start with today's booking.
        waitUntil { agenda(main).firstOrNull()?.bookingTitle == State.displayDate(today) }
    }

    @Test
    fun `back from a booked seat to the form, the date can still be changed`() {
        val main = openMain()
        waitUntil { agenda(main).isNotEmpty() }
        click(main.view(R.id.btn_book_seat))
        val detail = followTo(DetailActivity::class.java)
        waitUntil { detail.view<View>(R.id.seat_available).isShown }
        click(detail.view(R.id.btn_select_date))
        // The date picker is opened and cancelled once before booking, so the form has already
        // been through a cancelled dialog.
        ShadowDialog.getLatestDialog().cancel()
        click(detail.view(R.id.btn_book_seat))
        waitUntil { detail.findViewById<View>(R.id.text_edit_booking)?.isShown == true }

        // Back from the booking detail returns to the form inside the same activity.
        detail.onBackPressedDispatcher.onBackPressed()
        waitUntil { detail.findViewById<View>(R.id.seat_available)?.isShown == true }
        click(detail.view(R.id.btn_select_date))
        ShadowDialog.getLatestDialog().cancel()
        // Runs the main-thread work left by the cancel, so the button's state is final before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // After the round trip through the detail and back, the date button must still be enabled.
        assertTrue(detail.view<View>(R.id.btn_select_date).isEnabled)
    }

    @Test
    fun `no day before today can be picked, and a day already booked or with no free desk gives the reason instead of Book`() {
        // On tomorrow, floor 1 desks 2 to 4 go to user "5" (ids 92 to 94) and floor 2 desks 1 to 3
        // to user "7" (ids 81 to 83); together with the stub's starting bookings this leaves
        // tomorrow with no free desk.
        synchronized(state) {
            (2..4).forEach { state.seatReservations.add(SeatReservation("9$it", "5", today.plusDays(1), "1", it)) }
            (1..3).forEach { state.seatReservations.add(SeatReservation("8$it", "7", today.plusDays(1), "2", it)) }
        }
        val main = openMain()
        waitUntil { agenda(main).isNotEmpty() }
        click(main.view(R.id.btn_book_seat))
        val detail = followTo(DetailActivity::class.java)
        val book = detail.view<View>(R.id.btn_book_seat)
        waitUntil { detail.view<View>(R.id.seat_available).isShown }

        click(detail.view(R.id.btn_select_date))
        val earliest = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker.minDate
        // minDate is in epoch milliseconds; converted in the default zone it must fall on today,
        // so no earlier day can be chosen.
        assertEquals(today, Instant.ofEpochMilli(earliest).atZone(ZoneId.systemDefault()).toLocalDate())
        pickDate(today.plusDays(2))
        // The day after tomorrow already holds a booking of the signed-in user: Book hides and
        // seat_available gives the reason.
        waitUntil { !book.isShown && detail.view<View>(R.id.seat_available).isShown }
        assertTrue(detail.text(R.id.seat_available).startsWith("You already have a desk on ${State.displayDate(today.plusDays(2))}"))

        click(detail.view(R.id.btn_select_date))
        pickDate(today.plusDays(1))
        // Tomorrow is full after the added bookings, so the text says no desk is free and Book
        // stays hidden.
        waitUntil { detail.text(R.id.seat_available) == "No desk is free on ${State.displayDate(today.plusDays(1))}." }
        assertFalse(book.isShown)
    }

    @Test
    fun `deleting a seat after confirming removes it on the server and from the home agenda`() {
        val main = openMain()
        // The first reservation of user "1" in the stub; the test opens it from the agenda by its
        // id.
        val seat = synchronized(state) { state.seatReservations.first { it.user == "1" } }
        val detail = openFromAgenda(main, seat.id)
        waitASecond()
        click(detail.view(R.id.btn_delete))
        // Delete first asks for confirmation; nothing is removed before the positive button.
        assertEquals(app.getString(R.string.floor_delete_msg), alert().message())
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE))
        // After confirming, a second alert reports the deletion, and the reservation is gone from
        // the state.
        waitUntil { alertShows("Your desk booking has been deleted.") }
        synchronized(state) { assertFalse(seat in state.seatReservations) }

        // Confirming that second alert closes the detail.
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(detail.isFinishing)
        comeBackTo(main)
        waitUntil { agenda(main).none { it.bookingId == seat.id } }
    }

    @Test
    fun `changing a seat offers the free ones by floor and shows the detail with the new seat`() {
        val main = openMain()
        val seat = synchronized(state) { state.seatReservations.first { it.user == "1" } }
        val detail = openFromAgenda(main, seat.id)
        waitASecond()
        click(detail.view(R.id.text_edit_booking))
        val floors = detail.view<Spinner>(R.id.spinner_floor)
        val seats = detail.view<Spinner>(R.id.spinner_seat)
        // Two floors are offered, and the booking's floor lists four seats.
        waitUntil { floors.count == 2 && seats.count == 4 }
        // The form is prefilled with the booking's date on the date button.
        assertEquals(State.displayDate(seat.date), detail.text(R.id.btn_select_date))
        floors.setSelection(1)
        // Choosing the second floor reloads the seat list, which then holds three seats.
        waitUntil { seats.count == 3 }
        seats.setSelection(1)
        // After selecting index 1, the seat spinner shows desk 2.
        waitUntil { texts(seats) == listOf(app.getString(R.string.workstation_placeholder, "2")) }
        click(detail.view(R.id.btn_change_seat))

        waitUntil { detail.findViewById<View>(R.id.booking_workstation)?.isShown == true }
        assertEquals(app.getString(R.string.floor_placeholder, "2"), detail.text(R.id.booking_floor))
        assertEquals(app.getString(R.string.workstation_placeholder, "2"), detail.text(R.id.booking_workstation))
        // The same object read earlier now holds floor "2" and desk 2, so the stub changed the
        // reservation in place.
        synchronized(state) { assertEquals("2" to 2, seat.floor to seat.workstation) }
        waitASecond()
        click(detail.view(R.id.btn_close))
        comeBackTo(main)
        waitUntil { agenda(main).any { it.bookingWorkstation == app.getString(R.string.workstation_placeholder, "2") } }
    }
}
