/*
 * Shows an album in tabbed pages, built from a serialized item passed in the arguments. The view
 * model supplies the page fragments, tab titles and per-tab counts, and SectionPagerAdapter
 * renders both the pages and each tab's custom view. Swiping is off, so pages change only through
 * tab selection. On every select or unselect the tab's view is rebuilt with the count from
 * tabCounts, and updateTab changes a count and redraws that tab. The host must be a
 * DetailActivity.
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
import it.elnetro.intranet.adapters.SectionPagerAdapter
import it.elnetro.intranet.databinding.FragmentDetailAlbumBinding
import it.elnetro.intranet.viewmodels.DetailAlbumViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

class DetailAlbumFragment : Fragment() {

    private lateinit var binding: FragmentDetailAlbumBinding
    /**
     * Set in initSection during onCreateView; updateTab must not be called before that.
     */
    private lateinit var sectionPagerAdapter: SectionPagerAdapter
    private val viewModel: DetailAlbumViewModel by viewModels { DetailAlbumViewModel.DetailAlbumViewModelFactory(arguments) }

    companion object {

        const val PHOTO_POS = 0
        const val VIDEO_POS = 1

        @JvmStatic
        fun newInstance(item: Serializable) =
            DetailAlbumFragment().apply {
                arguments = Bundle().apply {
                    // The view model factory gets this bundle, so the album comes from the
                    // "object" key.
                    putSerializable("object", item)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentDetailAlbumBinding.inflate(inflater, container, false)
        initSection()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // With no album, the toolbar title is empty and no icon is set.
        if(isAdded) (requireActivity() as DetailActivity).setToolbarTitle(viewModel.album?.albumTitle ?: "", null)
    }

    private fun initSection() {

        sectionPagerAdapter = SectionPagerAdapter(this, viewModel.getFragmentList(), viewModel.tabTitles)
        binding.viewPager.apply {

            adapter = sectionPagerAdapter
            // Keeps every page alive, so switching tabs does not recreate page fragments;
            // ViewPager2 rejects a limit of 0, so the fragment list must not be empty.
            offscreenPageLimit = sectionPagerAdapter.itemCount
            currentItem = 0
            // Disables swiping; the tab listener below is the only way pages change.
            isUserInputEnabled = false
        }

        // Builds the first tab views; the current item (0) gets the selected style. tabCounts
        // needs an entry for every page position.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab: TabLayout.Tab, position: Int ->

            if(position == binding.viewPager.currentItem) {

                tab.customView = null
                tab.customView = sectionPagerAdapter.getSimpleTabView(position, true, viewModel.tabCounts[position])
            } else {

                tab.customView = sectionPagerAdapter.getSimpleTabView(position, false, viewModel.tabCounts[position])
            }

        }.attach()

        binding.tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Jumps straight to the page with no scroll animation.
                binding.viewPager.setCurrentItem(tab.position, false)
                tab.customView = null
                tab.customView = sectionPagerAdapter.getSimpleTabView(tab.position, true, viewModel.tabCounts[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView = null
                tab.customView = sectionPagerAdapter.getSimpleTabView(tab.position, false, viewModel.tabCounts[tab.position])
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * For example, updateTab(VIDEO_POS, 5) while the photo page is shown stores 5 and redraws the
     * video tab unselected with 5. Later select and unselect redraws also read the stored count.
     */
    fun updateTab(position: Int, count: Int) {

        val tab = binding.tabs.getTabAt(position)
        val selected = position == binding.viewPager.currentItem
        viewModel.tabCounts[position] = count
        tab?.let { t ->

            if(t.customView != null) t.customView = null
            t.customView = sectionPagerAdapter.getSimpleTabView(position, selected, count)
        }
    }
}
