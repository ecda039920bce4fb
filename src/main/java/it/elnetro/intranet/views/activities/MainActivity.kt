/*
 * Runs the signed-in main screen. Users who aren't logged in go straight to LoginActivity.
 * Otherwise the activity asks MainViewModel for data and watches two LiveData streams. The
 * permission stream hides the root view while loading, then builds a tabbed ViewPager2 from the
 * view model's fragments, titles and icons. On every resume a version check runs, and a result
 * with success false hands its message and link to DetailActivity and closes this screen.
 */
package it.elnetro.intranet.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.SectionPagerAdapter
import it.elnetro.intranet.databinding.ActivityMainBinding
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.LoginHelper
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.MainViewModel

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var sectionPagerAdapter: SectionPagerAdapter
    private val viewModel: MainViewModel by viewModels {
        MainViewModel.MainViewModelFactory(Repository.getInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that it applies to the window and to the
        // inflated layout.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Utils.setCompatSystemUiVisibility(this)

        // Observers are only registered in this branch, so a user who isn't logged in never
        // triggers the pager setup.
        if (LoginHelper.isLoggedUser()) {
            viewModel.fetchData()
            observeData()
        } else {
            Intent(this, LoginActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(it)
                finish()
            }
        }
    }

    /**
     * This also runs right after onCreate, so the version is checked each time the screen comes
     * back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if(LoginHelper.isLoggedUser()){
            viewModel.fetchDataVersion()
        }
    }

    private fun observeData() {

        viewModel.permissionResponse.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    // The whole root, tabs included, stays hidden until the permissions succeed.
                    // An error only shows an alert and leaves it hidden.
                    togglePageContent(false)
                }
                is Resource.Success -> {
                    // Each Success emission rebuilds the adapter and attaches a new mediator and
                    // tab listener.
                    initSection()
                    togglePageContent (true)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(this, resource.message)
                }
            }
        }

        viewModel.versionResponse.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    resource.data?.let {
                        if (!it.success)
                        {
                            // Message and link travel in one extra joined by "%". For example,
                            // "Update" and "x" become "Update%x".
                            val messageAndLink = it.message + "%" + it.link
                            Intent(this, DetailActivity::class.java).also { i ->
                            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            i.putExtra("section", "DetailUpdate")
                            i.putExtra("string", messageAndLink)
                            startActivity(i)
                            finish()
                            }
                        }
                    }
                }
                is Resource.Error -> {
                }
            }
        }
    }

    private fun initSection() {
        sectionPagerAdapter = SectionPagerAdapter(this,  viewModel.fragmentList, viewModel.tabTitles, viewModel.tabIcons)

        binding.viewPager.apply {
            adapter = sectionPagerAdapter
            // The limit equals the page count, so every page is kept alive and switching tabs
            // doesn't recreate them.
            offscreenPageLimit = sectionPagerAdapter.itemCount
            currentItem = 0
            // Swiping is off, so the page changes only through tab selection or selectTabSection.
            isUserInputEnabled = false
        }

        //Tabs from ViewPager
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            if (position == binding.viewPager.currentItem) {
                tab.customView = null
                // Only the tab at the current item, 0 on first setup, gets the selected-style
                // view.
                tab.customView = sectionPagerAdapter.getTabView(position, true)
            } else {
                tab.customView = sectionPagerAdapter.getTabView(position, false)
            }
        }.attach()

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page with no scroll animation.
                binding.viewPager.setCurrentItem(tab.position, false)
                tab.customView = null
                tab.customView = sectionPagerAdapter.getTabView(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView = null
                tab.customView = sectionPagerAdapter.getTabView(tab.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun togglePageContent(visible: Boolean = true) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun selectTabSection(title:Int){
        // The mediator keeps the tabs in sync with the pager, so this also selects the matching
        // tab and swaps its view.
        binding.viewPager.setCurrentItem(viewModel.getPositionByTitle(title), false)
    }
}
