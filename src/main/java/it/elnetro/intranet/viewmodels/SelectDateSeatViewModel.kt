/*
 * Fetches and creates seat reservations for one chosen day. selectDate stores the day, which
 * starts as the current moment. fetchData and createReservationRequest both send that day to the
 * repository as dd/MM/yyyy. Each posts Loading and then the outcome from the shared
 * handleResponse, and the creation result is wrapped in Event. getFormattedDate gives the same day
 * in the default Utils format for display.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.net.Event
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.ReservationResponse
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import retrofit2.Response

class SelectDateSeatViewModel(
    private val repository: Repository
): ViewModel() {

    private var selectedDate: Date = Calendar.getInstance().time

    val reservationResponse: MutableLiveData<Resource<ReservationResponse>> = MutableLiveData()
    val createReservationResponse: MutableLiveData<Event<Resource<ReservationResponse>>> = MutableLiveData()

    fun fetchData(){
        viewModelScope.launch {
            reservationResponse.postValue(Resource.Loading())
            val response = repository.getReservation(getWebserviceDate())
            reservationResponse.postValue(handleResponse(response))
        }
    }

    fun createReservationRequest(){
        viewModelScope.launch {
            createReservationResponse.postValue(Event(Resource.Loading()))
            val response = repository.setReservation(getWebserviceDate())
            createReservationResponse.postValue(Event(handleResponse(response)))

        }
    }

    /**
     * Returns Success only when the HTTP call succeeds and the body's success flag is true. A
     * false flag gives an error with the server message. A failed call or a missing body gives an
     * error without one.
     */
    private fun handleResponse(response: Response<ReservationResponse>): Resource<ReservationResponse>{
        if( response.isSuccessful) {
            response.body()?.let { reservationResponse ->
                if (reservationResponse.success) {
                    return Resource.Success(reservationResponse)
                }
                return Resource.Error(reservationResponse.message)
            }
        }
        return Resource.Error()
    }

    fun selectDate(date: Date){
        // Takes effect on the next fetch or create; nothing is reloaded here.
        selectedDate = date
    }

    fun getFormattedDate(): String { return Utils.getFormattedDate(selectedDate) }

    private fun getWebserviceDate(): String { return Utils.getFormattedDate(selectedDate, "dd/MM/yyyy") }


    class SelectDateSeatViewModelFactory(
        private val repository: Repository
    ): ViewModelProvider.Factory{
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectDateSeatViewModel(repository) as T
        }
    }
}
