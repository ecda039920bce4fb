/*
 * Saves a cropped bitmap to a temporary file and reports the file path through croppedPath. The
 * caller sets croppedBitmap, then calls saveImageRequest, which does the write on the IO
 * dispatcher and posts the result.
 */
package it.elnetro.intranet.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.util.saveToTempFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropPhotoViewModel(
    arguments: Bundle?,
    application: Application
) : AndroidViewModel(application)  {

    private val context = getApplication<IntranetApplication>()
    /**
     * Path of the source image, read from the "string" argument; it is empty when the argument is
     * absent.
     */
    val imagePath = arguments?.getString("string").orEmpty()
    val croppedPath : MutableLiveData<String> = MutableLiveData()
    var croppedBitmap: Bitmap? = null

    fun saveImageRequest(){

        viewModelScope.launch {
            croppedPath.postValue(saveBitmapToFile())
        }
    }

    /**
     * Returns the absolute path only when the file exists and is not empty. No bitmap or an empty
     * file gives an empty string, so observers must test for it.
     */
    private suspend fun saveBitmapToFile(): String = withContext(Dispatchers.IO) {
        var path: String? = null
        croppedBitmap?.let { bitmap ->
            val outputFile = saveToTempFile(context, bitmap)
            if(outputFile.exists() && outputFile.length() > 0L) {
                path = outputFile.absolutePath
            }
        }

        path?: ""
    }

    class CropPhotoViewModelFactory(
        private val arguments: Bundle?,
        private val application: Application
    ) : ViewModelProvider.Factory {
        override fun <T: ViewModel> create(modelClass: Class<T>) : T{
            return CropPhotoViewModel(arguments, application) as T
        }
    }
}
