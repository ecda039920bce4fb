/*
 * Lets the user choose a floor and a room for a booking passed in the arguments. The choices start
 * from the booking's own floor and room. Choosing a floor stores its id and reloads that floor's
 * available rooms, which reach observers through availableRoomResponse as Loading, then Success or
 * Error. A successful body is kept so that updateBooking can take its user when it writes the
 * choices back onto the same booking.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.models.Floor
import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.AvailableRoomResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class SelectRoomViewModel(private val repository: Repository, arguments: Bundle?) : ViewModel() {

    /**
     * Null when the bundle is missing or has nothing under "object". In that case fetchData does
     * nothing and updateBooking returns null.
     */
    val booking = arguments?.getSerializable("object") as Booking?
    val availableRoomResponse: MutableLiveData<Resource<AvailableRoomResponse>> = MutableLiveData()
    private var availableRoomResponseBody: AvailableRoomResponse? = null
    /**
     * Stays empty until the booking or selectFloor supplies a floor id. fetchData sends it as it
     * is.
     */
    private var _selectedFloor: String = ""
    private var _selectedRoom: String? = null

    init {
        booking?.apply {
            bookingFloor?.let {
                _selectedFloor = it
            }
            bookingRoom?.let {
                _selectedRoom = it
            }
        }
    }

    val selectedFloor: String
        get() = _selectedFloor

    val selectedRoom: String?
        get() = _selectedRoom

    /**
     * The floor is read when the request starts, so each selectFloor call launches a separate
     * request.
     */
    fun fetchData() {
        booking?.let {
            viewModelScope.launch {
                availableRoomResponse.postValue(Resource.Loading())
                val response = repository.getAvailableRooms(it, _selectedFloor)
                availableRoomResponse.postValue(handleResponse(response))
            }
        }
    }

    /**
     * Success needs both an HTTP success and a body whose success flag is true. A false flag gives
     * Error with the body's message, and a failed call or an empty body gives Error with no
     * arguments. Only a success replaces availableRoomResponseBody, so an error keeps the user
     * from the last good response.
     */
    private fun handleResponse(response: Response<AvailableRoomResponse>): Resource<AvailableRoomResponse> {
        if (response.isSuccessful) {
            response.body()?.let {
                if (it.success) {
                    availableRoomResponseBody = it
                    return Resource.Success(it)
                } else {
                    return Resource.Error(it.message)
                }
            }
        }
        return Resource.Error()
    }

    /**
     * Mutates the booking instance this view model holds and returns it. If no fetch has
     * succeeded, the by user becomes null and the for user keeps any value it already had.
     */
    fun updateBooking(): Booking? {
        booking?.apply {
            // The same user fills the by field, and the for field unless the booking has one (an edit).
            val user: User? = availableRoomResponseBody?.user
            bookingFloor = _selectedFloor
            bookingRoom = _selectedRoom
            bookingUserBy = user
            bookingUserFor = bookingUserFor ?: user
        }
        return booking
    }

    fun selectFloor(value: Any) {
        // Any value that is not a Floor throws ClassCastException. The chosen room is kept when
        // the floor changes.
        _selectedFloor = (value as Floor).floorId
        fetchData()
    }

    /**
     * Only stores the choice and starts no request. Null clears it.
     */
    fun selectRoom(room: String?) {
        _selectedRoom = room
    }

    @Suppress("UNCHECKED_CAST")
    class SelectRoomViewModelFactory(
            private val repository: Repository,
            private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        /**
         * Returns a SelectRoomViewModel whatever modelClass asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectRoomViewModel(repository, arguments) as T
        }
    }
}
