/*
 * Shows a tutorial as a horizontal list that snaps one page at a time, with a start button that
 * shows only on the last page and moves to LoginFragment. Once the view exists, the fragment asks
 * the view model to fetch the tutorial and feeds the observed list to the adapter. A snap listener
 * reports each page change back to the fragment, which then shows or hides the button.
 */
package it.elnetro.intranet.views.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.adapters.SimpleItemAdapter
import it.elnetro.intranet.databinding.FragmentOnBoardingBinding
import it.elnetro.intranet.util.Preferences
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.OnBoardingViewModel
import it.elnetro.intranet.views.activities.LoginActivity
import it.elnetro.intranet.views.customs.DotDecoration
import it.elnetro.intranet.views.customs.SnapOnScrollListener
import kotlinx.coroutines.launch

class OnBoardingFragment : Fragment(), SnapOnScrollListener.OnSnapPositionChangeListener {
  private lateinit var binding: FragmentOnBoardingBinding

  private val viewModel: OnBoardingViewModel by viewModels {
    OnBoardingViewModel.OnBoardingViewModelFactory(Repository.getInstance())
  }

  private val preferences: Preferences = IntranetApplication.getPreferences()
  /**
   * Built once per fragment instance, so the same adapter is attached to each RecyclerView that
   * onCreateView builds.
   */
  private val simpleItemAdapter = SimpleItemAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Showing the onboarding marks the tutorial as seen
    lifecycleScope.launch {
      preferences.setTutorialDone(true)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentOnBoardingBinding.inflate(inflater, container, false)
    Utils.setStatusBarPaddingTop(requireActivity(), binding.root)
    initList()

    // SetUp Button
    binding.btnStart.setOnClickListener {
      (requireActivity() as LoginActivity).replaceFragment(
        LoginFragment(), true
      )
    }

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.fetchTutorial()
    observeData()
  }

  private fun observeData() {
    // Tied to the view's lifecycle, so list updates stop once the view is destroyed.
    viewModel.getTutorialList().observe(viewLifecycleOwner) {
      simpleItemAdapter.submitList(it)
    }
  }

  private fun initList() {
    val pagerSnapHelper = PagerSnapHelper()
    val snapOnScrollListener =
      SnapOnScrollListener(pagerSnapHelper, this)

    binding.recyclerViewTutorial.apply {
      layoutManager = LinearLayoutManager(
        requireContext(),
        LinearLayoutManager.HORIZONTAL,
        false
      )
      adapter = simpleItemAdapter
      setHasFixedSize(true)
      addItemDecoration(DotDecoration(64))
      addOnScrollListener(snapOnScrollListener)
    }

    // The snap listener holds this same helper, so it can ask which page is currently snapped.
    pagerSnapHelper.attachToRecyclerView(binding.recyclerViewTutorial)
  }

  override fun onSnapPositionChange(position: Int) {
    // With three pages only position 2 fades the button in; an empty list gives -1, which no
    // position matches.
    if (position == simpleItemAdapter.itemCount - 1) {
      Utils.fadeIn(binding.btnStart)
    } else {
      // INVISIBLE keeps the button's space in the layout, unlike GONE.
      binding.btnStart.visibility = View.INVISIBLE
    }
  }
}
