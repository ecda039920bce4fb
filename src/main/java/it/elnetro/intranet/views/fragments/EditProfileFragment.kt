/*
 * Fills the form from the user held by EditProfileViewModel, built from the arguments and the
 * Application. A photo change follows a chain: the permission check, then the view model's pick
 * intent, then handleImageRequest. The imageResponse result then opens DetailActivity's crop
 * section with its data, and the cropped result comes back under STRING_EXTRA to be kept as
 * imageToUpload and shown. Save copies the trimmed fields into the view model and starts the
 * update. Success goes back, and an error shows an alert.
 */
package it.elnetro.intranet.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentEditProfileBinding
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.EditProfileViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

/**
 * Edits the signed-in user's name, surname, role, mobile, deviation and photo; the photo comes from
 * the camera or the gallery and is cropped before it is sent.
 */
class EditProfileFragment : Fragment(), View.OnClickListener {

    private val viewModel: EditProfileViewModel by viewModels {
        // The factory lambda runs only when viewModel is first used, after attach, so
        // requireActivity() does not throw here.
        EditProfileViewModel.EditProfileViewModelFactory(Repository.getInstance(), arguments, requireActivity().application)
    }
    private lateinit var binding: FragmentEditProfileBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        viewModel.user?.let {
            binding.editTextName.setText(it.userName)
            binding.editTextSurname.setText(it.userSurname)
            binding.editTextRole.setText(it.userRole)
            binding.editTextMobile.setText(it.userPhone)
            binding.editTextDeviation.setText(it.userPhoneDeviation)
        }
        // A cropped image not yet saved wins over the stored photo. Because the view model
        // outlives the view, a recreated view keeps showing that pending image.
        loadPhoto(viewModel.imageToUpload ?: viewModel.user?.userPhoto)
        binding.btnChoosePhoto.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle(getString(R.string.edit))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_choose_photo -> {
                // When requestPermissions returns true, picking starts at once. Otherwise the
                // answer arrives in onRequestPermissionsResult, which picks only if
                // checkPermissions passes on the grants.
                if (Utils.requestPermissions(requireContext(), viewModel.permissions, CAMERA_PERMISSION_CODE, this)) {
                    pickImage()
                }
            }
            R.id.btn_save -> {
                // The fields go in trimmed and are set before updateProfileRequest starts.
                viewModel.setUserInfo(
                    binding.editTextName.text.toString().trim(),
                    binding.editTextSurname.text.toString().trim(),
                    binding.editTextRole.text.toString().trim(),
                    binding.editTextMobile.text.toString().trim(),
                    binding.editTextDeviation.text.toString().trim()
                )
                viewModel.updateProfileRequest()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_CODE && Utils.checkPermissions(grantResults)) {
            pickImage()
        }
    }

    @Suppress("DEPRECATION")
    private fun pickImage() {
        // With a null intent, nothing opens and the tap has no effect.
        viewModel.getPickImageIntent()?.let { startActivityForResult(it, PICK_IMAGE_REQUEST_CODE) }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The view model answers a pick through imageResponse, whose success opens the crop
            // screen.
            PICK_IMAGE_REQUEST_CODE -> viewModel.handleImageRequest(data)
            CropPhotoFragment.CROP_REQUEST_CODE -> {
                // A missing extra sets imageToUpload to null, and loadPhoto then shows the
                // placeholder colour.
                viewModel.imageToUpload = data?.getStringExtra(DetailActivity.STRING_EXTRA)
                loadPhoto(viewModel.imageToUpload)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun observeData() {
        viewModel.imageResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> toggleSaveButton(false)
                is Resource.Success -> {
                    toggleSaveButton()
                    val intent = Intent(requireActivity(), DetailActivity::class.java)
                    intent.putExtra(DetailActivity.SECTION_EXTRA, DetailActivity.DETAIL_CROP)
                    intent.putExtra(DetailActivity.STRING_EXTRA, it.data)
                    // The crop result comes back to this fragment's onActivityResult, because the
                    // fragment started the activity.
                    startActivityForResult(intent, CropPhotoFragment.CROP_REQUEST_CODE)
                }
                is Resource.Error -> {
                    toggleSaveButton()
                    Utils.showErrorAlert(requireContext(), it.message)
                }
            }
        }

        viewModel.userResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> toggleSaveButton(false)
                is Resource.Success -> {
                    toggleSaveButton()
                    // Leaves the screen as a back press would.
                    requireActivity().onBackPressed()
                }
                is Resource.Error -> {
                    toggleSaveButton()
                    Utils.showErrorAlert(requireContext(), it.message)
                }
            }
        }
    }

    private fun loadPhoto(photo: String?) {
        // A photo is centre-cropped into the view; without one, the placeholder colour is loaded
        // instead.
        if (!Utils.isEmpty(photo)) {
            Glide.with(requireContext()).load(photo).centerCrop().into(binding.userPhoto)
        } else {
            Glide.with(requireContext()).load(Utils.getPlaceholderColor(requireContext())).into(binding.userPhoto)
        }
    }

    private fun toggleSaveButton(enable: Boolean = true) {
        binding.btnSave.isEnabled = enable
    }

    companion object {
        /**
         * Request codes for the permission prompt and for the pick, checked in
         * onRequestPermissionsResult and onActivityResult.
         */
        private const val CAMERA_PERMISSION_CODE = 20
        private const val PICK_IMAGE_REQUEST_CODE = 21

        @JvmStatic
        fun newInstance(user: Serializable) =
            EditProfileFragment().apply {
                // The user travels under the key "object" in the Bundle that the view model
                // factory receives.
                arguments = Bundle().apply {
                    putSerializable("object", user)
                }
            }
    }
}
