/*
 * Exposes the onboarding tutorial items as LiveData. The items are read synchronously from the
 * repository when fetchTutorial is called.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.elnetro.intranet.models.SimpleItem
import it.elnetro.intranet.util.Repository

class OnBoardingViewModel(private val repository: Repository) : ViewModel() {

    private val tutorialList = MutableLiveData<List<SimpleItem>>()

    fun getTutorialList(): MutableLiveData<List<SimpleItem>> = tutorialList

    fun fetchTutorial() {
        // Assigning value is LiveData.setValue, so this must run on the main thread.
        tutorialList.value = repository.getTutorial()
    }

    /**
     * Always returns an OnBoardingViewModel, whatever modelClass is.
     */
    class OnBoardingViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return OnBoardingViewModel(repository) as T
        }
    }

}
