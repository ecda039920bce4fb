/*
 * Fetches the home content and the notification list separately. Each result goes into its own
 * LiveData, first as Loading and then as Success or Error. Both fetch methods launch in
 * viewModelScope, post Loading, wait for the repository call and pass the Retrofit response to
 * their matching handler. A handler returns Success only when the HTTP call succeeded, the body is
 * present and the body's success flag is true. readPushId and notificationOpened are plain fields
 * held by the ViewModel, and no code in this class reads them.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.HomeResponse
import it.elnetro.intranet.net.responses.NotificationResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class HomeViewModel(private val repository: Repository) : ViewModel() {

    val homeResponse: MutableLiveData<Resource<HomeResponse>> = MutableLiveData()
    val notificationResponse: MutableLiveData<Resource<NotificationResponse>> = MutableLiveData()

    var readPushId: String? = null
    var notificationOpened: Boolean = false

    fun fetchData() {
        viewModelScope.launch {
            // Loading is posted before the request so that observers can show progress. postValue
            // delivers the value on the main thread.
            homeResponse.postValue(Resource.Loading())
            val response = repository.getHome()
            homeResponse.postValue(handleResponse(response))
        }
    }

    fun fetchDataNotification() {
        viewModelScope.launch {
            notificationResponse.postValue(Resource.Loading())
            val response = repository.getNotifications()
            notificationResponse.postValue(handleResponseNotification(response))
        }
    }

    private fun handleResponse(response: Response<HomeResponse>): Resource<HomeResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                if (resultResponse.success) {
                    return Resource.Success(resultResponse)
                } else {
                    // This is a failure reported in the body: the HTTP call worked, but the
                    // server's success flag is false, so the server's message is passed on.
                    return Resource.Error(resultResponse.message)
                }
            }
        }
        // An HTTP error status or a missing body gives an Error with no message.
        return Resource.Error()
    }

    /**
     * Uses the same rules as handleResponse, applied to the notification response type.
     */
    private fun handleResponseNotification(response: Response<NotificationResponse>): Resource<NotificationResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                if (resultResponse.success) {
                    return Resource.Success(resultResponse)
                } else {
                    return Resource.Error(resultResponse.message)
                }
            }
        }
        return Resource.Error()
    }

    class HomeViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a HomeViewModel whatever modelClass asks for. Because the cast is unchecked,
            // a request for a different class only fails later, when the result is used as that
            // class.
            return HomeViewModel(repository) as T
        }
    }
}
