/*
 * Pages through the address book 10 users at a time, optionally filtered by a search string, and
 * publishes each result on addressBookResponse. searchUser resets the offset and search text, and
 * pagination advances the offset when the last row is shown. Both then call fetchData, whose
 * response handleResponse maps while recording the server's total. loadingData keeps pagination
 * from starting a page while another request is in flight.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.UserResponse
import it.elnetro.intranet.util.Repository

import kotlinx.coroutines.launch

import retrofit2.Response

class AddressBookViewModel(private val repository: Repository) : BaseViewModel() {

    /**
     * Exposed read-only; 0 means the current result is the first page of the current search.
     */
    private var _offset: Int = 0
    val offset: Int get() = _offset

    private var loadingData = false
    /**
     * Total from the last successful response; it stays 0 until then, so pagination does nothing
     * before the first success.
     */
    private var totalCount: Int = 0

    private var search = ""

    val addressBookResponse = MutableLiveData<Resource<UserResponse>>()

    var selectedId: String = ""


    fun fetchData() {
        viewModelScope.launch {
            loadingData = true
            addressBookResponse.postValue(Resource.Loading())
            val response = repository.getUsers(_offset, search)
            addressBookResponse.postValue(handleResponse(response))
        }
    }

    private fun handleResponse(response: Response<UserResponse>): Resource<UserResponse> {
        // Cleared for every outcome, so a failed request does not block later pagination.
        loadingData = false
        if (response.isSuccessful) {
            response.body()?.let { res ->
                if (res.success) {
                    res.total?.let {
                        totalCount = it
                    }
                    return Resource.Success(res)
                } else
                    return Resource.Error(res.message)
            }
        }
        return Resource.Error()
    }

    fun searchUser(userSearch: String) {
        _offset = 0
        search = userSearch
        fetchData()
    }


    fun pagination(position: Int, countList: Int) {
        // For example, with 20 rows loaded and a total of 35, binding position 19 moves the offset
        // from 10 to 20 and requests the next page.
        if (position == countList - 1 && countList < totalCount && !loadingData) {
            _offset += 10
            fetchData()
        }
    }
    //aggiorna la variabile smile dell'utente
    fun updateUserSmile(list: List<User>) {
        // Sets userSmile to 1 on each user whose id matches selectedId, then clears selectedId;
        // return@map only skips to the next element.
        list.map {
            if (selectedId == it.userId) {
                it.userSmile = 1
                selectedId = ""
                return@map
            }
        }
    }


    @Suppress("UNCHECKED_CAST")
    class AddressBookViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and builds this view model from the stored repository.
            return AddressBookViewModel(repository) as T

        }
    }
}
