/*
 * Loads the video items of one gallery page by page and publishes each result through
 * galleryResponse. fetchData posts Loading, asks the repository for the page at _offset, then
 * handleResponse turns the reply into Success or Error and records the total count. pagination is
 * the only method that moves _offset forward, and only when the last row is shown, more items
 * remain and no request is in flight.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.models.Gallery
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.GalleryResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class AlbumVideoViewModel(
    private val repository: Repository,
    arguments: Bundle?
): BaseViewModel() {

    private val id = arguments?.getString("id").orEmpty()
    private var _offset = 0
    private var _totalCount = 0
    private var loadingData = false

    val galleryResponse : MutableLiveData<Resource<GalleryResponse>> = MutableLiveData()

    fun fetchData(){
        viewModelScope.launch {
            loadingData = true
            galleryResponse.postValue(Resource.Loading())
            val response = repository.getGallery(id, Gallery.VIDEO_TYPE, _offset)
            galleryResponse.postValue(handleResponse(response))
        }
    }

    fun getOffset(): Int {
        return _offset
    }
    fun getTotal(): Int {
        return _totalCount
    }

    /**
     * Clears the loading flag first, so a failed reply does not block later pagination calls.
     */
    private fun handleResponse(response: Response<GalleryResponse>): Resource<GalleryResponse> {
        loadingData = false
        // A page that failed is asked for again at the next scroll to the end.
        if (response.body()?.success != true && _offset > 0) _offset -= 10
        if(response.isSuccessful){
            response.body()?.let { resultResponse ->
                return if (resultResponse.success) {
                    resultResponse.totalVideo?.let { _totalCount = it }
                    Resource.Success(resultResponse)
                } else Resource.Error(resultResponse.message)
            }
        }
        return Resource.Error()
    }

    /**
     * Example: with a total of 25 and a list of 10, position 9 moves the offset from 0 to 10 and
     * fetches; once the list holds 25, nothing happens.
     */
    fun pagination(position: Int, countList: Int) {

        if(position == countList - 1 && countList < _totalCount && !loadingData)
        {
            _offset += 10
            fetchData()
        }
    }

    class AlbumVideoViewModelFactory(
        private val repository: Repository,
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        /**
         * Builds this view model whatever modelClass asks for, with an unchecked cast to T.
         */
        override fun <T: ViewModel> create(modelClass: Class<T>) : T{
            return AlbumVideoViewModel(repository, arguments) as T
        }
    }

}
