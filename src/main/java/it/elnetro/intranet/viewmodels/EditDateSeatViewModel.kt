/*
 * Lets the user move an existing booking to another floor and seat. The booking arrives
 * deserialized from the "object" entry of the argument Bundle. fetchData loads the seats open to
 * that booking into getAvailableSeatResponse, first as Loading and then as Success or Error.
 * selectFloor and selectSeat write the user's choices straight into the booking object, so they
 * must run before changeSeat, which sends the booking's current ids. The nested factory hands the
 * repository and Bundle to the constructor.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.models.Floor
import it.elnetro.intranet.models.FloorSeatModel
import it.elnetro.intranet.net.Event
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.ChangeSeatResponse
import it.elnetro.intranet.net.responses.GetAvailableSeatResponse
import it.elnetro.intranet.util.Repository
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import retrofit2.Response

class EditDateSeatViewModel(private val repository: Repository, arguments: Bundle?)
    : ViewModel() {

    /**
     * Set once to the moment of construction and read only as the fallback in getFormattedDate.
     */
    private var selectedDate: Date = Calendar.getInstance().time
    /**
     * Null when the Bundle is missing or has no "object" entry; every use below goes through a
     * safe call.
     */
    val booking = arguments?.getSerializable("object") as Booking?
    val getAvailableSeatResponse: MutableLiveData<Resource<GetAvailableSeatResponse>> = MutableLiveData()
    val changeReservationResponse: MutableLiveData<Event<Resource<ChangeSeatResponse>>> = MutableLiveData()

    fun fetchData() {
        viewModelScope.launch {
            getAvailableSeatResponse.postValue(Resource.Loading())
            // With no booking the request is still sent, using the id "0".
            val result = repository.getAvailableSeats(booking?.bookingId ?: "0")
            getAvailableSeatResponse.postValue(handleResponse(result))
        }
    }

    private fun handleResponse(response: Response<GetAvailableSeatResponse>):
            Resource<GetAvailableSeatResponse> {
        if (response.isSuccessful)
            response.body()?.let {
                // A null success flag counts as failure, the same as false; a non-2xx status or an
                // empty body falls through to a message-less Error.
                return if (it.success == true)
                    Resource.Success(it)
                else
                    Resource.Error(it.message)
            }
        return Resource.Error()
    }

    fun changeSeat() {
        viewModelScope.launch {
            changeReservationResponse.postValue(Event(Resource.Loading()))
            // Missing booking fields are sent as empty strings rather than skipping the call.
            val response = repository.changeSeat(booking?.bookingId ?: "",
                booking?.floorId ?: "",
                booking?.workstationId ?: "")
            changeReservationResponse.postValue(Event(handleChangeSeatResponse(response)))
        }
    }

    private fun handleChangeSeatResponse(response: Response<ChangeSeatResponse>):
            Resource<ChangeSeatResponse> {
        if (response.isSuccessful)
            response.body()?.let {
                return if (it.success == true)
                    Resource.Success(it)
                else
                    Resource.Error(it.message)
            }
        return Resource.Error()
    }

    fun selectFloor(value: Any) {
        // Throws ClassCastException if the view passes anything other than a FloorSeatModel.
        val floor = value as FloorSeatModel
        booking?.bookingFloor = floor.name
        booking?.floorId = floor.floorid
    }

    fun selectSeat(value: Any) {
        // The seat picker supplies Floor items, whose floorName and floorId fill the workstation
        // fields.
        val seat = value as Floor
        booking?.bookingWorkstation = seat.floorName
        booking?.workstationId = seat.floorId
    }

    fun getFormattedDate(): String {
        // Falls back to the creation time as epoch milliseconds, for example "1700000000000", when
        // there is no booking.
        return booking?.bookingTitle ?: selectedDate.time.toString()
    }

    class EditDateSeatViewModelFactory(
        private val repository: Repository,
        private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so asking this factory for any other ViewModel type fails at
            // the cast.
            return EditDateSeatViewModel(repository, arguments) as T
        }
    }

}
