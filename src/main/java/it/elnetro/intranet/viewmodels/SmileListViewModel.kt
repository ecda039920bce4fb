/*
 * Loads smiles page by page and publishes each page to smileResponse as Loading, then Success or
 * Error. pagination receives the position being shown and the list size. When the last item is
 * reached and fewer items than the server total are listed, it moves the offset by 10 and fetches
 * again. loadingData is set when a fetch starts and cleared when its response is handled, so no
 * second page request starts while one is in flight.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.SmileListResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class SmileListViewModel(private val repository: Repository) : BaseViewModel() {

    val smileResponse: MutableLiveData<Resource<SmileListResponse>> = MutableLiveData()
    val offset get() = _offset
    private var _offset = 0
    /**
     * Zero until a successful response carries a total, so pagination fetches nothing more before
     * then.
     */
    private var totalCount = 0
    private var loadingData = false

    fun fetchData() {
        viewModelScope.launch {
            loadingData = true
            smileResponse.postValue(Resource.Loading())
            val response = repository.getSmiles(_offset)
            smileResponse.postValue(handleResponse(response))
        }
    }

    private fun handleResponse(response: Response<SmileListResponse>): Resource<SmileListResponse> {
        // Cleared on every outcome, errors included, so reaching the end of the list again can
        // retry.
        loadingData = false
        if (response.isSuccessful) {
            response.body()?.let {
                if (it.success) {
                    it.total?.let {
                        totalCount = it
                    }
                    return Resource.Success(it)
                } else {
                    return Resource.Error(it.message)
                }
            }
        }
        return Resource.Error()
    }

    fun pagination(position: Int, countList: Int) {
        // Example: with a total of 25, reaching position 9 of 10 moves the offset from 0 to 10 and
        // fetches. Position 19 of 20 moves it to 20. At 25 items nothing more is fetched.
        if (position == countList - 1) {
            if (countList < totalCount && !loadingData) {
                _offset += 10
                fetchData()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class SmileListViewModelFactory(
            private val repository: Repository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SmileListViewModel(repository) as T
        }
    }
}
