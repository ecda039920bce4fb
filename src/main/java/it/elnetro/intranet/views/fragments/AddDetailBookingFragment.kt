/*
 * Shows the booking that AddDetailBookingViewModel builds from the fragment arguments. For who the
 * booking is for, its participants and its cost centre, it opens DetailActivity lists for a result
 * and hands each result back to the view model. The fragment observes the view model's LiveData to
 * refill the labels and the participant adapter. Booking writes the participants, object and note
 * into the view model and sends the request. On success it flags the home and meeting tabs and
 * closes the activity; on error it shows an alert.
 */
package it.elnetro.intranet.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.ParticipantAdapter
import it.elnetro.intranet.databinding.FragmentAddDetailBookingBinding
import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.AddDetailBookingViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

/**
 * Step 3 of 3 of a meeting-room booking: for whom, participants, cost centre, object and note.
 */
class AddDetailBookingFragment : Fragment(), View.OnClickListener {

    /**
     * The factory gets the arguments Bundle, which newInstance fills with the serialized booking
     * under "object".
     */
    private val viewModel by viewModels<AddDetailBookingViewModel> {
        AddDetailBookingViewModel.AddDetailBookingViewModelFactory(Repository.getInstance(), arguments)
    }
    private lateinit var binding: FragmentAddDetailBookingBinding
    /**
     * Belongs to the fragment, not to the view, so a recreated view reuses this adapter and the
     * list it was last given.
     */
    private val participantAdapter = ParticipantAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddDetailBookingBinding.inflate(inflater, container, false)
        binding.recyclerViewParticipant.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = participantAdapter
        }
        // Prefills only the fields the user types; the for-user, participants and cost centre
        // reach the screen through the observers in observeData.
        viewModel.booking?.let {
            binding.bookingUserBy.text = getUserName(it.bookingUserBy)
            binding.editTextObject.setText(it.bookingObject)
            binding.editTextNote.setText(it.bookingNote)
        }
        binding.bookingUserFor.setOnClickListener(this)
        binding.btnAddParticipant.setOnClickListener(this)
        binding.bookingCostCenter.setOnClickListener(this)
        binding.btnBookRoom.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeData subscribes after fetchData starts; LiveData hands a new observer its latest
        // value, so a result set in between is still shown.
        viewModel.fetchData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // The isAdded check guards the cast and requireActivity. Page 3 of TOTAL_PAGE_BOOKING is
        // this step's place in the toolbar counter.
        if (isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle(
                getString(R.string.book_meeting_rooms),
                null,
                3,
                DetailActivity.TOTAL_PAGE_BOOKING
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The current for-user is sent as a one-element list, or as an empty list when none is
            // set. The alsoMe argument is 1 here and 0 in the other two lists.
            R.id.booking_user_for -> openList(DetailActivity.DETAIL_PARTICIPANT_LIST, listOfNotNull(viewModel.userFor.value), 1, USER_FOR_REQUEST_CODE)
            R.id.btn_add_participant -> openList(DetailActivity.DETAIL_PARTICIPANT_LIST, participantAdapter.currentList, 0, PARTICIPANTS_REQUEST_CODE)
            R.id.booking_cost_center -> openList(DetailActivity.DETAIL_COST_CENTER_LIST, listOfNotNull(viewModel.costCenter.value), 0, COST_CENTER_REQUEST_CODE)
            R.id.btn_book_room -> {
                // The adapter drops removed participants from its own list only.
                viewModel.selectedParticipants.value = participantAdapter.currentList
                // The object and note are trimmed, so text made only of spaces is stored as empty.
                // Both updates come before createBookingRequest.
                viewModel.updateBooking(binding.editTextObject.text.toString().trim(), binding.editTextNote.text.toString().trim())
                viewModel.createBookingRequest()
            }
        }
    }

    private fun openList(section: String, selected: List<Serializable>, alsoMe: Int, requestCode: Int) {
        val intent = Intent(requireActivity(), DetailActivity::class.java)
        intent.putExtra(DetailActivity.SECTION_EXTRA, section)
        // Copied into an ArrayList because putExtra needs a Serializable: a Kotlin List type is
        // not one, while ArrayList is.
        intent.putExtra(DetailActivity.OBJECT_EXTRA, ArrayList(selected))
        intent.putExtra(DetailActivity.INT_EXTRA, alsoMe)
        startActivityForResult(intent, requestCode)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled list leaves every selection as it was.
        if (resultCode != Activity.RESULT_OK) return
        // Both other request codes, USER_FOR and PARTICIPANTS, go to updateParticipants, which
        // gets the requestCode to tell them apart.
        if (requestCode == COST_CENTER_REQUEST_CODE) viewModel.updateCostCenter(data)
        else viewModel.updateParticipants(requestCode, data)
    }

    private fun observeData() {
        viewModel.userFor.observe(viewLifecycleOwner) { binding.bookingUserFor.text = getUserName(it) }
        // Each emitted list replaces the adapter's list, including the one the book button just
        // copied back.
        viewModel.selectedParticipants.observe(viewLifecycleOwner) { participantAdapter.submitList(it) }
        viewModel.costCenter.observe(viewLifecycleOwner) { binding.bookingCostCenter.text = it.costCenterName.orEmpty() }

        viewModel.costCenterResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> toggleProgressBar()
                is Resource.Success -> {
                    // An edited booking keeps its cost centre until another is picked.
                    if (viewModel.costCenter.value == null) it.data?.selected?.let { selected -> viewModel.costCenter.value = selected }
                    toggleProgressBar(false)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), it.message)
                    toggleProgressBar(false)
                }
            }
        }

        viewModel.createReservationResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> toggleProgressBar()
                is Resource.Success -> {
                    // The flags live on the tab fragments' companions, so they hold across
                    // instances. They are set only on success, before the activity finishes.
                    TabHomeFragment.updateData = true
                    TabMeetingFragment.updateData = true
                    requireActivity().finish()
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), it.message)
                    toggleProgressBar(false)
                }
            }
        }
    }

    /**
     * A null user, as before anyone is chosen, gives an empty label instead of a placeholder with
     * no names.
     */
    private fun getUserName(user: User?): String =
        if (user == null) "" else getString(R.string.name_surname_placeholder, user.userName, user.userSurname)

    /**
     * The spinner and the page swap places: true hides the page, and false shows it again.
     */
    private fun toggleProgressBar(visible: Boolean = true) {
        binding.containerProgressBar.root.isVisible = visible
        binding.containerPage.isGone = visible
    }

    companion object {
        /**
         * This code is public while the other two are private. All three must stay distinct
         * because onActivityResult branches on them.
         */
        const val USER_FOR_REQUEST_CODE = 10
        private const val PARTICIPANTS_REQUEST_CODE = 11
        private const val COST_CENTER_REQUEST_CODE = 12

        @JvmStatic
        fun newInstance(item: Serializable) =
            AddDetailBookingFragment().apply {
                arguments = Bundle().apply {
                    // The booking travels under the key "object" in the Bundle that the view model
                    // factory receives.
                    putSerializable("object", item)
                }
            }
    }
}
