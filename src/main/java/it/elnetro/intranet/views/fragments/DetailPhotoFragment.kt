/*
 * Shows a swipeable pager of photo pages for a detail screen, opened at a chosen page. newInstance
 * packs an item and a start index into the fragment arguments, and the view model factory receives
 * those arguments. The view model then supplies the page fragments and the start position, which
 * initSection hands to a ViewPager2 adapter when the view is created. On each resume the host
 * DetailActivity's toolbar title is cleared.
 */
package it.elnetro.intranet.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import it.elnetro.intranet.databinding.FragmentDetailPhotoBinding
import it.elnetro.intranet.viewmodels.DetailPhotoViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

class DetailPhotoFragment : Fragment() {

    private lateinit var binding: FragmentDetailPhotoBinding

    /**
     * Created lazily on first access, which happens in initSection during onCreateView.
     */
    private val viewModel: DetailPhotoViewModel by viewModels {
        DetailPhotoViewModel.DetailPhotoViewModelFactory(arguments)
    }

    private lateinit var photoPagerAdapter: PhotoPagerAdapter

    /**
     * Hands back the prebuilt fragments from the list by position instead of building new ones, so
     * the page count is the list size.
     */
    class PhotoPagerAdapter(
        fragment: Fragment,
        private val fragmentList: List<Fragment>
    ) :
        FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailPhotoBinding.inflate(inflater, container, false)
        initSection()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // requireActivity throws when detached. The cast assumes the host is DetailActivity.
        if (isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle("", null)
        }
    }

    private fun initSection() {
        photoPagerAdapter = PhotoPagerAdapter(this, viewModel.fragmentList)
        binding.viewPager.adapter = photoPagerAdapter
        // A limit equal to the page count keeps every page alive once the pager lays out.
        binding.viewPager.offscreenPageLimit = photoPagerAdapter.itemCount
        // Jumps straight to the page without animation, so a start position of 3 opens on the
        // fourth page.
        binding.viewPager.setCurrentItem(viewModel.startPosition, false)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment DetailPhotoFragment.
         */
        @JvmStatic
        fun newInstance(item: Serializable, position: Int): DetailPhotoFragment {
            val fragment = DetailPhotoFragment()
            val args = Bundle()
            // The item and start index go into this bundle, which the view model factory receives
            // through arguments.
            args.putSerializable("object", item)
            args.putInt("int", position)
            fragment.arguments = args
            return fragment
        }
    }
}
