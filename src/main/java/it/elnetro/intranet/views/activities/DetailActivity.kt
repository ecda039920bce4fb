/*
 * Hosts a single detail screen whose content is chosen by the launching intent. onCreate reads the
 * section extra, builds the matching fragment from the object, int, boolean, string or id extras,
 * and places it in the container through replaceFragment. Hosted fragments then drive the shared
 * toolbar by calling setToolbarTitle or toggleToolbar, and can swap themselves out with
 * replaceFragment, optionally on the back stack. The toolbar's back button goes back, while its
 * action button is routed to whichever fragment sits in the container. The binding and
 * fragmentManager fields are set in onCreate and must be in place before the other methods run.
 */
package it.elnetro.intranet.views.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.ActivityDetailBinding
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.views.fragments.CostCenterListFragment
import it.elnetro.intranet.views.fragments.CropPhotoFragment
import it.elnetro.intranet.views.fragments.DetailAlbumFragment
import it.elnetro.intranet.views.fragments.DetailBookingFragment
import it.elnetro.intranet.views.fragments.DetailPhotoFragment
import it.elnetro.intranet.views.fragments.DetailProfileFragment
import it.elnetro.intranet.views.fragments.NotificationFragment
import it.elnetro.intranet.views.fragments.ParticipantListFragment
import it.elnetro.intranet.views.fragments.ProfileFragment
import it.elnetro.intranet.views.fragments.SelectDateSeatFragment
import it.elnetro.intranet.views.fragments.SelectDateTimeFragment
import it.elnetro.intranet.views.fragments.SmileFragment
import it.elnetro.intranet.views.fragments.SmileSentFragment
import it.elnetro.intranet.views.fragments.UpdateVersionFragment

class DetailActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityDetailBinding
    /**
     * Holds supportFragmentManager; it is used both to place fragments and to look up the one in
     * R.id.container.
     */
    private lateinit var fragmentManager: FragmentManager

    /**
     * Section names travel in SECTION_EXTRA and pick the branch in onCreate; the *_EXTRA keys name
     * the intent extras each branch reads, with OBJECT_EXTRA carrying a Serializable.
     */
    companion object {
        const val DETAIL_NOTIFICATION = "DetailNotification"
        const val DETAIL_PARTICIPANT_LIST = "DetailParticipantList"
        const val DETAIL_SMILE = "DetailSmile"
        const val DETAIL_PHOTO = "DetailPhoto"
        const val DETAIL_COST_CENTER_LIST = "DetailCostCenterList"
        const val DETAIL_ALBUM_TAB = "DetailAlbumTab"
        const val DETAIL_SELECT_DATE_SEAT = "DetailSelectDateSeat"
        const val DETAIL_SELECT_DATE_TIME = "DetailSelectDateTime"
        const val DETAIL_UPDATE = "DetailUpdate"
        const val DETAIL_CROP = "DetailCrop"
        const val DETAIL_PROFILE_TAB = "DetailProfileTab"
        const val DETAIL_PROFILE = "DetailProfile"
        const val DETAIL_BOOKING = "DetailBooking"
        const val DETAIL_SMILE_SENT = "DetailSmileSent"
        const val SECTION_EXTRA = "section"
        const val ID_EXTRA = "id"
        const val OBJECT_EXTRA = "object"
        const val INT_EXTRA = "int"
        const val BOOLEAN_EXTRA = "boolean"
        const val STRING_EXTRA = "string"
        const val TOTAL_PAGE_BOOKING = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Utils.setCompatSystemUiVisibility(this)
        setSupportActionBar(binding.containerToolbar.toolbar)

        Utils.setStatusBarPaddingTop(this, binding.appbar)

        fragmentManager = supportFragmentManager

        // Both toolbar buttons share this activity as listener, so onClick tells them apart by
        // view id.
        binding.containerToolbar.menuBack.setOnClickListener(this)
        binding.containerToolbar.menuAction.setOnClickListener(this)

        // On recreation the FragmentManager restores the fragments it held, so none is added again.
        if (savedInstanceState == null) intent?.let { startIntent ->
            if (startIntent.hasExtra(SECTION_EXTRA)) {
                // A section value that matches no branch shows no fragment and no alert.
                when (startIntent.getStringExtra(SECTION_EXTRA)) {
                    DETAIL_NOTIFICATION -> replaceFragment(NotificationFragment())

                    DETAIL_PARTICIPANT_LIST -> {
                        // Sections that read an extra with !! require the caller to supply it, or
                        // a NullPointerException is thrown during onCreate; int and boolean extras
                        // instead fall back to 0 or false.
                        val selectedUsers = startIntent.getSerializableExtra(OBJECT_EXTRA)!!
                        val alsoMe = startIntent.getIntExtra(INT_EXTRA, 0)
                        replaceFragment(ParticipantListFragment.newInstance(selectedUsers, alsoMe))
                    }
                    DETAIL_PHOTO -> {
                        val photos = startIntent.getSerializableExtra(OBJECT_EXTRA)!!
                        val position = startIntent.getIntExtra(INT_EXTRA, 0)
                        replaceFragment(DetailPhotoFragment.newInstance(photos, position))
                    }
                    DETAIL_SMILE -> replaceFragment(
                        SmileFragment.newInstance(
                            startIntent.getStringExtra(
                                ID_EXTRA
                            )!!
                        )
                    )
                    DETAIL_SMILE_SENT -> {
                        val smile = startIntent.getSerializableExtra(OBJECT_EXTRA)!!
                        val fromNotification = startIntent.getBooleanExtra(BOOLEAN_EXTRA, false)
                        replaceFragment(SmileSentFragment.newInstance(smile, fromNotification))
                    }
                    DETAIL_COST_CENTER_LIST -> {
                        val selectedCostCenters = startIntent.getSerializableExtra(OBJECT_EXTRA)!!
                        replaceFragment(CostCenterListFragment.newInstance(selectedCostCenters))
                    }

                    DETAIL_ALBUM_TAB -> {
                        val album = startIntent.getSerializableExtra(OBJECT_EXTRA)!!
                        replaceFragment(DetailAlbumFragment.newInstance(album))
                    }

                    DETAIL_SELECT_DATE_SEAT -> replaceFragment(SelectDateSeatFragment())

                    DETAIL_SELECT_DATE_TIME -> {
                        val booking = startIntent.getSerializableExtra(OBJECT_EXTRA)!!
                        replaceFragment(SelectDateTimeFragment.newInstance(booking))
                    }

                    DETAIL_UPDATE -> replaceFragment(UpdateVersionFragment.newInstance(startIntent.getStringExtra(STRING_EXTRA)!!))

                    DETAIL_CROP -> replaceFragment(CropPhotoFragment.newInstance(imagePath = startIntent.getStringExtra(STRING_EXTRA)!!))

                    DETAIL_PROFILE_TAB -> replaceFragment(ProfileFragment.newInstance(startIntent.getBooleanExtra(BOOLEAN_EXTRA, false)))

                    DETAIL_PROFILE -> replaceFragment(DetailProfileFragment.newInstance(startIntent.getStringExtra(ID_EXTRA)!!, startIntent.getIntExtra(
                        INT_EXTRA, 0)))

                    DETAIL_BOOKING -> replaceFragment(DetailBookingFragment.newInstance(startIntent.getSerializableExtra(OBJECT_EXTRA)!!))
                }
            } else {
                // Reached when the intent has no section: an error alert is shown and the activity
                // stays open with an empty container.
                Utils.showErrorAlert(this, null)
            }
        }

        // Checked after the fragment setup, which the safe call on intent already skips when it is
        // null.
        if (intent == null) {
            finish()
        }
    }

    /**
     * Only forwards to the superclass; the annotation silences the deprecation warning so onClick
     * can keep calling it.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.menu_back -> onBackPressed()
            R.id.menu_action -> {
                // The fragment currently in the container decides what the action button does:
                // DetailProfileFragment and CropPhotoFragment handle it themselves, any other
                // fragment makes it act as back, and an empty container makes it do nothing.
                val currentFragment = fragmentManager.findFragmentById(R.id.container)
                currentFragment?.let { fragment ->
                    when (fragment) {
                        is DetailProfileFragment -> fragment.onClickAction()
                        is CropPhotoFragment -> fragment.onClickAction()
                        else -> onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * The icon wins over the step counter, and since icon defaults to the close drawable a caller
     * must pass icon = null plus both step values to get step text. For example
     * setToolbarTitle(title, null, 1, 3) hides the image button and shows step_placeholder
     * formatted with 1 and 3, while a null icon with either step missing hides the whole action
     * area.
     */
    fun setToolbarTitle(
        title: String,
        icon: Int? = R.drawable.ic_close_small,
        firstStep: Int? = null,
        totalStep: Int? = null,
        showBack: Boolean = true
    ) {
        // Every call makes the app bar visible, undoing an earlier toggleToolbar(false).
        toggleToolbar(true)

        binding.containerToolbar.textViewTitle.text = title
        binding.containerToolbar.menuBack.visibility = if (showBack) View.VISIBLE else View.GONE

        if (icon != null) {
            binding.containerToolbar.containerAction.visibility = View.VISIBLE
            binding.containerToolbar.menuAction.visibility = View.VISIBLE
            binding.containerToolbar.textViewAction.visibility = View.GONE
            binding.containerToolbar.menuAction.setImageDrawable(ContextCompat.getDrawable(this, icon))
        } else {
            if (firstStep != null && totalStep != null) {
                binding.containerToolbar.containerAction.visibility = View.VISIBLE
                binding.containerToolbar.textViewAction.visibility = View.VISIBLE
                binding.containerToolbar.menuAction.visibility = View.GONE
                val placeHolder = getString(R.string.step_placeholder, firstStep, totalStep)
                binding.containerToolbar.textViewAction.text = placeHolder
            } else {
                binding.containerToolbar.containerAction.visibility = View.GONE
            }
        }
    }

    /**
     * Called with no argument it hides the app bar.
     */
    fun toggleToolbar(show: Boolean = false) {
        binding.appbar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Swaps the container's content; fragment must be non-null or the !! throws.
     */
    fun replaceFragment(fragment: Fragment?, addToBackStack: Boolean = false, animate: Boolean = false) {
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Pushing on the back stack always animates, even when animate is false; the last two
        // animations play when that entry is popped.
        if (animate || addToBackStack) {
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_left, R.anim.slide_out_right,
                R.anim.slide_in_right, R.anim.slide_out_left
            )
        }

        fragmentTransaction.replace(R.id.container, fragment!!)

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }

        // commit schedules the transaction instead of running it at once, so findFragmentById may
        // still return the old fragment right after this returns.
        fragmentTransaction.commit()
    }
}
