/*
 * Fetches a user's detail by the bundled id and logs out through the repository, posting Loading
 * and then a Success or Error Resource to separate LiveData. A successful detail fetch also stores
 * the returned user in `user`. Missing arguments default to an empty id, 0 and false.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.DetailUserResponse
import it.elnetro.intranet.net.responses.GenericResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class DetailProfileViewModel(
    private val repository: Repository,
    arguments: Bundle?
) : ViewModel() {

    /**
     * Stays null until handleResponse sees a 2xx response with a body whose success flag is true.
     */
    var user: User? = null
    val id = arguments?.getString("id") ?: ""
    val canSmile = arguments?.getInt("int") ?: 0
    val profile = arguments?.getBoolean("boolean") ?: false
    val userResponse: MutableLiveData<Resource<DetailUserResponse>> = MutableLiveData()
    val logoutResponse: MutableLiveData<Resource<GenericResponse>> = MutableLiveData()

    fun fetchData() {
        viewModelScope.launch {
            userResponse.postValue(Resource.Loading())
            val response = repository.getUserDetail(id)
            userResponse.postValue(handleResponse(response))
        }
    }

    fun logoutUser() {
        viewModelScope.launch {
            logoutResponse.postValue(Resource.Loading())
            val response = repository.logout()
            logoutResponse.postValue(handleLogoutResponse(response))
        }
    }

    private fun handleResponse(response: Response<DetailUserResponse>): Resource<DetailUserResponse> {
        if (response.isSuccessful) {
            response.body()?.let { response ->
                if (response.success) {
                    // The user is assigned before Success is returned and posted, so observers
                    // reacting to Success can read `user`.
                    user = response.user
                    return Resource.Success(response)
                } else {
                    return Resource.Error(response.message)
                }
            }
        }
        return Resource.Error()
    }

    /**
     * Unlike handleResponse, this ignores the body's success flag. A 2xx response whose body has
     * success false still yields Success, and only a non-2xx response or empty body yields Error.
     */
    private fun handleLogoutResponse(response: Response<GenericResponse>): Resource<GenericResponse> {
        if (response.isSuccessful) {
            response.body()?.let { response ->
                return Resource.Success(response)
            }
        }
        return Resource.Error()
    }

    @Suppress("UNCHECKED_CAST")
    class DetailProfileViewModelFactory(
        private val repository: Repository,
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        /**
         * Always returns a DetailProfileViewModel whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DetailProfileViewModel(repository, arguments) as T
        }
    }
}
