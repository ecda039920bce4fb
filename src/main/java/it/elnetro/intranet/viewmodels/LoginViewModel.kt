/*
 * Exchanges a signed-in Microsoft identity account for a backend access token. The MSAL
 * multiple-account application and the requested scopes are held here for the UI to use.
 * loginRequest stores the chosen account and builds the credentials from its username. It then
 * requests a token from the repository and posts Loading, followed by the mapped result, to
 * loginResponse.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.AuthTokenResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class LoginViewModel(private val repository: Repository) : ViewModel() {

    val loginResponse: MutableLiveData<Resource<AuthTokenResponse>> = MutableLiveData()

    var multipleAccountApp: IMultipleAccountPublicClientApplication? = null
    var account: IAccount? = null
    /**
     * User.Read is the Microsoft Graph permission for reading the signed-in user's profile.
     */
    var scopes = arrayOf("User.Read")

    fun loginRequest(iAccount: IAccount) {
        viewModelScope.launch {
            loginResponse.postValue(Resource.Loading())
            // The account is stored before the network call, so it stays set even if the token
            // request fails.
            this@LoginViewModel.account = iAccount
            val username = iAccount.username
            val password = generatePassword(iAccount.username)
            val response = repository.getToken(username, password)
            loginResponse.postValue(handleResponse(response))
        }
    }

    private fun handleResponse(response: Response<AuthTokenResponse>): Resource<AuthTokenResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                if (resultResponse.accessToken != null)
                    // A successful body is accepted only when it contains an access token. No
                    // other field is checked.
                    return Resource.Success(resultResponse)
            }
        }
        // The error text comes from response.message(), the HTTP reason phrase, not from the body.
        // A successful reply without a token therefore reports the success status text.
        return Resource.Error(response.message())
    }

    // The backend password is derived from a fixed prefix and the account's username
    fun generatePassword(username: String): String {
        return String.format("PASSWORD_PREFIX%s", username)
    }

    class LoginViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Like the other factories, it returns a LoginViewModel whatever modelClass is
            // requested.
            return LoginViewModel(repository) as T
        }
    }
}
