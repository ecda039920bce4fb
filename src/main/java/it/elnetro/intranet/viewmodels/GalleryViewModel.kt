/*
 * Loads albums page by page and publishes each request's result through albumResponse, first as
 * Loading and then as Success or Error. fetchData asks the repository for the page at the current
 * offset, and handleResponse maps the reply. handleResponse also clears the loading flag and
 * stores the server's total count. pagination relies on that shared state to decide whether to
 * move the offset forward by 10 and fetch again. totalCount starts at 0, so pagination does
 * nothing until a successful response has supplied a total.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.AlbumResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class GalleryViewModel(private val repository: Repository) : BaseViewModel() {

    val albumResponse: MutableLiveData<Resource<AlbumResponse>> = MutableLiveData()

    /**
     * Only pagination changes the offset, and it only ever grows. Nothing here resets it.
     */
    private var _offset: Int = 0
    val offset: Int
        get() {
            return _offset
        }

    /**
     * Stays true while a request is in flight, so a repeated scroll event at the same position
     * cannot start a second fetch.
     */
    private var loadingData = false
    private var totalCount = 0

    fun fetchData() {
        viewModelScope.launch {
            loadingData = true
            albumResponse.postValue(Resource.Loading())
            val response = repository.getAlbums(_offset)
            albumResponse.postValue(handleResponse(response))
        }
    }

    private fun handleResponse(response: Response<AlbumResponse>): Resource<AlbumResponse> {
        // The flag is cleared before the body is checked, so pagination is possible again after a
        // failed request as well.
        loadingData = false
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                if (resultResponse.success) {
                    val count = resultResponse.total
                    if (count != null) {
                        // If a later response has no total, the previous value is kept.
                        totalCount = count
                    }
                    return Resource.Success(resultResponse)
                } else {
                    return Resource.Error(resultResponse.message)
                }
            }
        }
        // This is reached when the HTTP status is an error or the body is null, and the Error
        // carries no message.
        return Resource.Error()
    }

    // Loads the next page of 10 albums once the last item of the list is reached
    fun pagination(position: Int, countList: Int) {
        // Example with a total of 25: at 10 items, position 9 moves the offset to 10. At 20 items,
        // position 19 moves it to 20. At 25 items, 25 < 25 is false, so nothing more is loaded.
        if (position == (countList - 1) && countList < totalCount && !loadingData) {
            _offset += 10
            fetchData()
        }
    }

    class GalleryViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GalleryViewModel(repository) as T
        }
    }
}
