/*
 * Loads the photos of one gallery, identified by the "id" argument, in pages of 10 and publishes
 * each result on galleryResponse. pagination advances the offset when the last item is shown, and
 * fetchData requests that page. handleResponse records the total photo count and steps the offset
 * back when a page fails. loadingData keeps pagination from starting a page while another request
 * is in flight.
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

class AlbumPhotoViewModel(private val repository: Repository, arguments: Bundle?) : ViewModel() {

    /**
     * Falls back to an empty id when the Bundle or its "id" entry is missing.
     */
    private val id = arguments?.getString("id") ?: ""

    private var _offset = 0
    val offset get() = _offset
    private var _totalCount: Int = 0
    /**
     * Photo count from the last successful response; 0 until then, which keeps pagination idle.
     */
    val total get() = _totalCount

    private var loadingData = false

    val galleryResponse = MutableLiveData<Resource<GalleryResponse>>()


    fun fetchData() {
        viewModelScope.launch {
            loadingData = true
            galleryResponse.postValue(Resource.Loading())
            val response = repository.getGallery(id, Gallery.PHOTO_TYPE, _offset)
            galleryResponse.postValue(handleResponse(response))
        }
    }

    private fun handleResponse(response: Response<GalleryResponse>): Resource<GalleryResponse> {
        loadingData = false
        // A page that failed is asked for again at the next scroll to the end.
        if (response.body()?.success != true && _offset > 0) _offset -= 10
        if (response.isSuccessful) {
            response.body()?.let { res ->
                if (res.success) {
                    res.totalFoto?.let {
                        _totalCount = it
                    }
                    return Resource.Success(res)
                } else
                    return Resource.Error(res.message)
            }
        }
        return Resource.Error()
    }

    fun pagination(position: Int, countList: Int) {
        // Fires only on the last row while fewer items are loaded than the total; e.g. 10 items of
        // 25 at position 9 moves the offset to 10.
        if (position == countList - 1 && countList < _totalCount && !loadingData) {
            _offset += 10
            fetchData()
        }
    }


    @Suppress("UNCHECKED_CAST")
    class AlbumPhotoViewModelFactory(private val repository: Repository, private val arguments: Bundle?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and builds this view model from the stored repository and
            // arguments.
            return AlbumPhotoViewModel(repository, arguments) as T
        }
    }
}
