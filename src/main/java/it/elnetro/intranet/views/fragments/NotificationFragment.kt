/*
 * Shows a list of notifications loaded through NotificationViewModel and lets the user switch push
 * delivery on or off. Data goes from viewModel.fetchData into a LiveData watched in observeData,
 * which toggles between the progress bar and the list, fills the adapter and saves the newest id
 * as last read. A fetch on resume happens only when the shared companion flag updateData has been
 * set to true elsewhere. The switch drives OneSignal directly, and a tapped item opens
 * DetailActivity with a section and object chosen by its notification type.
 */
package it.elnetro.intranet.views.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.onesignal.OneSignal
import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.NotificationAdapter
import it.elnetro.intranet.databinding.FragmentNotificationBinding
import it.elnetro.intranet.models.Notification
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Preferences
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.NotificationViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import kotlinx.coroutines.launch

class NotificationFragment : Fragment(), NotificationAdapter.Interaction, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: FragmentNotificationBinding
    private val preferences = IntranetApplication.getPreferences()
    /**
     * Built when the fragment is constructed, with this fragment as the click handler, and
     * attached to the RecyclerView in initList.
     */
    private val notificationAdapter = NotificationAdapter(this)
    private val viewModel: NotificationViewModel by viewModels {
        NotificationViewModel.NotificationViewModelFactory(Repository.getInstance())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Has to run before initList and the listener setup, because both read the lateinit
        // binding.
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        Utils.setStatusBarPaddingTop(requireActivity(), binding.appbar)
        initList()
        binding.menuBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.switchNotification.setOnCheckedChangeListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared before the first fetch so that the onResume which follows does not fetch a
        // second time.
        updateData = false
        viewModel.fetchData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Assumes the host is DetailActivity, because the cast fails on any other activity.
        if (isAdded) {
            (requireActivity() as DetailActivity).toggleToolbar()
            if (updateData) {
                updateData = false
                viewModel.fetchData()
            }
            // The change listener is already registered, so setting the stored value here also
            // calls onCheckedChanged and applies the matching OneSignal state on each resume.
            binding.switchNotification.isChecked = Preferences.isNotificationEnabled()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Passing false turns push on.
            OneSignal.disablePush(false)
            if (!Preferences.isNotificationSettingsEnabled()) {
                // Turning the switch back off calls onCheckedChanged again with false, which runs
                // disablePush(true) and undoes the call above.
                binding.switchNotification.isChecked = false
                showNotificationAlert()
            }
        } else {
            OneSignal.disablePush(true)
        }
    }

    override fun onItemSelected(position: Int, item: Notification) {
        // Items with no id are ignored.
        if (item.notificationId != null) {
            val intent = Intent(requireActivity(), DetailActivity::class.java)
            // For any other type, or a null or empty payload, no extras are added but the activity
            // is still started.
            when (item.notificationType) {
                Notification.ROOM_TYPE, Notification.SEAT_TYPE -> {
                    item.notificationBooking?.let {
                        intent.putExtra("section", "DetailBooking")
                        intent.putExtra("object", it)
                    }
                }
                Notification.SMILE_TYPE -> {
                    item.notificationSmile?.let {
                        intent.putExtra("section", "DetailSmileSent")
                        intent.putExtra("object", it)
                        intent.putExtra("boolean", true)
                    }
                }
                Notification.GALLERY_TYPE -> {
                    item.notificationAlbum?.let {
                        // Only the first album in the list is passed on.
                        if (it.isNotEmpty()) {
                            intent.putExtra("section", "DetailAlbumTab")
                            intent.putExtra("object", it.first())
                        }
                    }
                }
            }
            startActivity(intent)
        }
    }

    private fun observeData() {
        viewModel.getNotificationResponse().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    toggleProgressBar()
                }
                is Resource.Success -> {
                    it.data?.notifications?.let { notifications ->
                        notificationAdapter.submitList(null)
                        notificationAdapter.submitList(notifications)
                        setLastReadNotification()
                    }
                    toggleProgressBar(false)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), it.message)
                    toggleProgressBar(false)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The default of true shows the spinner and hides the list, and false does the reverse.
     */
    private fun toggleProgressBar(visible: Boolean = true) {
        binding.containerProgressBar.root.visibility = if (visible) View.VISIBLE else View.GONE
        binding.recyclerViewNotification.visibility = if (visible) View.GONE else View.VISIBLE
    }

    // Stores the id of the newest notification as the last one read
    private fun setLastReadNotification() {
        // The first item in response order is taken as the newest. An empty list saves nothing.
        val notifications = notificationAdapter.currentList.toMutableList()
        if (notifications.isNotEmpty()) {
            notifications.first().notificationId?.let {
                // The preference write runs in the fragment's lifecycle scope, so it is cancelled
                // if the fragment is destroyed first.
                lifecycleScope.launch { preferences.setLastReadPush(it) }
            }
        }
    }

    private fun initList() {
        binding.recyclerViewNotification.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = notificationAdapter
            setHasFixedSize(true)
        }
    }

    // alert dialog
    private fun showNotificationAlert() {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setCancelable(true)
        alertDialog.setCustomTitle(
            Utils.getCustomTitleAlert(
                requireContext(),
                getString(R.string.notification)
            )
        )
        alertDialog.setMessage(getString(R.string.enable_settings_notification))
        alertDialog.setPositiveButton(
            R.string.go_to_settings
        ) { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI points the details screen at this app.
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            // If no activity can handle the intent, the exception is printed and nothing else
            // happens.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        val dialog = alertDialog.create()
        dialog.show()
        // Applied to the dialog after show() has been called.
        Utils.setCustomViewAlert(dialog)
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance and any code can set it
         * to ask for a refetch on the next resume.
         */
        var updateData = false
    }

}
