/*
 * Reads a Booking from the argument bundle under "object", then loads its details or deletes it
 * through the repository inside viewModelScope. Each request first posts Loading, then posts a
 * Success or Error Resource to its own LiveData. Detail results are wrapped in a new Event each
 * time, while delete results are posted bare. Both response handlers return Success only when the
 * HTTP call succeeded, a body exists and the body's success flag is true.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.net.Event
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.DetailBookingResponse
import it.elnetro.intranet.net.responses.GenericResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class DetailBookingViewModel(
    private val repository: Repository,
    arguments: Bundle?
) : ViewModel() {

    val booking = arguments?.getSerializable("object") as Booking?
    val detailResponse: MutableLiveData<Event<Resource<DetailBookingResponse>>> = MutableLiveData()
    val deleteResponse: MutableLiveData<Resource<GenericResponse>> = MutableLiveData()

    fun detailBookingRequest() {
        viewModelScope.launch {
            // A booking with a non-null bookingId is required here, because `!!` throws inside the
            // coroutine otherwise.
            booking?.bookingId!!.let {
                // Loading is posted before the suspending call, so observers see Loading followed
                // by exactly one final result.
                detailResponse.postValue(Event(Resource.Loading()))
                val response = repository.getDetailBooking(it)
                detailResponse.postValue(Event(handleDetailResponse(response)))
            }
        }
    }

    fun deleteBookingRequest(reservation: Boolean) {
        viewModelScope.launch {
            booking?.bookingId!!.let {
                deleteResponse.postValue(Resource.Loading())
                // The flag picks the endpoint: false calls deleteBooking and true calls
                // deleteReservation, both with the same id.
                val response = if (!reservation) {
                    repository.deleteBooking(it)
                } else {
                    repository.deleteReservation(it)
                }
                deleteResponse.postValue(handleResponse(response))
            }
        }
    }

    /**
     * Gives three outcomes. A 2xx response whose body has success true becomes Success, a 2xx
     * response with success false becomes Error carrying the server's message, and a non-2xx
     * response or empty body becomes Error with no message.
     */
    private fun handleResponse(response: Response<GenericResponse>): Resource<GenericResponse> {
        if (response.isSuccessful) {
            response.body()?.let { response ->
                if (response.success) {
                    return Resource.Success(response)
                } else {
                    return Resource.Error(response.message)
                }
            }
        }
        return Resource.Error()
    }

    private fun handleDetailResponse(response: Response<DetailBookingResponse>): Resource<DetailBookingResponse> {
        if (response.isSuccessful) {
            response.body()?.let { response ->
                if (response.success) {
                    return Resource.Success(response)
                } else {
                    return Resource.Error(response.message)
                }
            }
        }
        return Resource.Error()
    }

    @Suppress("UNCHECKED_CAST")
    class DetailBookingViewModelFactory(
        private val repository: Repository,
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a DetailBookingViewModel, so the cast holds only
         * when that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DetailBookingViewModel(repository, arguments) as T
        }
    }
}
