/*
 * Edits the dates and hours of a Booking received in the Bundle. init parses the booking's strings
 * into four Date fields. The select methods replace them as the user picks, the getters format
 * them for display, and updateBooking writes them back into the same Booking as yyyy-MM-dd and
 * HH:mm.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.util.Utils
import java.util.Calendar
import java.util.Date

class SelectDateTimeViewModel(
    arguments: Bundle?
): ViewModel() {

    /**
     * Read once at construction, so each fallback for an unparseable string is the construction
     * time.
     */
    private val calendar = Calendar.getInstance()

    val booking: Booking?

    private lateinit var selectedStartDate: Date
    /**
     * These stay unset when there is no booking or the matching field is null. Reading one before
     * a select call then throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedEndDate: Date
    private lateinit var selectedStartTime: Date
    private lateinit var selectedEndTime: Date

    init {
        booking = arguments?.getSerializable("object") as Booking?

        booking?.let { booking ->
            booking.bookingDate?.let { bookingDate ->
                val date = Utils.parseStringToDate(bookingDate) ?: calendar.time
                selectedStartDate = date
                // The end begins at bookingDateEnd, or at bookingDate when it has none.
                selectedEndDate = booking.bookingDateEnd?.let { Utils.parseStringToDate(it) } ?: date
            }

            booking.bookingHourStart?.let { bookingHourStart ->
                selectedStartTime = Utils.parseStringToDate(bookingHourStart, "HH:mm") ?: calendar.time
            }
            booking.bookingHourEnd?.let { bookingHourEnd ->
                selectedEndTime = Utils.parseStringToDate(bookingHourEnd, "HH:mm") ?: calendar.time
            }
        }
    }

    /**
     * Changes the passed-in Booking in place and returns it; with no booking, the writes are
     * skipped and null is returned.
     */
    fun updateBooking(): Booking?{
        booking?.bookingDate    = getWebserviceDate(selectedStartDate)
        booking?.bookingDateEnd = getWebserviceDate(selectedEndDate)
        booking?.bookingHourStart = getFormattedTime()
        // Passing false picks the end time.
        booking?.bookingHourEnd   = getFormattedTime(false)

        return booking
    }

    fun selectDateBooking(date: Date, start: Boolean = true) {
        if( start ) selectedStartDate = date else selectedEndDate = date
    }

    fun selectTimeBooking(time: Date, start: Boolean = true){
        if( start ) selectedStartTime = time else selectedEndTime = time
    }

    /**
     * start defaults to true; false formats the end date instead, using the default Utils pattern.
     */
    fun getFormattedDate(start: Boolean=true): String {
        val date = if( start ) selectedStartDate else selectedEndDate

        return Utils.getFormattedDate(date)
    }

    fun getFormattedTime(start: Boolean = true): String {
        val time = if( start ) selectedStartTime else selectedEndTime

        return Utils.getFormattedDate(time, "HH:mm")
    }

    private fun getWebserviceDate(date: Date): String { return Utils.getFormattedDate(date, "yyyy-MM-dd") }


    class SelectDateTimeViewModelFactory(
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectDateTimeViewModel(arguments) as T
        }
    }
}
