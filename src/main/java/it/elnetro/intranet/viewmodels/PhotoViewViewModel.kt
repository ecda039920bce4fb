/*
 * Holds the photo string passed in the Bundle under "photo", which is null when it is absent, plus
 * a factory that builds it from that Bundle.
 */
package it.elnetro.intranet.viewmodels

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PhotoViewViewModel(
    arguments: Bundle?
): ViewModel() {
    val photo = arguments?.getString("photo")

    class PhotoViewViewModelFactory(
        private val arguments: Bundle?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PhotoViewViewModel(arguments) as T
        }
    }
}
