/*
 * Lets the user move an existing booking to another floor and workstation. When the view is
 * created it shows the view model's formatted date, asks the view model to fetch available seats
 * and observes two responses. The seat list fills the floor spinner, and each floor selection
 * rebuilds the seat spinner from that floor's workstations. Both selections are pushed into the
 * view model, and the change button calls changeSeat. A successful change flags TabHomeFragment
 * for refresh and replaces this screen with the booking detail.
 */
package it.elnetro.intranet.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentEditDateSeatBinding
import it.elnetro.intranet.models.Floor
import it.elnetro.intranet.models.FloorSeatModel
import it.elnetro.intranet.net.EventObserver
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.EditDateSeatViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

class EditDateSeatFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    companion object {
        @JvmStatic
        fun newInstance(item: Serializable): EditDateSeatFragment {
            return EditDateSeatFragment().apply {
                val args = Bundle()
                // Stored under the key "object" in the arguments bundle that is later handed to
                // the view model factory.
                args.putSerializable("object", item)
                arguments = args
            }
        }
    }

    /**
     * Created lazily on first access, through a factory given the repository singleton and this
     * fragment's arguments.
     */
    private val viewModel: EditDateSeatViewModel by viewModels {
        EditDateSeatViewModel.EditDateSeatViewModelFactory(
            Repository.getInstance(),
            arguments
        )
    }
    private lateinit var binding: FragmentEditDateSeatBinding
    /**
     * Backs the floor spinner and is refilled each time the seat-availability response succeeds.
     */
    private lateinit var floorAdapter: ArrayAdapter<FloorSeatModel>
    /**
     * Backs the seat spinner, holding one Floor entry per workstation of the selected floor; it is
     * rebuilt on every floor selection.
     */
    private lateinit var seatAdapter: ArrayAdapter<Floor>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditDateSeatBinding.inflate(inflater, container, false)
        with(binding) {
            // Adapters are attached before the listeners are set, so the spinners already have a
            // data source when the first selection callback arrives.
            initList()
            spinnerFloor.onItemSelectedListener = this@EditDateSeatFragment
            spinnerSeat.onItemSelectedListener = this@EditDateSeatFragment

            btnChangeSeat.setOnClickListener(this@EditDateSeatFragment)
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            btnSelectDate.text = viewModel.getFormattedDate()
        }
        // fetchData runs before observeData; because LiveData hands its latest value to a new
        // observer, the result still arrives, though intermediate states set before observing may
        // be skipped.
        viewModel.fetchData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // The host is cast to DetailActivity, and the cast throws if the fragment sits in any
        // other activity.
        if (isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle(
                getString(R.string.edit_booking),
                null
            )
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent?.id) {
            R.id.spinner_floor -> {
                // The untyped item goes to the view model, then is cast to FloorSeatModel to read
                // its workstations.
                val selectedFloor = binding.spinnerFloor.selectedItem
                viewModel.selectFloor(selectedFloor)
                val selectedFloorModel = binding.spinnerFloor.selectedItem as FloorSeatModel
                // For example, workstations [12, null] give Floor("12", placeholder with "12") and
                // Floor("-1", placeholder with an empty argument).
                val seats = arrayListOf<Floor>()
                // Each workstation of the selected floor becomes a seat entry
                selectedFloorModel.workstations?.forEach { workstation ->
                    seats.add(
                        Floor(
                            workstation?.toString() ?: "-1",
                            getString(R.string.workstation_placeholder, workstation?.toString() ?: "")
                        )
                    )
                }
                // Clearing first keeps seats from the previously selected floor out of the list.
                seatAdapter.clear()
                seatAdapter.addAll(seats)
                seatAdapter.notifyDataSetChanged()
            }
            R.id.spinner_seat -> {
                val selectedSeat = binding.spinnerSeat.selectedItem
                // Only the choice is recorded here; nothing is saved until the change button is
                // pressed.
                viewModel.selectSeat(selectedSeat)
            }
        }
    }

    /**
     * The last selection held by the view model is left as it is.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_change_seat -> {
                viewModel.changeSeat()
            }
        }
    }

    private fun observeData() {
        viewModel.getAvailableSeatResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    // Loading hides the page behind the progress bar, which the Success and Error
                    // branches hide again.
                    toggleProgressBar(true)
                }
                is Resource.Success -> {
                    it.data?.data?.let { list ->
                        val floors = arrayListOf<FloorSeatModel>()
                        // A null floor becomes an entry with id "-1" and an empty name, and names
                        // are trimmed.
                        list.forEach { floor ->
                            floors.add(
                                FloorSeatModel(
                                    floor?.floorid ?: "-1",
                                    floor?.name?.trim() ?: "",
                                    floor?.workstations
                                )
                            )
                        }
                        floorAdapter.clear()
                        floorAdapter.addAll(floors)
                        floorAdapter.notifyDataSetChanged()
                    }
                    toggleProgressBar(false)
                    toggleError(null, false)
                }
                is Resource.Error -> {
                    val message = it.message ?: getString(R.string.general_error)
                    toggleProgressBar(false)
                    toggleError(message, true)
                }
            }
        }
        viewModel.changeReservationResponse.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is Resource.Loading -> {
                    // While a change is in flight the button is disabled and shows the wait label,
                    // and both outcomes re-enable it.
                    toggleSaveButton(false)
                }
                is Resource.Success -> {
                    it.data?.let { data ->
                        if (data.success == true) {
                            // Only an explicit true success flag navigates. Otherwise the screen
                            // stays as it is with no message, and a null booking hands null to
                            // replaceFragment.
                            TabHomeFragment.updateData = true
                            (requireActivity() as DetailActivity).replaceFragment(
                                viewModel.booking?.let { booking -> DetailBookingFragment.newInstance(booking) },
                                true
                            )
                        }
                    }
                    toggleSaveButton(true)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), it.message)
                    toggleSaveButton(true)
                }
            }
        })
    }

    private fun initList() {
        floorAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner_item)
        floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerFloor.adapter = floorAdapter

        seatAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner_item_end)
        seatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerSeat.adapter = seatAdapter
    }

    private fun toggleProgressBar(visible: Boolean) {
        binding.containerProgressBar.root.visibility = if (visible) View.VISIBLE else View.GONE
        // The progress bar and the page are never visible at the same time.
        binding.containerPage.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun toggleError(message: String?, enable: Boolean) {
        if (enable) {
            // Hiding the change button after a failed fetch keeps the user from submitting without
            // a seat list; the next success shows it again.
            binding.btnChangeSeat.visibility = View.GONE
            Utils.showErrorAlert(requireContext(), message)
        } else {
            binding.btnChangeSeat.visibility = View.VISIBLE
        }
    }

    private fun toggleSaveButton(enable: Boolean) {
        with(binding.btnChangeSeat) {
            isEnabled = enable
            setText(if (enable) R.string.edit_seat else R.string.wait)
        }
    }

}
