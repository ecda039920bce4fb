/*
 * Sends a smile with a comment for the id taken from the arguments and reports the outcome through
 * smileResponse as Loading, then Success or Error. On success the response fields are copied into
 * a Smile held in the smile property. That property stays null until a request succeeds.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.models.Smile
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.SmileResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class SmileViewModel(
    private val repository: Repository,
    arguments: Bundle?
) : ViewModel() {
    
    /**
     * With no bundle or no "id" entry, requests still go out using an empty id.
     */
    val id = arguments?.getString("id") ?: ""
    val smileResponse: MutableLiveData<Resource<SmileResponse>> = MutableLiveData()
    var smile: Smile? = null
    
    /**
     * Each call launches its own request; nothing blocks repeated sends.
     */
    fun createSmileRequest(
        comment: String
    ) {
        viewModelScope.launch {
            smileResponse.postValue(Resource.Loading())
            val response = repository.createSmile(id, comment)
            smileResponse.postValue(handleResponse(response))
        }
    }
    
    /**
     * A false success flag gives Error with the body's message. A failed call or an empty body
     * gives Error with no arguments, and smile is left unchanged.
     */
    private fun handleResponse(response: Response<SmileResponse>): Resource<SmileResponse> {
        if (response.isSuccessful) {
            response.body()?.let {
                if (it.success) {
                    smile = generateSmile(it)
                    return Resource.Success(it)
                } else {
                    return Resource.Error(it.message)
                }
            }
        }
        return Resource.Error()
    }
    
    /**
     * The first constructor argument is always null; the remaining fields come from the response
     * in this order.
     */
    private fun generateSmile(body: SmileResponse): Smile {
        return Smile(
            null,
            body.smileText,
            body.smileUserName,
            body.smileUserSurname,
            body.smileUserPhoto,
            body.smileDate
        )
    }
    
    @Suppress("UNCHECKED_CAST")
    class SmileViewModelFactory(
        private val repository: Repository,
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        /**
         * Returns a SmileViewModel whatever modelClass asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SmileViewModel(repository, arguments) as T
        }
    }
}
