/*
 * Builds one PhotoViewFragment for each bundled Gallery entry that has a non-null galleryPhoto,
 * and keeps the bundled start index. Missing arguments give an empty list and index 0.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.elnetro.intranet.models.Gallery
import it.elnetro.intranet.views.fragments.PhotoViewFragment

class DetailPhotoViewModel(arguments: Bundle?) : ViewModel() {

    private val photoList: ArrayList<Gallery> = arguments?.getSerializable("object") as ArrayList<Gallery>? ?: arrayListOf()
    /**
     * Fragment positions can drift from list positions, because skipped photos shift the ones
     * after them. For example, if photo 0 has no URL, photo 2 becomes fragment 1.
     */
    val startPosition = arguments?.getInt("int") ?: 0
    val fragmentList = ArrayList<Fragment>()

    init {
        // Photos without a URL get no fragment
        photoList.map { photo -> photo.galleryPhoto?.let { fragmentList.add(PhotoViewFragment.newInstance(it)) } }
    }

    @Suppress("UNCHECKED_CAST")
    class DetailPhotoViewModelFactory(private val arguments: Bundle?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DetailPhotoViewModel(arguments) as T
        }
    }
}
