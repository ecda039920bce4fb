/*
 * Edits the signed-in user's profile and photo. The user arrives deserialized from the "object"
 * Bundle entry. setUserInfo stores an edited copy, and updateProfileRequest sends that copy plus
 * an optional multipart photo, posting Loading and then Success or Error to userResponse. For the
 * photo, getPickImageIntent first creates an empty camera file through setImageUri, then builds a
 * chooser offering gallery and camera apps. handleImageRequest then compresses either that camera
 * file or the picked content and posts the result to imageResponse. imageToUpload is set from
 * outside and read only when the request body is built.
 */
package it.elnetro.intranet.viewmodels

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.R
import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.net.responses.DetailUserResponse
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.compressImageFile
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

class EditProfileViewModel(
    private val repository: Repository,
    arguments: Bundle?,
    application: Application) :
        AndroidViewModel(application) {

    /**
     * Only the camera permission is listed here.
     */
    val permissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA
    )
    val user: User?
    var imageToUpload: String? = null
    /**
     * Absolute path of the camera temp file, set by setImageUri.
     */
    private var imgPath: String? = null
    private val context = getApplication<IntranetApplication>()
    /**
     * Content URI of the camera temp file, overwritten by the picked image URI when the user
     * chooses from the gallery.
     */
    var imageUri: Uri? = null
    val userResponse: MutableLiveData<Resource<DetailUserResponse>> = MutableLiveData()
    val imageResponse: MutableLiveData<Resource<String>> = MutableLiveData()
    private var updatedUser: User? = null

    init {
        user = arguments?.getSerializable("object") as User?
    }

    fun updateProfileRequest() {
        // Does nothing unless setUserInfo has produced a non-null copy first.
        updatedUser?.let {
            viewModelScope.launch {
                userResponse.postValue(Resource.Loading())
                val result = repository.updateProfile(it, getImageBody())
                userResponse.postValue(handleResponse(result))
            }
        }
    }

    private fun handleResponse(response: Response<DetailUserResponse>):
            Resource<DetailUserResponse> {
        if (response.isSuccessful)
            response.body()?.let {
                // Here the success flag is read directly as a non-null Boolean, unlike the seat
                // responses.
                return if (it.success)
                    Resource.Success(it)
                else
                    Resource.Error(it.message)
            }
        return Resource.Error()
    }

    fun handleImageRequest(data: Intent?) {
        viewModelScope.launch {
            imageResponse.postValue(Resource.Loading())
            // No picked content: the image comes from the camera temp file
            if(data?.data == null)
                imageResponse.postValue(Resource.Success(context.compressImageFile(
                    imgPath ?: "", uri = imageUri!!)))
            else {
                // The picked URI replaces the camera URI, and its path is what gets compressed.
                imageUri = data.data
                imageResponse.postValue(Resource.Success(context.compressImageFile(
                    imageUri?.path!!, false, imageUri!!)))
            }
        }
    }

    fun setUserInfo(
        name: String,
        surname: String,
        role: String,
        phone: String,
        deviation: String
    ) {
        // copy keeps every other field of the original user; the result is null when no user was
        // passed in.
        updatedUser = user?.copy(
            userName = name,
            userSurname = surname,
            userRole = role,
            userPhone = phone,
            userPhoneDeviation = deviation)
    }

    private fun getImageBody(): MultipartBody.Part? {
        // Returns null when no image is queued, so the profile update goes out without a photo
        // part.
        return imageToUpload?.let { imgPath ->
            val imageFile = File(imgPath)
            val requestFile = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
            // Sent as form field "photo" under the file's own name, with a generic image media
            // type.
            return MultipartBody.Part.createFormData("photo",
                imageFile.name, requestFile)
        }
    }

    /**
     * Returns null when no installed app can handle either the pick or the capture intent.
     */
    fun getPickImageIntent(): Intent? {
        var chooserIntent: Intent? = null
        var intentList: MutableList<Intent> = arrayListOf()
        val pickIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Each call recreates the temp file and resets imageUri and imgPath.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri())
        intentList = addIntentsToList(intentList, pickIntent)
        intentList = addIntentsToList(intentList, takePhotoIntent)
        // The last entry becomes the chooser's main intent and the rest become initial intents;
        // with two gallery apps and one camera app, the camera intent is primary and the two
        // gallery intents are extras.
        if (intentList.size > 0) {
            chooserIntent = Intent.createChooser(
                intentList.removeAt(intentList.size - 1),
                context.getString(R.string.select_app))
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentList.toTypedArray())
        }
        return chooserIntent
    }

    // Prepares an empty temp file for the camera and exposes it through the FileProvider
    private fun setImageUri(): Uri {
        val folder = File("${context.getExternalFilesDir(Environment.DIRECTORY_DCIM)}")
        folder.mkdirs()
        val file = File(folder, "Image_Tmp.jpg")
        // Deleting any old file first means each capture starts from an empty file.
        if (file.exists())
            file.delete()
        file.createNewFile()
        // The authority string has to match the FileProvider declared for the app, or
        // getUriForFile throws.
        imageUri =
            FileProvider.getUriForFile(
                context,
                "it.elnetro.intranet.fileProvider",
                file)
        imgPath = file.absolutePath
        return imageUri!!
    }

    private fun addIntentsToList(list: MutableList<Intent>, intent: Intent): MutableList<Intent> {
        // Flags of 0 return every activity that can resolve the intent.
        val resInfo = context.packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in resInfo) {
            val packageName = resolveInfo.activityInfo.packageName
            // Each copy is pinned to one package so every app shows up as its own chooser entry;
            // the same list instance is mutated and returned.
            val newIntent = Intent(intent)
            newIntent.setPackage(packageName)
            list.add(newIntent)
        }
        return list
    }

    class EditProfileViewModelFactory(
        private val repository: Repository,
        private val arguments: Bundle?,
        private val application: Application) :
        ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // As in the seat factory, modelClass is ignored and the result is cast unchecked.
            return EditProfileViewModel(repository, arguments, application) as T
        }
    }

}
