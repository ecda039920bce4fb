/*
 * Exposes the smile and notification flag from the arguments bundle for a screen to read, with
 * nothing fetched.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.elnetro.intranet.models.Smile

class SmileSentViewModel(arguments: Bundle?) : ViewModel() {

    val smile = arguments?.getSerializable("object") as Smile?
    val fromNotification = arguments?.getBoolean("boolean") ?: false

    @Suppress("UNCHECKED_CAST")
    class SmileSentViewModelFactory(
            private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SmileSentViewModel(arguments) as T
        }
    }
}
