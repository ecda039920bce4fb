/*
 * Supplies the two profile tabs, their title resources in the same order as the fragments, and a
 * flag read from the Bundle that says whether the smile tab should open first.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.elnetro.intranet.R
import it.elnetro.intranet.views.fragments.DetailProfileFragment
import it.elnetro.intranet.views.fragments.SmileListFragment

class ProfileViewModel(
    arguments: Bundle?
): ViewModel() {

    val fragmentList = arrayListOf<Fragment>(
        DetailProfileFragment.newInstance(profile = true),
        SmileListFragment()
    )

    val tabTitles = intArrayOf(R.string.profile, R.string.smile)

    /**
     * False when there is no Bundle or no value for the key.
     */
    val openSmileSection = arguments?.getBoolean("boolean") ?: false

    /**
     * Linear search over tabTitles: R.string.smile gives 1, and an unknown id falls back to 0, the
     * profile tab.
     */
    fun getPositionByTitle(title: Int): Int {
        for (index in tabTitles.indices){
            if( tabTitles[index] == title) return index
        }
        return 0
    }


    class ProfileViewModelFactory(
        private val arguments: Bundle?
    ): ViewModelProvider.Factory{
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileViewModel(arguments) as T
        }
    }
}
