/*
 * Runs the room-selection step of a booking: the user picks a floor in a spinner, then a room in a
 * list, then moves forward. The floors come from the view model's booking, and each floor choice
 * is passed to selectFloor. The view model's availableRoomResponse LiveData then drives the
 * progress bar, the room list and whether the forward button is enabled. Picking a room flags it
 * in the adapter and stores its id in the view model. Forward asks the view model for an updated
 * booking and, if it is not null, shows AddDetailBookingFragment in the hosting DetailActivity,
 * which every activity cast here assumes.
 */
package it.elnetro.intranet.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.RoomAdapter
import it.elnetro.intranet.databinding.FragmentSelectRoomBinding
import it.elnetro.intranet.models.Floor
import it.elnetro.intranet.models.Room
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.SelectRoomViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

class SelectRoomFragment : Fragment(), AdapterView.OnItemSelectedListener, RoomAdapter.Interaction {
    /**
     * The factory gets the singleton repository and this fragment's arguments, which newInstance
     * fills with the item under the key "object".
     */
    private val viewModel by viewModels<SelectRoomViewModel> {
        SelectRoomViewModel.SelectRoomViewModelFactory(
            Repository.getInstance(),
            this.arguments
        )
    }
    private lateinit var binding: FragmentSelectRoomBinding
    private lateinit var floorAdapter: ArrayAdapter<Floor>
    /**
     * Built with this fragment as its Interaction, so a tap on a row reaches
     * onItemSelected(position, item).
     */
    private val roomAdapter = RoomAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectRoomBinding.inflate(inflater, container, false)
        // initList assigns floorAdapter, which setFloors needs, and fills the spinner before this
        // fragment becomes its selection listener.
        initList()
        binding.spinnerFloor.onItemSelectedListener = this@SelectRoomFragment
        binding.btnForward.setOnClickListener {
            // When updateBooking returns null nothing happens and the user stays on this page.
            viewModel.updateBooking()?.also {
                (requireActivity() as DetailActivity).replaceFragment(
                    AddDetailBookingFragment.newInstance(it), true
                )
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // The toolbar shows this as page 2 of DetailActivity.TOTAL_PAGE_BOOKING.
        if (isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle(
                getString(R.string.select_room),
                null,
                2,
                DetailActivity.TOTAL_PAGE_BOOKING
            )
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner's selected Floor object is passed on, not the position the callback
        // received.
        viewModel.selectFloor(binding.spinnerFloor.selectedItem)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(position: Int, item: Room) {
        // Flags change in place on the current list, so no diff runs; notifyDataSetChanged is what
        // redraws the old and new selected rows.
        roomAdapter.currentList.forEachIndexed { i, room ->
            room.roomSelected = i == position
        }
        roomAdapter.notifyDataSetChanged()
        viewModel.selectRoom(item.roomId)
        // A room is now chosen, so going forward is allowed.
        toggleForwardButton()
    }

    private fun setFloors() {
        // With no booking or no floors, the spinner stays empty.
        val floorStrings = viewModel.booking?.bookingFloors
        if (floorStrings != null) {
            // Each floor id becomes a Floor whose label is floor_placeholder formatted with that
            // id; for example, id "3" is shown with the text "3" in the placeholder.
            val floors = floorStrings.mapTo(ArrayList()) {
                Floor(it, getString(R.string.floor_placeholder, it))
            }

            // Index of the last floor matching the current selection, first floor otherwise
            var selectedIndex = 0
            floorStrings.forEachIndexed { i, floorId ->
                if (viewModel.selectedFloor == floorId) {
                    selectedIndex = i
                }
            }

            floorAdapter.clear()
            floorAdapter.addAll(floors)
            floorAdapter.notifyDataSetChanged()
            binding.spinnerFloor.setSelection(selectedIndex)
        }
    }

    private fun observeData() {
        viewModel.availableRoomResponse
            .observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        // Forward is enabled only if the room id already stored in the view model
                        // appears in the new response; otherwise the user must pick a room again.
                        var someRoomSelected = false
                        it.data?.rooms?.also { rooms ->
                            viewModel.selectedRoom?.also { selected ->
                                rooms.forEach { room ->
                                    if (room.roomId == selected) {
                                        room.roomSelected = true
                                        someRoomSelected = true
                                    }
                                }
                            }

                            // Submitting null first clears the list, so the rooms are rebound even
                            // when the adapter's diff sees them as unchanged, and the new
                            // roomSelected flags still show.
                            roomAdapter.submitList(null)
                            roomAdapter.submitList(rooms)
                        }
                        toggleProgressBar(false)
                        toggleForwardButton(someRoomSelected)
                    }

                    is Resource.Error -> {
                        // A failed load keeps the current list but disables forward until a later
                        // successful response restores a selection.
                        Utils.showErrorAlert(requireContext(), it.message)
                        toggleProgressBar(false)
                        toggleForwardButton(false)
                    }

                    is Resource.Loading -> toggleProgressBar()
                }
            }
    }

    private fun toggleProgressBar(visible: Boolean = true) {
        // The progress bar and the page content are never shown together: one is visible while the
        // other is gone.
        binding.containerProgressBar.root.isVisible = visible
        binding.containerPage.isGone = visible
    }

    private fun toggleForwardButton(enable: Boolean = true) {
        binding.btnForward.isEnabled = enable
    }

    private fun initList() {
        floorAdapter = ArrayAdapter<Floor>(
            requireContext(),
            R.layout.custom_spinner_item_big
        )
        floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerFloor.adapter = floorAdapter
        setFloors()

        binding.recyclerViewRoom.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = roomAdapter
            setHasFixedSize(true)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(item: Serializable) =
            SelectRoomFragment().apply {
                // The view model factory reads this bundle through this.arguments, so the key
                // "object" must match what it expects.
                arguments = Bundle().apply {
                    putSerializable("object", item)
                }
            }
    }
}
