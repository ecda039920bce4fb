/*
 * Loads notifications from the repository into a LiveData. Each fetchData call posts Loading and
 * then a Success or Error resource, built from the HTTP result and the body's success flag.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.NotificationResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class NotificationViewModel(private val repository: Repository) : ViewModel() {

    private val notificationResponse = MutableLiveData<Resource<NotificationResponse>>()

    fun getNotificationResponse(): MutableLiveData<Resource<NotificationResponse>> = notificationResponse

    fun fetchData() {
        viewModelScope.launch {
            notificationResponse.postValue(Resource.Loading())
            val response = repository.getNotifications()
            val result = handleResponse(response)
            notificationResponse.postValue(result)
        }
    }

    /**
     * Gives an Error with no message for a non-2xx status or a null body, an Error with the body's
     * message when success is false, and Success otherwise.
     */
    private fun handleResponse(response: Response<NotificationResponse>): Resource<NotificationResponse> {
        if (response.isSuccessful) {
            response.body()?.let { responseBody ->
                if (responseBody.success)
                    return Resource.Success(responseBody)
                else
                    return Resource.Error(responseBody.message)
            }
        }
        return Resource.Error()
    }

    /**
     * Always returns a NotificationViewModel, whatever modelClass is.
     */
    class NotificationViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return NotificationViewModel(repository) as T
        }
    }

}
