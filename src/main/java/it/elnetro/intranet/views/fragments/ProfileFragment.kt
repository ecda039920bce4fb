/*
 * Shows a tabbed profile screen whose pages and tab titles come from ProfileViewModel, which is
 * built from the fragment's arguments. newInstance stores the openSmileSection flag in those
 * arguments. onCreateView inflates the binding and then wires the ViewPager2 and TabLayout through
 * initSection. onViewCreated may then jump to the smile page. Each tab's custom view is swapped
 * between its selected and unselected form as the selection changes.
 */
package it.elnetro.intranet.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.SectionPagerAdapter
import it.elnetro.intranet.databinding.FragmentProfileBinding
import it.elnetro.intranet.viewmodels.ProfileViewModel
import it.elnetro.intranet.views.activities.DetailActivity

class ProfileFragment : Fragment() {

    private lateinit var sectionPagerAdapter: SectionPagerAdapter
    private lateinit var binding: FragmentProfileBinding

    /**
     * The factory receives the arguments bundle, so the view model is first created inside
     * initSection, when viewModel is first read.
     */
    private val viewModel by viewModels<ProfileViewModel> {
        ProfileViewModel.ProfileViewModelFactory(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileBinding.inflate(
            inflater,
            container,
            false
        )

        // Must follow the binding assignment, because initSection reads binding.viewPager and
        // binding.tabs.
        initSection()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            if (openSmileSection) {
                // getPositionByTitle maps the string resource to a page index, and the jump is
                // made without animation.
                binding.viewPager.setCurrentItem(getPositionByTitle(R.string.smile), false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes, the host's toolbar title is cleared and the back button
        // hidden. The host must be a DetailActivity, or the cast throws.
        if (isAdded) {
            (requireActivity() as DetailActivity).apply { setToolbarTitle("", showBack = false) }
        }
    }

    private fun initSection() {
        val fragmentList = viewModel.fragmentList
        val tabTitles = viewModel.tabTitles
        sectionPagerAdapter = SectionPagerAdapter(this, fragmentList, tabTitles)

        binding.viewPager.apply {
            adapter = sectionPagerAdapter
            // Keeps every page alive beside the visible one. For example, with 3 pages the limit
            // is 3.
            offscreenPageLimit = sectionPagerAdapter.itemCount
            setCurrentItem(0)
            // Swiping is off, so pages change only through tab selection or setCurrentItem calls.
            isUserInputEnabled = false
        }
        // The mediator calls this for each tab. The tab at the pager's current item gets the
        // selected-style view.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            if (position == binding.viewPager.currentItem) {
                tab.customView = null
                tab.customView = sectionPagerAdapter.getSimpleTabView(position, true)
            } else {
                tab.customView = sectionPagerAdapter.getSimpleTabView(position, false)
            }

        }.attach()

        binding.tabs.apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The pager follows the tab without animation, and the new tab then gets its
                    // selected-style view.
                    binding.viewPager.setCurrentItem(tab.position, false)
                    tab.customView = null
                    tab.customView = sectionPagerAdapter.getSimpleTabView(tab.position, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView = null
                    tab.customView = sectionPagerAdapter.getSimpleTabView(tab.position, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param openSmileSection Booleano che indica se aprire la sezione dei sorrisi.
         * @return A new instance of fragment ProfileFragment.
         */
        @JvmStatic
        fun newInstance(openSmileSection: Boolean) =
            ProfileFragment().apply {
                arguments = Bundle().apply {
                    // The flag is stored under the key "boolean" in the bundle that the view model
                    // factory receives.
                    putBoolean("boolean", openSmileSection)
                }
            }
    }
}
