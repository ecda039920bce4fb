/*
 * Holds the cost centers offered for picking, a text filter over them and the current selection
 * passed in through the arguments. fetchData posts the raw server reply. The caller then passes
 * the items to selectCostCenters to mark those already chosen and to updateAllCostCenters to
 * publish them into costCenters. searchCostCenter filters that cached copy, and updateCostCenters
 * replaces the selection when a row is toggled.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.models.CostCenter
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.CostCenterResponse
import it.elnetro.intranet.util.Repository
import kotlinx.coroutines.launch
import retrofit2.Response

class CostCenterListViewModel(
    private val repository: Repository,
    arguments: Bundle?
): ViewModel() {

    /**
     * Read from the "object" argument as a serializable list and changed in place by
     * updateCostCenters.
     */
    private val _selectedList: MutableList<CostCenter> = arguments?.getSerializable("object") as ArrayList<CostCenter>
    private val _allCostCenters = arrayListOf<CostCenter>()

    val costCenterResponse : MutableLiveData<Resource<CostCenterResponse>> = MutableLiveData()
    val costCenters : MutableLiveData<List<CostCenter>> = MutableLiveData()

    fun getSelectedList(): List<CostCenter> {
        return _selectedList
    }

    fun fetchData(){

        viewModelScope.launch {
            costCenterResponse.postValue(Resource.Loading())
            val response = repository.getCostCenters("")
            costCenterResponse.postValue(handleResponse(response))
        }
    }
    /**
     * Matching is a case-sensitive substring test, and entries with a null name never match; an
     * empty query restores the full list.
     */
    fun searchCostCenter(costCenterSearch : String){

        if(costCenterSearch.isEmpty())
            costCenters.value = _allCostCenters
        else
            costCenters.value = _allCostCenters.filter { it.costCenterName?.contains(costCenterSearch) ?: false }
    }

    /**
     * Sets costCenterSelected on the items themselves when their id equals a selected one and
     * never clears it; an empty selection returns the list untouched.
     */
    fun selectCostCenters(list: List<CostCenter>): List<CostCenter>{
        if(_selectedList.isNotEmpty()) {
            return list.map { costCenter ->
                _selectedList.forEach { selectedCostCenter ->
                    if (costCenter.costCenterId == selectedCostCenter.costCenterId)
                        costCenter.costCenterSelected = true
                }
                costCenter
            }
        }
        return list
    }

    fun updateAllCostCenters(list: List<CostCenter>){

        _allCostCenters.clear()
        _allCostCenters.addAll(list)
        costCenters.value = _allCostCenters
    }
    fun updateCostCenters(item: CostCenter){

        // Clearing before adding keeps at most one selected cost center, and an item whose flag is
        // false just empties the selection.
        _selectedList.clear()
        if(item.costCenterSelected)
            _selectedList.add(item)
    }

    private fun handleResponse(response: Response<CostCenterResponse>): Resource<CostCenterResponse> {

        if(response.isSuccessful){
            response.body()?.let { resultResponse ->
                return if(resultResponse.success)
                    Resource.Success(resultResponse)
                else
                    Resource.Error(resultResponse.message)
            }
        }
        return Resource.Error()
    }

    class CostCenterListViewModelFactory(
        private val repository: Repository,
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        override fun <T: ViewModel> create(modelClass: Class<T>) : T{
            return CostCenterListViewModel(repository, arguments) as T
        }
    }
}
