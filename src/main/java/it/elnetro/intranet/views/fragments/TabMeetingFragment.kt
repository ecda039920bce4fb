/*
 * Shows meeting-room bookings: floor and room spinners, a five-column grid of days, the
 * reservations of the chosen day, and a button that opens the booking screen. onResume asks
 * MeetingViewModel to load, and observeData turns each Resource state into spinner contents, grid
 * rows and progress or error views. Spinner, grid and date-picker choices are pushed back into the
 * view model, and a new fetchData call reloads with them. initList must run before observeData,
 * because observeData fills the lateinit adapters that initList creates. The companion flag lets
 * other code ask for one extra reload on the next resume.
 */
package it.elnetro.intranet.views.fragments

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.DateBookingAdapter
import it.elnetro.intranet.databinding.FragmentTabMeetingBinding
import it.elnetro.intranet.databinding.ReservationItemBinding
import it.elnetro.intranet.models.DateBooking
import it.elnetro.intranet.models.Floor
import it.elnetro.intranet.models.Room
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.MeetingViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.util.Calendar

class TabMeetingFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemSelectedListener,
    View.OnClickListener, DateBookingAdapter.Interaction {

    companion object {
        /**
         * Read and cleared in onResume, so setting it to true causes exactly one extra fetchData
         * on the next resume.
         */
        var updateData: Boolean = false
    }

    private lateinit var binding: FragmentTabMeetingBinding

    /**
     * Holds the date last picked in the dialog; the dialog is built from its value and its minimum
     * date comes from it.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Built on the first tap and reused afterwards, so later openings keep the dialog's last state
     * instead of being rebuilt.
     */
    private var datePicker: DatePickerDialog? = null

    /**
     * Created with this fragment as Interaction, so taps on grid days arrive in
     * onItemSelected(position, item).
     */
    private val dateBookingAdapter = DateBookingAdapter(this)
    private lateinit var floorAdapter: ArrayAdapter<Floor>
    private lateinit var roomAdapter: ArrayAdapter<Room>

    /**
     * Scoped to this fragment by viewModels, with the factory supplying the shared Repository
     * instance.
     */
    private val viewModel: MeetingViewModel by viewModels {
        MeetingViewModel.MeetingViewModelFactory(Repository.getInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabMeetingBinding.inflate(inflater, container, false)

        Utils.setStatusBarPaddingTop(requireActivity(), binding.appbar)
        Utils.setTabPaddingBottom(requireActivity(), binding.containerContent)

        // Creates the spinner and grid adapters before any listener or observer can use them.
        initList()

        binding.refresh.setOnRefreshListener(this@TabMeetingFragment)
        binding.btnSelectDate.setOnClickListener(this@TabMeetingFragment)
        binding.btnBookRoom.setOnClickListener(this@TabMeetingFragment)
        // Both spinners share one listener, and onItemSelected tells them apart by the parent's
        // id.
        binding.spinnerFloor.onItemSelectedListener = this@TabMeetingFragment
        binding.spinnerRoom.onItemSelectedListener = this@TabMeetingFragment

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hint stays visible until a day is picked; toggleBookButton hides it.
        binding.textViewInfo.visibility = View.VISIBLE
        binding.btnSelectDate.text = viewModel.getFormattedDate()
    }

    override fun onResume() {
        super.onResume()

        // The first block fetches and registers the observer; the second only refetches when
        // updateData has been set, clearing the flag first.
        viewModel.executeFragmentLoad({
            viewModel.fetchData()
            observeData()
        }) {
            if (updateData) {
                updateData = false
                viewModel.fetchData()
            }
        }
    }

    override fun onRefresh() {
        // The swipe indicator is cleared at once because loading is shown by toggleProgressBar;
        // the fetch is posted 200 ms later on the page's queue.
        binding.refresh.isRefreshing = false
        binding.containerPage.postDelayed({ viewModel.fetchData() }, 200)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.btn_select_date -> {
                // Disabled so repeated taps cannot stack dialogs; the dialog's dismiss listener
                // enables it again.
                v.isEnabled = false
                showDatePicker()
            }
            R.id.btn_book_room -> {
                val intent = Intent(requireActivity(), DetailActivity::class.java)
                // If DetailActivity is already on the back stack, activities above it are cleared
                // and that instance receives the intent instead of a new one starting.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("section", "DetailSelectDateTime")
                // The booking is built by the view model from the floor, room and day currently
                // selected.
                intent.putExtra("object", viewModel.createBooking())
                startActivity(intent)
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent?.id) {
            R.id.spinner_floor -> viewModel.selectFloor(binding.spinnerFloor.selectedItem)
            R.id.spinner_room -> viewModel.selectRoom(binding.spinnerRoom.selectedItem)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(position: Int, item: DateBooking) {
        // Only the tapped index is marked selected; because the items are changed in place, the
        // whole grid is redrawn rather than a new list being submitted.
        dateBookingAdapter.currentList.forEachIndexed { index, dateBooking ->
            dateBooking.dateBookingSelected = index == position
        }
        dateBookingAdapter.notifyDataSetChanged()
        viewModel.selectCalendar(item)

        // The book button appears only for bookable days; passing selected = true keeps the hint
        // hidden either way.
        toggleBookButton(item.dateBookingCanBooking, true)
        populateBookingDetails(item)
    }

    // -------- Live Data
    private fun observeData() {
        viewModel.getMeetingResponse().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> toggleProgressBar()
                is Resource.Success -> {
                    // Each part is replaced only when its field in the response is non-null, so a
                    // partial response leaves the other widgets unchanged.
                    result.data?.let { data ->
                        data.floors?.let { floors ->
                            floorAdapter.clear()
                            // Each floor value becomes a Floor whose label is floor_placeholder
                            // formatted with that value.
                            floorAdapter.addAll(floors.map {
                                Floor(
                                    it,
                                    getString(R.string.floor_placeholder, it)
                                )
                            })
                            floorAdapter.notifyDataSetChanged()
                        }

                        // An "all rooms" entry holding the view model's empty value is put at
                        // index 0 of the received list, so position 0 means no room filter.
                        data.rooms?.let { rooms ->
                            rooms.add(
                                0, Room(
                                    viewModel.getEmptyValue(),
                                    getString(R.string.all_rooms),
                                    "",
                                    false
                                )
                            )
                            roomAdapter.clear()
                            roomAdapter.addAll(rooms)
                            roomAdapter.notifyDataSetChanged()

                            // With no room chosen, the spinner is moved back to the "all rooms"
                            // entry.
                            if (viewModel.getSelectedRoom() == null)
                                binding.spinnerRoom.setSelection(0)
                        }

                        data.calendar?.let { calendar ->
                            dateBookingAdapter.submitList(null)
                            dateBookingAdapter.submitList(calendar)
                        }
                    }

                    // A new grid has no selected day, so the book button is hidden, the hint shown
                    // and old details cleared.
                    toggleProgressBar(false)
                    toggleBookButton(false, false)
                }
                is Resource.Error -> {
                    // Errors leave the current lists as they are and only reset the progress and
                    // booking views.
                    Utils.showErrorAlert(requireContext(), result.message)
                    toggleProgressBar(false)
                    toggleBookButton(false, false)
                }
            }
        }
    }

    // -------- Init
    private fun initList() {
        floorAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner_item)
        floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerFloor.adapter = floorAdapter

        roomAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner_item_end)
        roomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerRoom.adapter = roomAdapter

        // Days are laid out five per row.
        binding.recyclerViewCalendar.layoutManager =
            GridLayoutManager(requireContext(), 5)
        binding.recyclerViewCalendar.adapter = dateBookingAdapter
        // The grid does not scroll by itself; it scrolls with the surrounding NestedScrollView.
        binding.recyclerViewCalendar.isNestedScrollingEnabled = false

        // Pull-to-refresh is only allowed while the content is scrolled to the top
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.refresh.apply {
                // A refresh still showing is stopped as soon as the content leaves the top.
                if (isRefreshing)
                    if (scrollY != 0)
                        isRefreshing = false
                isEnabled = scrollY == 0
            }
        })
    }

    private fun populateBookingDetails(item: DateBooking) {
        // Cleared first so reservations of the previously selected day never remain.
        binding.containerDetail.removeAllViews()
        val reservations = item.dateBookingReservations
        if (!reservations.isNullOrEmpty()) {
            Utils.fadeIn(binding.containerDetail)

            reservations.forEach { booking ->
                val reservationItemBinding = ReservationItemBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    binding.containerDetail,
                    false
                )

                // The indicator keeps its layout color when bookingColor is empty; a value is
                // parsed as a color string such as "#FF0000".
                if (!Utils.isEmpty(booking.bookingColor)) {
                    reservationItemBinding.indicator.setCardBackgroundColor(
                        Color.parseColor(
                            booking.bookingColor
                        )
                    )
                }

                // The title is set only when both title and description are present, combined
                // through reservation_title_placeholder.
                if (!Utils.isEmpty(booking.bookingTitle) && !Utils.isEmpty(booking.bookingDescription)) {
                    reservationItemBinding.reservationTitle.text =
                        getString(
                            R.string.reservation_title_placeholder,
                            booking.bookingTitle,
                            booking.bookingDescription
                        )
                }

                if (!Utils.isEmpty(booking.bookingUserNameFor)) {
                    reservationItemBinding.reservationDescription.text =
                        booking.bookingUserNameFor
                }

                // Each reservation row is inflated without attaching and then added, in list
                // order.
                binding.containerDetail.addView(reservationItemBinding.root)
            }
        } else binding.containerDetail.visibility = View.GONE
    }

    /**
     * Example: (false, true) for a selected day that cannot be booked hides both button and hint
     * and keeps details; (false, false) after a load hides the button, shows the hint and clears
     * details.
     */
    private fun toggleBookButton(visible: Boolean = true, selected: Boolean = false) {
        binding.btnBookRoom.visibility = if (visible) View.VISIBLE else View.GONE
        binding.textViewInfo.visibility = if (visible || selected) View.GONE else View.VISIBLE
        if (!visible) binding.containerDetail.removeAllViews()
    }

    /**
     * Progress bar and page content are always shown one at a time.
     */
    private fun toggleProgressBar(visible: Boolean = true) {
        binding.containerProgressBar.root.visibility = if (visible) View.VISIBLE else View.GONE
        binding.containerPage.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun showDatePicker() {
        if (datePicker == null) {
            // The dialog opens on the calendar field's current date.
            datePicker = DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    // DatePicker months start at 0, the same as Calendar.MONTH, so the value is
                    // stored unchanged.
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                    // The view model gets the new date first, so both the button label and the
                    // following fetch use it.
                    viewModel.selectDateBooking(calendar.time)
                    binding.btnSelectDate.text = viewModel.getFormattedDate()

                    viewModel.fetchData()
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                    Calendar.DAY_OF_MONTH
                )
            ).apply {
                // The dialog outlives the view it was built for, so the current button is enabled.
                setOnDismissListener { binding.btnSelectDate.isEnabled = true }
                // the dialog's own DatePicker
                datePicker.minDate = calendar.timeInMillis
            }
        }
        // Shows the same dialog instance every time, starting on the date it last held.
        datePicker!!.show()
    }
}
