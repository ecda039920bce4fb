/*
 * Lets the user pick the start and end date and time of a booking, then move on to room selection.
 * The view model is built from the fragment's arguments and holds the chosen values. The buttons
 * show its formatted values, and each picker writes its result back to the view model. Each date
 * or time button is disabled while its dialog is open and re-enabled when the dialog is dismissed.
 * The forward button advances only when the view model returns a booking.
 */
package it.elnetro.intranet.views.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentSelectDateTimeBinding
import it.elnetro.intranet.viewmodels.SelectDateTimeViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable
import java.util.Calendar
import kotlin.jvm.JvmStatic

class SelectDateTimeFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: FragmentSelectDateTimeBinding
    /**
     * The factory receives the arguments bundle that newInstance fills, so the view model can read
     * the serialized item.
     */
    private val viewModel: SelectDateTimeViewModel by viewModels {
        SelectDateTimeViewModel.SelectDateTimeViewModelFactory(arguments)
    }
    private lateinit var calendarDate: Calendar
    private lateinit var calendarTime: Calendar

    companion object {
        @JvmStatic
        fun newInstance(item: Serializable): SelectDateTimeFragment {
            val fragment = SelectDateTimeFragment()
            // The item is stored under the "object" key.
            val args = Bundle().apply { putSerializable("object", item) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectDateTimeBinding.inflate(inflater, container, false)
        //listener
        binding.btnStartDate.setOnClickListener(this)
        binding.btnStartTime.setOnClickListener(this)
        binding.btnEndDate.setOnClickListener(this)
        binding.btnEndTime.setOnClickListener(this)
        binding.btnForward.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A call without the flag fills the start buttons, and a call with false fills the end
        // buttons, the same pairing the picker callbacks use.
        binding.btnStartDate.text = viewModel.getFormattedDate()
        binding.btnStartTime.text = viewModel.getFormattedTime()
        binding.btnEndDate.text = viewModel.getFormattedDate(false)
        binding.btnEndTime.text = viewModel.getFormattedTime(false)
    }

    override fun onResume() {
        super.onResume()

        // This shows step 1 of the booking flow in the activity's toolbar.
        if(isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle(
                getString(R.string.select_date_time), null, 1, DetailActivity.TOTAL_PAGE_BOOKING
            )
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id

        when {
            id == R.id.btn_start_date || id == R.id.btn_end_date -> {
                // Disabling the button stops repeated taps from stacking dialogs; the dialog's
                // dismiss listener turns it back on.
                v!!.isEnabled = false
                showDatePicker(v)
            }
            id == R.id.btn_start_time || id == R.id.btn_end_time -> {
                v!!.isEnabled = false
                showTimePicker(v)
            }
            id == R.id.btn_forward -> {
                // A null result leaves the user on this page; a booking is passed to
                // SelectRoomFragment and the transaction is added with true.
                val book = viewModel.updateBooking()
                book?.let {
                    (requireActivity() as DetailActivity)
                        .replaceFragment(SelectRoomFragment.newInstance(book), true)
                }
            }
        }
    }

    private fun showDatePicker(v: View) {
        // A fresh calendar set to now both seeds the dialog's initial date and sets the minimum
        // date below, so days before today cannot be picked.
        calendarDate = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(requireContext(),
            { _, year, monthOfYear, dayOfMonth ->
                calendarDate.set(Calendar.YEAR, year)
                calendarDate.set(Calendar.MONTH, monthOfYear)
                calendarDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                // The clicked view decides whether the start or the end date is updated.
                if(v == binding.btnStartDate) {
                    viewModel.selectDateBooking(calendarDate.time)
                    binding.btnStartDate.text = viewModel.getFormattedDate()
                } else {
                    viewModel.selectDateBooking(calendarDate.time, false)
                    binding.btnEndDate.text = viewModel.getFormattedDate(false)
                }
            },
            calendarDate.get(Calendar.YEAR),
            calendarDate.get(Calendar.MONTH),
            calendarDate.get(Calendar.DAY_OF_MONTH)
        )

        // This runs on every dismissal, whether a date was set or the dialog was cancelled.
        datePickerDialog.setOnDismissListener {
            v.isEnabled = true
        }

        //disable old date
        datePickerDialog.datePicker.minDate = calendarDate.timeInMillis

        datePickerDialog.show()
    }

    private fun showTimePicker(v: View) {
        // Only hour and minute are overwritten, so the Date passed on keeps today's date and the
        // current seconds and milliseconds.
        calendarTime = Calendar.getInstance()

        // The final true argument opens the picker in 24-hour mode.
        val timePickerDialog = TimePickerDialog(requireContext(),
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                calendarTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendarTime.set(Calendar.MINUTE, minute)

                // The clicked view decides whether the start or the end time is updated.
                if(v == binding.btnStartTime) {
                    viewModel.selectTimeBooking(calendarTime.time)
                    binding.btnStartTime.text = viewModel.getFormattedTime()
                } else {
                    viewModel.selectTimeBooking(calendarTime.time, false)
                    binding.btnEndTime.text = viewModel.getFormattedTime(false)
                }
            },
            calendarTime.get(Calendar.HOUR_OF_DAY),
            calendarTime.get(Calendar.MINUTE),
            true
        )

        // As with the date picker, the button is re-enabled on any dismissal.
        timePickerDialog.setOnDismissListener {
            v.isEnabled = true
        }

        timePickerDialog.show()
    }

}
