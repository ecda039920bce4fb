/*
 * Runs onFragmentNotLoaded on the first call only and onFragmentLoaded on every later one, and the
 * flag lives as long as the view model.
 */
package it.elnetro.intranet.viewmodels

import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel() {

    private var isFragmentLoaded = false

    fun executeFragmentLoad( onFragmentNotLoaded: () -> Unit,
                           onFragmentLoaded: () -> Unit = {}
    ) {

        if (isFragmentLoaded) {
            onFragmentLoaded()
        } else {
            isFragmentLoaded = true
            onFragmentNotLoaded()
        }
    }
}
