/*
 * Shows the details of one booking passed in the fragment arguments and lets the user edit, delete
 * or close it. The view model is built from those arguments. setData fills the layout once from
 * viewModel.booking, depending on whether it is a room or a seat booking, and observeData reacts
 * to the edit-details and delete responses. onClick starts those requests. A successful detail
 * response opens SelectDateTimeFragment, while a successful delete flags three other fragments to
 * refresh and goes back. The host activity must be a DetailActivity, because several methods cast
 * to it.
 */
package it.elnetro.intranet.views.fragments

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentDetailBookingBinding
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.net.EventObserver
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository.Companion.getInstance
import it.elnetro.intranet.util.Utils.getCustomTitleAlert
import it.elnetro.intranet.util.Utils.isEmpty
import it.elnetro.intranet.util.Utils.setCustomViewAlert
import it.elnetro.intranet.util.Utils.setStatusBarPaddingTop
import it.elnetro.intranet.util.Utils.showErrorAlert
import it.elnetro.intranet.util.Utils.showMessageAlert
import it.elnetro.intranet.viewmodels.DetailBookingViewModel
import it.elnetro.intranet.viewmodels.DetailBookingViewModel.DetailBookingViewModelFactory
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * One listener serves all four views registered in onCreateView, and onClick tells them apart by
 * view id.
 */
class DetailBookingFragment : Fragment(), View.OnClickListener {

    /**
     * The factory gets the shared repository and the whole arguments bundle written by
     * newInstance. The view model is created lazily, on first access in setData.
     */
    private val viewModel: DetailBookingViewModel by viewModels {
        DetailBookingViewModelFactory(getInstance(), arguments)
    }

    /**
     * Time of the last accepted click, read from SystemClock.elapsedRealtime. It starts at 0.
     */
    private var lastClickTime = 0L
    /**
     * Set in onCreateView and used by every later method, so none of them may run before the view
     * exists.
     */
    private lateinit var binding: FragmentDetailBookingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailBookingBinding.inflate(inflater, container, false)
        setStatusBarPaddingTop(requireActivity(), binding.containerContent)
        binding.btnClose.setOnClickListener(this)
        binding.btnDelete.setOnClickListener(this)
        binding.textEditBooking.setOnClickListener(this)
        binding.btnEdit.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not just once, and the cast throws if the host is not a
        // DetailActivity.
        if (isAdded)
            (requireActivity() as DetailActivity).toggleToolbar()
    }

    override fun onClick(v: View?) {
        // Ignore repeated clicks within one second
        val time = SystemClock.elapsedRealtime()
        // Example: if the last accepted click was at 4500 ms, a click at 5000 ms is dropped (500 <
        // 1000) and one at 5600 ms is accepted. Dropped clicks do not update lastClickTime, so the
        // window always counts from the last accepted click.
        if (time - lastClickTime < 1000)
            return

        lastClickTime = time
        when (v?.id) {
            R.id.btn_close -> {
                requireActivity().finish()
            }
            // Both buttons share one branch because each needs the booking type before it can act.
            // A null booking or type does nothing.
            R.id.btn_delete, R.id.btn_edit -> {
                if (v?.id == R.id.btn_edit) {
                    // Only a room booking requests details for editing. A seat booking just closes
                    // the screen, which matches the Close label set in setData. A null or other
                    // type does nothing.
                    viewModel.booking?.bookingType?.let {
                        when (it) {
                            Booking.ROOM_TYPE -> {
                                viewModel.detailBookingRequest()
                            }
                            Booking.SEAT_TYPE -> {
                                requireActivity().finish()
                            }
                        }
                    }
                } else {
                    // A seat booking deletes with reservation = true and a room booking with false.
                    // This flag selects both the confirmation message and the delete request.
                    viewModel.booking?.bookingType?.let {
                        when (it) {
                            Booking.ROOM_TYPE -> {
                                confirmDeleteAlert(false)
                            }
                            Booking.SEAT_TYPE -> {
                                confirmDeleteAlert(true)
                            }
                        }
                    }
                }
            }
            // Passes the same serializable this fragment received. If the arguments or the
            // "object" entry are missing, replaceFragment receives null. The false flag differs
            // from the true used after a detail response.
            R.id.text_edit_booking -> {
                (requireActivity() as DetailActivity).replaceFragment(
                    arguments?.getSerializable("object")?.let {
                        EditDateSeatFragment.newInstance(it)
                    },
                    false
                )
            }
        }
    }

    private fun setData() {
        // With no booking nothing is filled in, and the error alert below is shown instead.
        viewModel.booking?.let { booking ->
            booking.bookingType?.let {
                when (it) {
                    Booking.ROOM_TYPE -> {
                        Glide
                            .with(requireContext())
                            .load(R.drawable.ic_detail_meeting_rooms)
                            .into(binding.imageViewBooking)

                        // When a field is empty, the view keeps whatever text the layout gives it
                        // rather than being cleared or hidden.
                        if (!isEmpty(booking.bookingInfo))
                            binding.bookingInfo.text = booking.bookingInfo

                        if (!isEmpty(booking.bookingSubtitle))
                            binding.bookingSubtitle.text = booking.bookingSubtitle

                        if (!isEmpty(booking.bookingUserNameFor))
                            binding.bookingUser.text = getString(R.string.booking_for_placeholder, booking.bookingUserNameFor)

                        if (!isEmpty(booking.bookingObject))
                            binding.bookingObject.text = getString(R.string.object_placeholder, booking.bookingObject)

                        // Only room bookings hide the edit button, based on bookingCanUpdate. For
                        // seats it always stays visible as the Close button.
                        binding.btnEdit.visibility =
                            if (booking.bookingCanUpdate) View.VISIBLE else View.GONE
                        // The date/seat edit link is shown only for seat bookings.
                        binding.textEditBooking.visibility = View.GONE

                    }
                    Booking.SEAT_TYPE -> {
                        Glide
                            .with(requireContext())
                            .load(R.drawable.ic_detail_flag_white)
                            .into(binding.imageViewBooking)

                        if (!isEmpty(booking.bookingDayName))
                            binding.bookingSubtitle.text = booking.bookingDayName

                        binding.bookingInfo.visibility = View.GONE
                        binding.containerBookingUser.visibility = View.GONE
                        // For a seat booking the edit button closes the screen (see onClick), so it
                        // is relabeled.
                        binding.btnEdit.setText(R.string.close)
                        binding.textEditBooking.visibility = View.VISIBLE
                    }
                }

                // These fields apply to both types. Title and description keep the layout text
                // when empty, while floor and workstation are hidden instead.
                if (!isEmpty(booking.bookingTitle))
                    binding.bookingTitle.text = booking.bookingTitle

                if (!isEmpty(booking.bookingDescription))
                    binding.bookingDescription.text = booking.bookingDescription

                if (!isEmpty(booking.bookingFloor))
                    binding.bookingFloor.text = booking.bookingFloor
                else
                    binding.bookingFloor.visibility = View.GONE

                if (!isEmpty(booking.bookingWorkstation))
                    binding.bookingWorkstation.text = booking.bookingWorkstation
                else
                    binding.bookingWorkstation.visibility = View.GONE

                // Delete is offered only when the booking says it can be deleted, for either type.
                binding.btnDelete.visibility =
                    if (!booking.bookingCanDelete) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }

        if (viewModel.booking == null)
            showErrorAlert(requireContext(), null)
    }

    private fun observeData() {
        viewModel.detailResponse.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is Resource.Loading -> {
                    // While the detail request runs, edit shows the wait label and both buttons
                    // are disabled.
                    toggleEditButton(false)
                }
                is Resource.Success -> {
                    // The floor list is copied from the booking shown here and overwrites whatever
                    // list the response carried.
                    it.data?.detail?.booking?.let { booking ->
                        booking.bookingFloors = viewModel.booking?.bookingFloors
                        // Map the formatted floor label back to its raw floor value
                        booking.bookingFloors?.let { floors ->
                            var floorSelected: String? = null
                            // Example: with floors ["1","2"] and a bookingFloor equal to
                            // getString(floor_placeholder, "2"), floorSelected becomes "2". If
                            // nothing matches it becomes null, and if several match the last one
                            // wins. A null floor list leaves bookingFloor untouched.
                            floors.forEach { floor ->
                                if (booking.bookingFloor == getString(R.string.floor_placeholder, floor))
                                    floorSelected = floor
                            }
                            booking.bookingFloor = floorSelected
                        }

                        (requireActivity() as DetailActivity).replaceFragment(
                            SelectDateTimeFragment.newInstance(booking),
                            true
                        )
                    }
                    // The buttons are re-enabled even when the response held no booking, in which
                    // case nothing navigates.
                    toggleEditButton()
                }
                is Resource.Error -> {
                    showErrorAlert(requireContext(), it.message)
                    toggleEditButton()
                }
            }
        })

        // This uses a plain lambda rather than EventObserver, so LiveData hands it the latest
        // value again whenever it starts observing a new view lifecycle.
        viewModel.deleteResponse.observe(viewLifecycleOwner, {
            when (it) {
                is Resource.Loading -> {
                    toggleDeleteButton(false)
                }
                is Resource.Success -> {
                    it.data?.message?.let { message ->
                        TabHomeFragment.updateData = true
                        NotificationFragment.updateData = true
                        TabMeetingFragment.updateData = true
                        // A non-empty message is shown first and going back waits for the alert's
                        // callback. An empty one goes back at once.
                        if (message.isNotEmpty()) {
                            showMessageAlert(requireContext(), getString(R.string.confirm), message) {
                                requireActivity().onBackPressed()
                            }
                        } else {
                            requireActivity().onBackPressed()
                        }
                    }
                    toggleDeleteButton()
                }
                is Resource.Error -> {
                    showErrorAlert(requireContext(), it.message)
                    toggleDeleteButton()
                }
            }
        })
    }

    /**
     * Toggles this button's label and both buttons' enabled state, so neither can be tapped during
     * the detail request. Enabling sets the label to the edit string.
     */
    private fun toggleEditButton(enable: Boolean = true) {
        binding.btnEdit.apply {
            isEnabled = enable
            text = if (enable) getString(R.string.edit) else getString(R.string.wait)
        }
        binding.btnDelete.isEnabled = enable
    }

    /**
     * Mirrors toggleEditButton for the delete request, locking the edit button too.
     */
    private fun toggleDeleteButton(enable: Boolean = true) {
        binding.btnDelete.apply {
            isEnabled = enable
            text = if (enable) getString(R.string.delete) else getString(R.string.wait)
        }
        binding.btnEdit.isEnabled = enable
    }

    /**
     * reservation is true for seat bookings. It picks the floor message over the room message and
     * is passed unchanged to deleteBookingRequest. No request is sent unless Yes is tapped. No,
     * back, or a tap outside (the dialog is cancelable) just closes it.
     */
    private fun confirmDeleteAlert(reservation: Boolean) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(true)
        builder.setCustomTitle(
            getCustomTitleAlert(requireContext(), getString(R.string.title_delete_booking_msg))
        )
        builder.setMessage(
            if (reservation) getString(R.string.floor_delete_msg) else getString(R.string.room_delete_msg)
        )
        builder.setPositiveButton(R.string.yes) { _, _ ->
            viewModel.deleteBookingRequest(reservation)
        }
        builder.setNegativeButton(R.string.no) { dialog, _ ->
            dialog.dismiss()
        }
        val alert = builder.create()
        alert.show()
        setCustomViewAlert(alert, true)
    }

    companion object {
        @JvmStatic
        fun newInstance(item: Serializable) =
            DetailBookingFragment().apply {
                // Stores the item under "object", the key onClick reads for the edit link. The
                // same bundle is handed to the view model factory.
                arguments = Bundle().apply {
                    putSerializable("object", item)
                }
            }
    }
}
