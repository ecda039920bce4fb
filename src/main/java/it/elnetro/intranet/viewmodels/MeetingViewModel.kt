/*
 * Keeps the meeting-room booking selection: a date, a floor, a room and a time slot. It fetches
 * rooms filtered by these values. Each successful response is cached so createBooking can copy its
 * floors. selectFloor and selectRoom use two flags so that the first selection event of each kind
 * only arms the flag and does not trigger a fetch. Later floor changes fetch immediately and
 * decide whether the following room event should fetch too.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.models.DateBooking
import it.elnetro.intranet.models.Floor
import it.elnetro.intranet.models.Room
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.MeetingResponse
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.Calendar
import java.util.Date

class MeetingViewModel(private val repository: Repository) : BaseViewModel() {

    /**
     * null means no room filter is sent to the repository.
     */
    private var _selectedRoom: String? = null
    private var meetingResponseBody: MeetingResponse? = null
    private var selectedCalendar: DateBooking? = null
    private var selectedFloor: String? = null
    private var updateDataFloor = false
    private var updateDataRoom = false
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Defaults to the time at which the view model was created.
     */
    private var selectedDate = calendar.time

    private val meetingResponse = MutableLiveData<Resource<MeetingResponse>>()

    /**
     * A room id equal to this is treated as no room selected.
     */
    private val emptyValue = "-1"

    fun getMeetingResponse(): MutableLiveData<Resource<MeetingResponse>> = meetingResponse
    fun getEmptyValue() = emptyValue
    fun getSelectedRoom() = _selectedRoom

    fun fetchData() {
        viewModelScope.launch {
            meetingResponse.postValue(Resource.Loading())
            val date = getWebserviceDate()
            val response = repository.getMeetingRooms(date, selectedFloor, _selectedRoom)
            val result = handleResponse(response)
            meetingResponse.postValue(result)
        }
    }

    private fun handleResponse(response: Response<MeetingResponse>): Resource<MeetingResponse> {
        if (response.isSuccessful) {
            response.body()?.let { responseBody ->
                if (responseBody.success) {
                    // Only successful bodies are kept, so a failed fetch leaves the previous
                    // floors in place for createBooking.
                    meetingResponseBody = responseBody
                    return Resource.Success(responseBody)
                } else
                    return Resource.Error(responseBody.message)
            }
        }
        return Resource.Error()
    }

    /**
     * Fields come out null when no successful fetch or no slot selection has happened yet.
     */
    fun createBooking(): Booking {
        val booking = Booking()
        val floors = meetingResponseBody?.floors
        booking.apply {
            bookingFloor = selectedFloor
            bookingFloors = floors
            bookingDate = getFormattedDate()
            bookingHourStart = selectedCalendar?.dateBookingHour
            bookingHourEnd = selectedCalendar?.dateBookingHourNext
        }
        return booking
    }

    fun selectDateBooking(date: Date) {
        selectedDate = date
    }

    /**
     * Casts the value to Floor and throws on any other type. Trace: on the first call the flag is
     * set and nothing is fetched. On later calls, if a room had been selected, updateDataRoom
     * becomes false, so the next selectRoom only re-arms the flag. If no room had been selected,
     * the next selectRoom fetches.
     */
    fun selectFloor(value: Any) {
        val floorBooking = value as Floor
        val oldRoom = _selectedRoom
        selectedFloor = floorBooking.floorId
        _selectedRoom = null
        if (updateDataFloor) {
            updateDataRoom = (oldRoom == null)
            fetchData()
        } else
            updateDataFloor = true
    }

    fun selectRoom(value: Any) {
        val roomBooking = value as Room
        val idRoom = roomBooking.roomId
        // A null room id keeps the previous room selection, though the fetch logic below still
        // runs.
        if (idRoom != null) {
            _selectedRoom = when (idRoom) {
                getEmptyValue() -> null
                else -> idRoom
            }
        }
        if (updateDataRoom)
            fetchData()
        else
            updateDataRoom = true
    }

    fun selectCalendar(calendar: DateBooking) {
        selectedCalendar = calendar
    }

    fun getFormattedDate(): String = Utils.getFormattedDate(selectedDate)
    /**
     * The request date uses yyyy-MM-dd, independent of the display format above.
     */
    private fun getWebserviceDate(): String = Utils.getFormattedDate(selectedDate, "yyyy-MM-dd")

    /**
     * Always returns a MeetingViewModel, whatever modelClass is.
     */
    class MeetingViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MeetingViewModel(repository) as T
        }
    }

}
