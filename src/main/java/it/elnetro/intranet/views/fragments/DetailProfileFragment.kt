/*
 * Shows a user's profile through DetailProfileViewModel, which is built from the Repository
 * singleton and this fragment's arguments bundle. When the view is created, the fragment asks the
 * view model to fetch data and then observes two LiveData streams. userResponse fills the text and
 * image views, and logoutResponse drives the disconnect control and LoginHelper.logout. The view
 * model's profile flag switches between own-profile controls (code copy, disconnect, privacy,
 * edit) and a DetailActivity toolbar that may show a smile icon. The binding is lateinit and
 * assigned in onCreateView, so every click handler and observer depends on that method having run
 * first.
 */
package it.elnetro.intranet.views.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentDetailProfileBinding
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.LoginHelper
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.DetailProfileViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import kotlin.jvm.JvmStatic

class DetailProfileFragment : Fragment(), View.OnClickListener {

    companion object {

        @JvmStatic
        fun newInstance(
            id: String = "",
            canSmile: Int = 0,
            profile: Boolean = false
        ): DetailProfileFragment = DetailProfileFragment().apply {
            // These keys travel in the arguments bundle into DetailProfileViewModelFactory; with
            // the defaults, the bundle holds an empty id, canSmile 0 and profile false.
            arguments = Bundle().apply {
                putString("id", id)
                putInt("int", canSmile)
                putBoolean("boolean", profile)
            }
        }

    }

    /**
     * viewModels scopes the view model to this fragment, and the factory receives the same
     * arguments bundle that newInstance filled in.
     */
    private val viewModel: DetailProfileViewModel by viewModels {
        DetailProfileViewModel.DetailProfileViewModelFactory(
            Repository.getInstance(),
            arguments
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailProfileBinding.inflate(inflater, container, false)
        // All five clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        binding.btnCall.setOnClickListener(this)
        binding.btnEmail.setOnClickListener(this)
        binding.containerDisconnect.setOnClickListener(this)
        binding.containerPrivacy.setOnClickListener(this)
        binding.btnEditBottom.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fetchData is called on every view creation, for example when coming back from a fragment
        // added to the back stack, and only then are the observers attached.
        with(viewModel) {
            fetchData()
            observeData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only in the not-own-profile mode: canSmile 0 shows the smile icon, and any other
        // value, such as 1, passes null. The cast requires the host activity to be DetailActivity.
        if (isAdded && !viewModel.profile) (requireActivity() as DetailActivity).setToolbarTitle(
            "",
            icon = if (viewModel.canSmile == 0) R.drawable.ic_smile else null
        )
    }

    override fun onClick(view: View?) {
        // Every click is ignored while viewModel.user is null.
        viewModel.user?.let {
            when (view?.id) {
                // Call and email act only when Utils.isEmpty rejects the value, and the !! relies
                // on that check having excluded null.
                R.id.btn_call -> if (!Utils.isEmpty(it.userPhone)) Utils.callPhoneNumber(
                    requireContext(),
                    it.userPhone!!
                )
                R.id.btn_email -> if (!Utils.isEmpty(it.userEmail)) Utils.sendEmail(
                    requireContext(),
                    it.userEmail!!
                )
                R.id.container_privacy -> {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/privacy/").normalizeScheme())
                    // If no app can handle the view intent, the exception is only logged, so the
                    // tap has no visible effect.
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                }
                // The outcome arrives through logoutResponse, which is observed in observeData.
                R.id.container_disconnect -> viewModel.logoutUser()
                // The edit screen is pushed onto the back stack with the current user, so pressing
                // back returns here.
                R.id.btn_edit_bottom -> (requireActivity() as DetailActivity).replaceFragment(
                    fragment = EditProfileFragment.newInstance(it),
                    addToBackStack = true
                )
            }
        }
    }

    /**
     * Lets the host open SmileFragment for the current user; it does nothing when there is no user
     * or the userId is empty.
     */
    fun onClickAction() {
        viewModel.user?.let {
            if (!Utils.isEmpty(it.userId)) (requireActivity() as DetailActivity).replaceFragment(
                fragment = SmileFragment.newInstance(it.userId!!),
                addToBackStack = true
            )
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again on the next onViewCreated.
     */
    private fun observeData() {
        viewModel.userResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    // Loading hides the page behind the progress bar until Success or Error calls
                    // toggleProgressBar(false).
                    toggleProgressBar()
                }
                is Resource.Success -> {
                    it.data?.user?.let { user ->
                        if (viewModel.profile) {
                            with(binding) {
                                containerProfileAction.visibility = View.GONE
                                groupCodeCopy.visibility = View.VISIBLE
                                containerDisconnect.visibility = View.VISIBLE
                                containerPrivacy.visibility = View.VISIBLE
                                btnEditBottom.visibility = View.VISIBLE
                            }
                            if (!Utils.isEmpty(user.userCodeCopy)) {
                                binding.userCodeCopy.text = user.userCodeCopy
                            }
                        }
                        if (!Utils.isEmpty(user.userPhoto)) {
                            Glide.with(requireContext())
                                .load(user.userPhoto)
                                .centerCrop()
                                .into(binding.userPhoto)
                        } else {
                            Glide.with(requireContext())
                                .load(Utils.getPlaceholderColor(requireContext()))
                                .into(binding.userPhoto)
                        }
                        // The name is shown only when both parts are non-empty. Each field below
                        // is likewise set only if non-empty, so an empty value leaves the text the
                        // view already had.
                        if (!Utils.isEmpty(user.userName) && !Utils.isEmpty(user.userSurname)) {
                            binding.userName.text =
                                getString(
                                    R.string.name_surname_placeholder,
                                    user.userName,
                                    user.userSurname
                                )
                        }
                        if (!Utils.isEmpty(user.userRole)) binding.userRole.text = user.userRole
                        if (!Utils.isEmpty(user.userEmail)) binding.userEmail.text = user.userEmail
                        if (!Utils.isEmpty(user.userPhoneDeviation)) binding.userPhoneDeviation.text =
                            user.userPhoneDeviation
                        if (!Utils.isEmpty(user.userPhone)) binding.userMobile.text =
                            user.userPhone
                        if (!Utils.isEmpty(user.userSeniority)) binding.userSeniority.text =
                            user.userSeniority
                        if (!Utils.isEmpty(user.userStamp)) binding.userStamp.text = user.userStamp
                        if (!Utils.isEmpty(user.userQualification)) binding.userQualification.text =
                            user.userQualification
                    }
                    // The progress bar is hidden even when data or user is null, which shows the
                    // page without any filled fields.
                    toggleProgressBar(false)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), it.message)
                    toggleProgressBar(false)
                }
            }
        }
        viewModel.logoutResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> binding.containerDisconnect.isEnabled = false
                is Resource.Success -> {
                    LoginHelper.logout()
                    binding.containerDisconnect.isEnabled = true
                }
                is Resource.Error -> {
                    // Logout errors pass a null message, unlike user errors, which pass the
                    // Resource message.
                    Utils.showErrorAlert(requireContext(), null)
                    binding.containerDisconnect.isEnabled = true
                }
            }
        }
    }

    /**
     * toggleProgressBar() shows the spinner and hides the page, and toggleProgressBar(false) does
     * the reverse, so only one of the two is ever visible.
     */
    private fun toggleProgressBar(enabled: Boolean = true) {
        binding.containerProgressBar.root.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.containerPage.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDetailProfileBinding

}
