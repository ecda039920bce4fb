/*
 * Lets the user pick a date and book a seat through SelectDateSeatViewModel, showing availability
 * for the chosen day. Once the view exists, the current date label is shown, availability is
 * fetched and two streams are observed. The availability stream swaps between a progress view and
 * the page, and shows the seat text or an error. The booking stream is consumed once per event,
 * and on success opens the booking detail. Each date picked in the dialog is stored in the view
 * model and triggers a new availability fetch.
 */
package it.elnetro.intranet.views.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentSelectDateSeatBinding
import it.elnetro.intranet.net.EventObserver
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.SelectDateSeatViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.util.Calendar

class SelectDateSeatFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentSelectDateSeatBinding
    private var datePicker: DatePickerDialog? = null
    /**
     * Shared by the picker's initial values, its minimum date and each selected date, so every
     * pick starts from the last one.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Scoped to this fragment and built through the factory, so the view model keeps its state
     * across view recreation.
     */
    private val viewModel: SelectDateSeatViewModel by viewModels {
        SelectDateSeatViewModel.SelectDateSeatViewModelFactory(Repository.getInstance())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectDateSeatBinding.inflate(inflater, container, false)
        binding.btnSelectDate.setOnClickListener(this)
        binding.btnBookSeat.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before fetching, so the label shows the date being checked.
        binding.btnSelectDate.text = viewModel.getFormattedDate()
        // Check availability
        viewModel.fetchData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // The cast assumes this fragment is always hosted by DetailActivity.
        if (isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle(getString(R.string.select_date), null)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_select_date -> {
                // Disabled to block a second tap while the dialog is open; the dismiss listener
                // enables it again.
                v.isEnabled = false
                showDatePicker()
            }
            R.id.btn_book_seat -> {
                viewModel.createReservationRequest()
            }
        }
    }

    private fun observeData() {
        // Check availability
        viewModel.reservationResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading<*> -> {
                    // In attesa
                    toggleProgressBar()
                }
                is Resource.Success<*> -> {
                    // A null detail changes no text, but the progress bar is still hidden and the
                    // book button shown below.
                    it.data?.let { reservationResponse ->
                        reservationResponse.detail?.let { detail ->
                            binding.seatAlternative.visibility = View.GONE
                            binding.seatAvailable.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.green
                                )
                            )
                            binding.seatAvailable.text = detail
                            // A non-empty message turns the detail gray and shows the alternative,
                            // overriding the green set just above.
                            reservationResponse.message?.let { message ->
                                if (message.isNotEmpty()) {
                                    binding.seatAvailable.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.gray_2
                                        )
                                    )
                                    binding.seatAlternative.visibility = View.VISIBLE
                                    binding.seatAlternative.text = message
                                }
                            }
                        }
                    }
                    // nascondo la progress bar
                    toggleProgressBar(false)
                    // Called with its defaults, this shows the book button again after an earlier
                    // error hid it.
                    toggleError()
                }
                is Resource.Error<*> -> {
                    val message = it.message ?: getString(R.string.general_error)
                    toggleProgressBar(false)
                    toggleError(message, true)
                }
            }
        }
        // Prenotazione
        viewModel.createReservationResponse.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is Resource.Loading<*> -> {
                    // Disabled with a wait label so a second booking can't be sent while the
                    // request runs.
                    toggleSaveButton(false)
                }
                is Resource.Success<*> -> {
                    // With no reservation in the data there is no navigation, only the button
                    // reset below.
                    it.data?.reservation?.let { reservation ->
                        // setto a true il flag in modo che l'home aggiorna i dati
                        TabHomeFragment.updateData = true
                        (requireActivity() as DetailActivity).replaceFragment(
                            DetailBookingFragment.newInstance(reservation),
                            true
                        )
                    }
                    toggleSaveButton()
                }
                is Resource.Error<*> -> {
                    Utils.showErrorAlert(requireContext(), it.message)
                    toggleSaveButton()
                }
            }
        })
    }

    /**
     * The progress container and the page are never visible at the same time.
     */
    private fun toggleProgressBar(visible: Boolean = true) {
        binding.containerProgressBar.root.visibility = if (visible) View.VISIBLE else View.GONE
        binding.containerPage.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * When visible, the book button is hidden so nothing can be booked on an error; hiding only
     * restores the button, not the text or colour.
     */
    private fun toggleError(message: String? = null, visible: Boolean = false) {
        if (visible) {
            binding.btnBookSeat.visibility = View.GONE
            binding.seatAvailable.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_2))
            binding.seatAvailable.text = message
        } else {
            binding.btnBookSeat.visibility = View.VISIBLE
        }
    }

    private fun toggleSaveButton(enable: Boolean = true) {
        with(binding.btnBookSeat) {
            isEnabled = enable
            setText(if (enable) R.string.book_seat else R.string.wait)
        }
    }

    private fun showDatePicker() {
        if (datePicker == null) {
            // Built on first use and reused afterwards, so the listener, minimum date and dismiss
            // handler are set only once.
            datePicker = DatePickerDialog(
                requireContext(), { _, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    // Calendar.MONTH is zero-based, matching the month the picker passes in.
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    // The date is stored before formatting and fetching, because both read it from
                    // the view model.
                    viewModel.selectDate(calendar.time)
                    binding.btnSelectDate.text = viewModel.getFormattedDate()
                    viewModel.fetchData()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // The dialog outlives the view it was built for, so the current button is enabled.
            datePicker?.setOnDismissListener {
                binding.btnSelectDate.isEnabled = true
            }
            // Taken when the dialog is first built; before any pick, the calendar still holds the
            // time this fragment was created, so earlier days cannot be chosen.
            datePicker?.datePicker?.minDate = calendar.timeInMillis
            datePicker?.show()
        } else datePicker?.show()
    }
}
