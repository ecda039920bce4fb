/*
 * Supplies the album detail screen with its two tab pages, photos then videos, built once for the
 * album read from the arguments. tabTitles follows the same order as the fragment list, and
 * tabCounts holds a mutable count for each tab, starting at zero.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.elnetro.intranet.R
import it.elnetro.intranet.models.Album
import it.elnetro.intranet.views.fragments.AlbumPhotoFragment
import it.elnetro.intranet.views.fragments.AlbumVideoFragment

class DetailAlbumViewModel(arguments: Bundle?): ViewModel() {

    /**
     * Without an album, both pages get an empty id.
     */
    val album = arguments?.getSerializable("object") as Album?

    private val fragmentList = arrayListOf<Fragment>(
        AlbumPhotoFragment.newInstance(album?.albumId.orEmpty()),
        AlbumVideoFragment.newInstance(album?.albumId.orEmpty())
    )
    val tabTitles = intArrayOf(R.string.tab_photo,R.string.tab_video)
    val tabCounts = intArrayOf(0,0)

    fun getFragmentList(): List<Fragment> {
        return fragmentList
    }

    class DetailAlbumViewModelFactory(
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        override fun <T: ViewModel> create(modelClass: Class<T>) : T{
            return DetailAlbumViewModel(arguments) as T
        }
    }
}
