/*
 * Runs the home tab of the main screen: it inflates the layout, wires click, swipe-refresh and
 * push-notification listeners, and asks HomeViewModel for home and notification data. Results come
 * back as Resource values through LiveData in observeData, which fills the agenda, smile and
 * gallery adapters, toggles section visibility and drives the notification dot. Reloads are
 * requested through the static updateData flag and the view model's notificationOpened, both read
 * and cleared in onResume. Clicks either open DetailActivity with a "section" extra or ask
 * MainActivity to switch tab. The profile launches come back through onActivityResult with
 * LEAVE_SMILE_REQUEST_CODE.
 */
package it.elnetro.intranet.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.AgendaAdapter
import it.elnetro.intranet.adapters.HomeGalleryAdapter
import it.elnetro.intranet.adapters.SmileAdapter
import it.elnetro.intranet.databinding.FragmentTabHomeBinding
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.models.Gallery
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.HomeViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.activities.MainActivity
import it.elnetro.intranet.views.customs.DotDecoration

class TabHomeFragment : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    AgendaAdapter.Interaction, HomeGalleryAdapter.Interaction,
    OneSignal.OSNotificationWillShowInForegroundHandler {

    companion object {
        /**
         * Shared by every instance because it lives in the companion; any code can set it, and the
         * next onResume of a fragment with a view clears it and reloads once.
         */
        var updateData = false
        /**
         * Used by both profile launches; a RESULT_OK answer for it switches MainActivity to the
         * address book tab.
         */
        const val LEAVE_SMILE_REQUEST_CODE = 2
    }

    /**
     * Assigned in onCreateView; every method that touches it must run after that or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : FragmentTabHomeBinding
    private val preferences = IntranetApplication.getPreferences()

    /**
     * Adapters belong to the fragment instance, not the view, so they outlive a view rebuild and
     * are attached again to the new RecyclerViews in initList.
     */
    private val agendaAdapter = AgendaAdapter(this)
    private val smileAdapter = SmileAdapter()
    private val homeGalleryAdapter = HomeGalleryAdapter(this)

    /**
     * Scoped to this fragment, so the view model and its LiveData survive view recreation; the
     * factory hands it the Repository singleton.
     */
    private val viewModel by viewModels<HomeViewModel>(
        factoryProducer = { HomeViewModel.HomeViewModelFactory(Repository.getInstance()) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {

        binding = FragmentTabHomeBinding.inflate(inflater, container, false)

        Utils.setStatusBarPaddingTop(requireActivity(), binding.appbar)
        Utils.setTabPaddingBottom(requireActivity(), binding.containerContent)

        // Makes the big gallery image square: after the first layout pass its parent's height is
        // set to the image's measured width.
        binding.galleryBig.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Removed first so the resize runs once and the requestLayout below does not
                // trigger it again.
                binding.galleryBig.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val parent = binding.galleryBig.parent as LinearLayout
                parent.layoutParams.height = binding.galleryBig.measuredWidth
                binding.galleryBig.parent.requestLayout()
            }
        })

        highlightTitle()

        initList()

        // Registers this fragment with the push SDK; onDestroyView unregisters it, so each new
        // view registers it again.
        OneSignal.setNotificationWillShowInForegroundHandler(this)

        binding.refresh.setOnRefreshListener(this)
        binding.menuNotification.setOnClickListener(this)
        binding.imageViewProfile.setOnClickListener(this)
        binding.btnBookSeat.setOnClickListener(this)
        binding.btnLeaveSmile.setOnClickListener(this)
        binding.smileSeeAll.setOnClickListener(this)
        binding.gallerySeeAll.setOnClickListener(this)
        binding.galleryBig.setOnClickListener(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept invisible until the first Loading or Success state, because toggleProgressBar is
        // the only code that shows it.
        binding.containerPage.visibility = View.INVISIBLE

        // Both loads run on every view creation, so a rebuilt view reloads its data as well as
        // reattaching observers.
        viewModel.fetchData()
        viewModel.fetchDataNotification()

        observeData()
    }

    override fun onResume() {
        super.onResume()

        // isAdded keeps the reloads from running while the fragment is detached from its activity.
        if (isAdded) {

            // Refresh data when requested
            if (updateData) {
                // Cleared before fetching so one request causes exactly one reload.
                updateData = false
                viewModel.fetchData()
            }

            // Refresh notifications after opening them or returning from background
            if (viewModel.notificationOpened || IntranetApplication.wasInBackground()) {
                // Reset so the notifications reload only once per opening of the notification
                // page.
                viewModel.notificationOpened = false
                viewModel.fetchDataNotification()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set again when the view is rebuilt, so the push SDK keeps no dead fragment as handler.
        OneSignal.setNotificationWillShowInForegroundHandler(null)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and does nothing.
        when(v?.id) {
            R.id.menu_notification -> {
                viewModel.notificationOpened = true
                startDetailPage("DetailNotification")
            }
            R.id.imageView_profile -> {
                // Same target as smile_see_all, but without the "boolean" extra, because
                // openSmileSection stays null.
                startDetailPage("DetailProfileTab", null,
                    LEAVE_SMILE_REQUEST_CODE)
            }
            R.id.btn_book_seat -> {
                startDetailPage("DetailSelectDateSeat")
            }
            R.id.btn_leave_smile -> {
                (requireActivity() as MainActivity).selectTabSection(R.string.tab_address_book)
            }
            R.id.smile_see_all -> {
                startDetailPage("DetailProfileTab", true,
                    LEAVE_SMILE_REQUEST_CODE)
            }
            R.id.gallery_see_all, R.id.gallery_big -> {
                (requireActivity() as MainActivity).selectTabSection(R.string.tab_gallery)
            }
        }
    }

    override fun onRefresh() {
        // The swipe spinner is stopped at once; the Loading state then shows the page's own
        // progress overlay instead.
        binding.refresh.isRefreshing = false

        // The reload waits 200 ms, posted on containerPage, so it runs on the main thread after
        // the swipe gesture has ended.
        binding.containerPage.postDelayed(
            {
                viewModel.fetchData()
            }, 200)
    }

    override fun notificationWillShowInForeground(
        notificationReceivedEvent: OSNotificationReceivedEvent?) {

        // Show the notification and refresh the notification indicator
        notificationReceivedEvent?.let {
            // Completing with the received notification lets the SDK display it; the fetch then
            // updates the unread dot.
            it.complete(notificationReceivedEvent.notification)
            viewModel.fetchDataNotification()
        }
    }

    override fun onItemSelected(position: Int, item: Booking) {
        // Bookings without an id ignore taps; the others open the booking detail with the whole
        // item as the "object" extra.
        if (item.bookingId != null) {
            val intent = Intent(requireActivity(), DetailActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("section", "DetailBooking")
            intent.putExtra("object", item)
            startActivity(intent)
        }
    }

    /**
     * Tapping any gallery thumbnail just switches to the gallery tab, whatever position or item
     * was tapped.
     */
    override fun onItemSelected(position: Int, item: Gallery) {
        (requireActivity() as MainActivity).selectTabSection(R.string.tab_gallery)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and results, such as a cancelled return, change nothing here.
        if (requestCode == LEAVE_SMILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            (requireActivity() as MainActivity).selectTabSection(R.string.tab_address_book)
        }
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner, so observers stop with the view and are added again on the
        // next onViewCreated.
        viewModel.homeResponse.observe(viewLifecycleOwner) { response ->

            when (response) {

                is Resource.Loading -> {
                    toggleProgressBar()
                }

                is Resource.Success -> {
                    // With null data the screen keeps its earlier content, but the overlay is
                    // still hidden below.
                    response.data?.let { homeResponse ->

                        homeResponse.user?.let { user ->

                            binding.textViewUser.text = user.userName.orEmpty()

                            // Without a photo the placeholder color itself is loaded, so no
                            // recycled image stays in the view.
                            if (!Utils.isEmpty(user.userPhoto)) {

                                Glide.with(requireContext())
                                    .load(user.userPhoto)
                                    .placeholder(Utils.getPlaceholderColor(requireContext()))
                                    .error(Utils.getPlaceholderColor(requireContext()))
                                    .centerCrop()
                                    .into(binding.imageViewProfile)

                            } else {
                                Glide.with(requireContext())
                                    .load(Utils.getPlaceholderColor(requireContext()))
                                    .into(binding.imageViewProfile)
                            }
                        }

                        homeResponse.agendas?.let { agendas ->

                            agendaAdapter.submitList(null)
                            // Clearing with null first means the new list replaces an empty one
                            // instead of being compared with the previous list.
                            agendaAdapter.submitList(agendas)

                            // A null agenda list leaves the section as it was; only an empty list
                            // hides it.
                            binding.containerAgenda.visibility =
                                if (agendas.isEmpty()) View.GONE else View.VISIBLE
                        }

                        homeResponse.smiles?.let { smiles ->

                            smileAdapter.submitList(null)
                            smileAdapter.submitList(smiles)

                            // Same rule as agendas: null keeps the current state, an empty list
                            // hides the section.
                            binding.containerYourSmile.visibility =
                                if (smiles.isEmpty()) View.GONE else View.VISIBLE
                        }

                        homeResponse.galleries?.let { galleries ->

                            if (galleries.isEmpty()) {
                                binding.containerGallery.visibility = View.GONE
                            } else {

                                binding.containerGallery.visibility = View.VISIBLE

                                // The first gallery becomes the big square image; the remaining
                                // ones fill the grid below.
                                galleries.first().let { gallery ->

                                    if (!Utils.isEmpty(gallery.galleryPhoto)) {

                                        Glide.with(requireContext())
                                            .load(gallery.galleryPhoto)
                                            .placeholder(Utils.getPlaceholderColor(requireContext()))
                                            .error(Utils.getPlaceholderColor(requireContext()))
                                            .centerCrop()
                                            .into(binding.galleryBig)

                                    } else {
                                        Glide.with(requireContext())
                                            .load(Utils.getPlaceholderColor(requireContext()))
                                            .into(binding.galleryBig)
                                    }

                                    // With one gallery, first and last are the same item, and
                                    // drop(1) below leaves the grid empty, so the total is set but
                                    // not listed.
                                    homeResponse.totalGallery?.let { total ->

                                        // The last item carries the gallery total
                                        galleries.last().galleryTotal = total
                                    }
                                }
                            }

                            // First item is the big image
                            homeGalleryAdapter.submitList(null)
                            // Example: galleries A, B, C show A as the big image and B, C in the
                            // grid; an empty list drops to an empty grid.
                            homeGalleryAdapter.submitList(galleries.drop(1))
                        }

                        // Both cards depend only on the server flags, whatever the lists contain.
                        binding.cardBookSeat.visibility =
                            if (homeResponse.canBookSeat) View.VISIBLE else View.GONE

                        binding.cardLeaveSmile.visibility =
                            if (homeResponse.canLeaveSmile) View.VISIBLE else View.GONE
                    }

                    // Runs for every Success, even when data is null, so the page is always
                    // revealed after loading.
                    toggleProgressBar(false)
                }

                is Resource.Error -> {
                    // On error the page is shown again with whatever content it held before, plus
                    // an alert with the message.
                    Utils.showErrorAlert(requireContext(), response.message)
                    toggleProgressBar(false)
                }
            }
        }

        // Read push id
        preferences.readPushFlow.asLiveData().observe(viewLifecycleOwner) { pushId ->
            viewModel.readPushId = pushId
        }

        // The dot shows when the newest notification's id differs from the last read push id; for
        // example, a newest id of 12 against a stored 10 shows it. A null id leaves the dot as it
        // is, and Loading or Error change nothing.
        viewModel.notificationResponse.observe(viewLifecycleOwner) { response ->

            when (response) {
                is Resource.Loading -> Unit

                is Resource.Success -> {
                    response.data?.let { notificationResponse ->

                        notificationResponse.notifications?.let { notifications ->

                            if (notifications.isNotEmpty()) {

                                notifications.first().notificationId?.let { pushId ->
                                    binding.notificationIndicator.visibility =
                                        if (pushId != viewModel.readPushId) View.VISIBLE else View.GONE
                                }

                            } else {
                                if (binding.notificationIndicator.visibility == View.VISIBLE) {
                                    binding.notificationIndicator.visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                is Resource.Error -> Unit
            }
        }
    }

    /**
     * Called without an argument on Loading; the overlay and the page are always in opposite
     * states.
     */
    private fun toggleProgressBar(visible: Boolean = true) {
        binding.containerProgressBar.root.visibility = if (visible) View.VISIBLE else View.GONE
        binding.containerPage.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun initList() {

        // Initialize Lists
        binding.recyclerViewAgenda.apply {

            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = agendaAdapter
            // Turned off on each list so vertical scrolling goes to the outer NestedScrollView.
            isNestedScrollingEnabled = false
        }

        binding.recyclerViewSmile.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = smileAdapter

            addItemDecoration(
                DotDecoration()
            )

            isNestedScrollingEnabled = false
            // Snapping makes each fling of the smile list stop with one item aligned, like a
            // pager.
            PagerSnapHelper().attachToRecyclerView(this)
        }

        binding.recyclerViewGallery.apply {

            // The gallery grid has two columns; fixed size lets RecyclerView skip relayout when
            // only item contents change.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = homeGalleryAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        binding.containerPage.setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                view: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Swipe-to-refresh only works with the page at the top; scrolling away also stops
                // a running spinner.
                if (binding.refresh.isRefreshing && scrollY != 0)
                    binding.refresh.isRefreshing = false

                binding.refresh.isEnabled = scrollY == 0
            }
        })
    }

    private fun highlightTitle() {
        // Each section title gets its own highlight string resource through the shared Utils
        // helper.
        Utils.setClickableHighLightedText(binding.titleAgenda, getString(R.string.agenda_highlight))
        Utils.setClickableHighLightedText(binding.titleYourSmile, getString(R.string.smile_highlight))
        Utils.setClickableHighLightedText(binding.titleGallery, getString(R.string.gallery_highlight))
    }

    /**
     * The "boolean" extra is only added when openSmileSection is given. A request code switches the launch
     * to startActivityForResult so onActivityResult receives the outcome.
     */
    private fun startDetailPage(sectionName: String, openSmileSection: Boolean? = null,
                                requestCode: Int? = null) {

        val intent = Intent(requireActivity(), DetailActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a DetailActivity already on top of the task, rather
        // than stacking a second one.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("section", sectionName)

        openSmileSection?.let {
            intent.putExtra("boolean", it)
        }

        // Only the two profile entries pass a request code; the other callers use a plain
        // startActivity.
        if (requestCode != null)
            startActivityForResult(intent, requestCode)
        else
            startActivity(intent)
    }
}
