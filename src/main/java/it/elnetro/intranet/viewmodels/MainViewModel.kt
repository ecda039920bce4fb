/*
 * Builds the main screen's tab set and loads the permission and version data from the repository.
 * The tabs start as just the home tab. When the permission call succeeds, address book, meeting
 * rooms and gallery tabs are appended in that fixed order, according to flags in the response.
 * fragmentList, tabTitles and tabIcons stay parallel by index, so position i in each one describes
 * the same tab, and getPositionByTitle depends on that. Each fetch method posts Loading and then a
 * Success or Error resource to its LiveData.
 */
package it.elnetro.intranet.viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.R
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.PermissionResponse
import it.elnetro.intranet.net.responses.VersionResponse
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.views.fragments.TabAddressBookFragment
import it.elnetro.intranet.views.fragments.TabGalleryFragment
import it.elnetro.intranet.views.fragments.TabHomeFragment
import it.elnetro.intranet.views.fragments.TabMeetingFragment
import kotlinx.coroutines.launch
import retrofit2.Response

class MainViewModel(private val repository: Repository) : ViewModel() {

    /**
     * Index-aligned with tabTitles and tabIcons. Each successful permission response appends its
     * enabled tabs here again, so the lists grow with every call.
     */
    val fragmentList: ArrayList<Fragment> = ArrayList<Fragment>(listOf(
        TabHomeFragment()
    ))

    /**
     * Holds string resource ids. It is reassigned rather than mutated, because an IntArray cannot
     * grow in place.
     */
    var tabTitles = intArrayOf(R.string.tab_home)
    var tabIcons = intArrayOf(R.drawable.ic_home)

    val versionResponse = MutableLiveData<Resource<VersionResponse>>()
    val permissionResponse = MutableLiveData<Resource<PermissionResponse>>()

    fun fetchData() {
        viewModelScope.launch {

            // Observers see Loading before the suspending repository call returns.
            permissionResponse.postValue(Resource.Loading())
            val response = repository.getPermissions()
            val result = handleResponse(response)
            permissionResponse.postValue(result)
        }
    }

    fun fetchDataVersion() {
        viewModelScope.launch {

            versionResponse.postValue(Resource.Loading())
            val response = repository.getVersionLink()
            val result = handleResponseVersion(response)
            versionResponse.postValue(result)
        }
    }

    /**
     * A non-2xx response or a null body gives an Error with no message. A body with success false
     * gives an Error carrying its message. Otherwise the tabs are extended, and then Success is
     * returned.
     */
    private fun handleResponse(response: Response<PermissionResponse>): Resource<PermissionResponse> {
        if (response.isSuccessful) {
            response.body()?.let { responseBody ->
                if (responseBody.success) {

                    // Example: with the address book off and meeting rooms and gallery on, the
                    // titles become home, meeting rooms, gallery at positions 0, 1 and 2.
                    if (responseBody.sectionAddressBook) {
                        fragmentList.add(TabAddressBookFragment())
                        tabTitles = tabTitles.append(R.string.tab_address_book)
                        tabIcons = tabIcons.append(R.drawable.ic_address_book)
                    }

                    if (responseBody.sectionMeetingRooms) {
                        fragmentList.add(TabMeetingFragment())
                        tabTitles = tabTitles.append(R.string.tab_meeting_rooms)
                        tabIcons = tabIcons.append(R.drawable.ic_meeting_rooms)
                    }

                    if (responseBody.sectionGallery) {
                        fragmentList.add(TabGalleryFragment())
                        tabTitles = tabTitles.append(R.string.tab_gallery)
                        tabIcons = tabIcons.append(R.drawable.ic_gallery)
                    }

                    return Resource.Success(responseBody)
                } else
                    return Resource.Error(responseBody.message)
            }
        }
        return Resource.Error()
    }

    /**
     * Only HTTP success and a non-null body are checked. No success flag is read for the version
     * response.
     */
    private fun handleResponseVersion(response: Response<VersionResponse>): Resource<VersionResponse> {
        if (response.isSuccessful) {
            response.body()?.let { responseBody ->
                return Resource.Success(responseBody)
            }
        }
        return Resource.Error()
    }

    /**
     * Copies the receiver into a new array that is one element longer, with the element last.
     */
    private fun IntArray.append(element: Int): IntArray {
        val list = this.toMutableList()
        // The Boolean from add is discarded. let only sequences the conversion after the add.
        return list.add(element).let { list.toIntArray() }
    }

    /**
     * Uses a linear search over the current titles. An absent title, such as gallery when it was
     * not granted, falls back to 0, which is the home tab.
     */
    fun getPositionByTitle(title: Int): Int {
        for (i in tabTitles.indices) {
            if (tabTitles[i] == title)
                return i
        }
        return 0
    }

    /**
     * Ignores modelClass and always builds a MainViewModel, so it is only correct when that class
     * is requested.
     */
    class MainViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(repository) as T
        }
    }

}
