/*
 * Holds the editable state of a Booking passed in through the arguments Bundle and sends it to the
 * repository. The init block seeds the "for" user and participants from that booking. Picker
 * results come back through updateParticipants and updateCostCenter, and updateBooking copies
 * those LiveData values plus the form text into the same Booking object. fetchData and
 * createBookingRequest each post Loading, then the mapped repository result, to their own
 * LiveData, and both do nothing when no booking was passed. createBookingRequest sends the booking
 * as it stands, so edits reach the request only if updateBooking ran before it.
 */
package it.elnetro.intranet.viewmodels

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.models.CostCenter
import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.CostCenterResponse
import it.elnetro.intranet.net.responses.ReservationResponse
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.views.fragments.AddDetailBookingFragment

import kotlinx.coroutines.launch

import retrofit2.Response

class AddDetailBookingViewModel(private val repository: Repository, arguments: Bundle?) : ViewModel() {

    /**
     * Null when the Bundle is null or has no "object" entry; init, both requests and updateBooking
     * then do nothing.
     */
    val booking = arguments?.getSerializable("object") as Booking?

    //aggiunta
    val userFor = MutableLiveData<User>()
    /**
     * Not seeded from the booking in init, so until updateCostCenter runs, updateBooking writes a
     * null bookingCostCenter.
     */
    val costCenter = MutableLiveData<CostCenter>()
    val selectedParticipants = MutableLiveData<List<User>>()

    //response
    val costCenterResponse = MutableLiveData<Resource<CostCenterResponse>>()
    val createReservationResponse = MutableLiveData<Resource<ReservationResponse>>()


    init {
        booking?.let {
            // Uses value rather than postValue, so the values are in place before any observer
            // subscribes; null booking fields leave the LiveData empty.
            it.bookingUserFor?.let { userFor.value = it }
            it.bookingParticipants?.let { selectedParticipants.value = it }
        }
    }


    fun fetchData() {
        booking?.let { reservation ->
            viewModelScope.launch {
                costCenterResponse.postValue(Resource.Loading())
                // The cost center id already stored on the booking is what the repository is asked
                // for.
                val response = repository.getCostCenters(reservation.bookingCostCenter)
                costCenterResponse.postValue(handleResponseCenter(response))
            }
        }
    }

    fun createBookingRequest() {
        booking?.let { reservation ->
            viewModelScope.launch {
                createReservationResponse.postValue(Resource.Loading())
                val response = repository.createBooking(reservation)
                createReservationResponse.postValue(handleResponse(response))
            }
        }
    }

    /**
     * Gives Success only for an HTTP 2xx with a body whose success flag is true; a false flag
     * gives Error with the server message, and a non-2xx status or missing body gives Error with
     * no message.
     */
    private fun handleResponseCenter(response: Response<CostCenterResponse>): Resource<CostCenterResponse> {
        if (response.isSuccessful) {
            response.body()?.let { res ->
                if (res.success)
                    return Resource.Success(res)
                else
                    return Resource.Error(res.message)
            }
        }
        return Resource.Error()
    }

    /**
     * Same mapping as handleResponseCenter, applied to the reservation response.
     */
    private fun handleResponse(response: Response<ReservationResponse>): Resource<ReservationResponse> {
        if (response.isSuccessful) {
            response.body()?.let { res ->
                if (res.success)
                    return Resource.Success(res)
                else
                    return Resource.Error(res.message)
            }
        }
        return Resource.Error()
    }


    /**
     * Mutates the passed-in Booking in place and returns that same instance, so the object
     * createBookingRequest sends carries these values; returns null when there is no booking.
     */
    fun updateBooking(obj: String, note: String): Booking? {
        return booking?.apply {
            bookingObject = obj
            bookingNote = note
            bookingUserFor = userFor.value
            bookingCostCenter = costCenter.value?.costCenterId
            bookingParticipants = selectedParticipants.value
        }
    }

    /**
     * The "for" user's request code takes the first element as the single "for" user and ignores an empty list.
     * Any other code replaces the whole participant list.
     */
    fun updateParticipants(requestCode: Int, data: Intent?) {
        // A null Intent leaves both the "for" user and the participants unchanged.
        data?.let {
            val users = it.getSerializableExtra("object") as List<User>
            if (requestCode == AddDetailBookingFragment.USER_FOR_REQUEST_CODE) {
                if (users.isNotEmpty())
                    userFor.value = users[0]
            } else
                selectedParticipants.value = users
        }
    }


    fun updateCostCenter(data: Intent?) {
        data?.let {
            val costCenters = it.getSerializableExtra("object") as List<CostCenter>
            // An empty selection stores a default CostCenter() instead of clearing the value, so
            // updateBooking then writes that object's costCenterId.
            if (costCenters.isNotEmpty())
                costCenter.value = costCenters[0]
            else
                costCenter.value = CostCenter()
        }
    }


    @Suppress("UNCHECKED_CAST")
    class AddDetailBookingViewModelFactory(private val repository: Repository, private val arguments: Bundle?) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and builds this view model from the stored repository and arguments.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AddDetailBookingViewModel(repository, arguments) as T

        }
    }
}
