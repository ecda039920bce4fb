/*
 * Loads a paged, searchable list of users from the repository and tracks which of them have been
 * picked. The starting selection and the pick mode come from the Bundle. fetchData posts Loading
 * and then the mapped result to userResponse, and handleResponse stores the total count that
 * pagination compares against. searchUser and pagination change search or offset and then refetch,
 * while selectParticipants and updateParticipants keep each user's flag and the selection in step.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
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

class ParticipantListViewModel(
    private val repository: Repository,
    arguments: Bundle?
): ViewModel() {

    private var _offset = 0
    val offset get() = _offset
    private val _selectedList: ArrayList<User>
    val selectedList: List<User> get() = _selectedList
    //1 when only a single participant can be selected
    private val _alsoMe: Int
    val onlyOne get() = _alsoMe == 1
    /**
     * Set while a request is in flight, so pagination does not start a second page load.
     */
    private var loadingData: Boolean = false
    private var totalCount = 0
    private var search = ""

    val userResponse: MutableLiveData<Resource<UserResponse>> = MutableLiveData()

    init {
        //Extract data from Arguments
        _selectedList = arguments?.getSerializable("object") as ArrayList<User>
        _alsoMe = arguments?.getInt("int") ?: 0
    }

    fun fetchData(){
        viewModelScope.launch {
            loadingData = true
            userResponse.postValue(Resource.Loading())
            val response = repository.getUsers(offset, search, _alsoMe)
            userResponse.postValue(handleResponse(response))
        }
    }

    private fun handleResponse(response: Response<UserResponse>): Resource<UserResponse>{
        // Cleared before the result is checked, so a failed page also lets pagination try again.
        loadingData = false
        if( response.isSuccessful) {
            response.body()?.let { userResponse ->
                if (userResponse.success) {
                    //get total count of data
                    userResponse.total?.let {
                        // Only overwritten when the response carries a total; otherwise the
                        // earlier count stays.
                        totalCount = it
                    }

                    return Resource.Success(userResponse)
                }
                return Resource.Error(userResponse.message)
            }
        }
        // Reached for a non-2xx response or a missing body, giving an error with no message.
        return Resource.Error()
    }

    fun searchUser(userSearch: String) {
        // A new search always starts again from the first page.
        _offset = 0//reset offset
        search = userSearch
        fetchData()
    }

    fun pagination(position: Int, countList: Int) {
        // Example: 10 rows loaded, totalCount 25, and row 9 reached. The offset goes from 0 to 10
        // and the next page is requested.
        if( position == countList-1
            && countList < totalCount
            && !loadingData){
            //the last item is reached and more data is available: load the next page
            _offset += 10
            fetchData()
        }

    }

    fun selectParticipants(list: List<User>): List<User> {

        // With nothing picked, the list is returned as is, with its flags left as they arrived.
        if(_selectedList.isEmpty()) return list

        return list.map { singleUser ->
            _selectedList.forEach { selectedUser ->
                if(singleUser.userId == selectedUser.userId){
                    // Matches by userId and sets the flag on the same User objects, so the input
                    // list's items are changed in place.
                    singleUser.userSelected = true
                }
            }
            singleUser
        }
    }

    fun updateParticipants(item: User) {
        if(onlyOne){
            // In single-pick mode, any tap replaces the whole selection with this one user.
            _selectedList.clear()
            _selectedList.add(item)
        }else{
            if(item.userSelected){
                //add
                _selectedList.add(item)
            }else{
                //remove
                _selectedList.removeAll { user -> user.userId == item.userId }
            }
        }
    }


    class ParticipantListViewModelFactory(
        private val repository: Repository,
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a new instance from the stored repository and Bundle whatever modelClass is
            // asked for.
            return ParticipantListViewModel(repository, arguments) as T
        }
    }
}
