/*
 * Lists an album's videos in a vertical list that loads page by page and plays a tapped video.
 * Loading starts from onResume through the view model's executeFragmentLoad, which is given a
 * lambda that fetches data and attaches the observer. Each successful response either replaces or
 * extends the adapter's list, depending on whether the view model's offset is zero, and updates
 * the video count on the parent DetailAlbumFragment's tab. Scroll events pass the last visible
 * position and the item count to the view model's pagination.
 */
package it.elnetro.intranet.views.fragments

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.elnetro.intranet.adapters.AlbumGalleryAdapter
import it.elnetro.intranet.databinding.FragmentAlbumVideoBinding
import it.elnetro.intranet.models.Gallery
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.AlbumVideoViewModel

class AlbumVideoFragment : Fragment(), AlbumGalleryAdapter.Interaction {

    private val albumGalleryAdapter = AlbumGalleryAdapter(this, false)
    private val viewModel: AlbumVideoViewModel by viewModels {
        AlbumVideoViewModel.AlbumVideoViewModelFactory(Repository.getInstance(), arguments)
    }
    private lateinit var binding: FragmentAlbumVideoBinding
    /**
     * Elapsed-realtime timestamp of the last accepted tap; taps within 1000 ms of it are dropped.
     */
    private var lastClickTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlbumVideoBinding.inflate(inflater, container, false)
        initList()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Whether this lambda runs on every resume is left to executeFragmentLoad. Because
        // observeData observes with viewLifecycleOwner, the lambda must run while the view exists,
        // which holds in onResume.
        viewModel.executeFragmentLoad({
            viewModel.fetchData()
            observeData()
        })
    }

    override fun onItemSelected(position: Int, item: Gallery) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()

        // A tap on an item without galleryUrl does nothing, apart from having reset the debounce
        // timer.
        item.galleryUrl?.let {
            Utils.playVideo(requireContext(), it)
        }
    }

    private fun observeData(){
        viewModel.galleryResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Loading -> {
                    toggleProgressBar()
                }
                is Resource.Success -> {
                    response.data?.let {
                        it.galleries?.let { results ->
                            val newList: MutableList<Gallery> = if (viewModel.getOffset() == 0){
                                albumGalleryAdapter.submitList(null)
                                mutableListOf()
                            }else{
                                albumGalleryAdapter.currentList.toMutableList()
                            }
                            newList.addAll(results)
                            // Only the video tab is updated here, using getTotal(). The cast
                            // throws if the parent is not a DetailAlbumFragment.
                            albumGalleryAdapter.submitList(newList)

                            (requireParentFragment() as DetailAlbumFragment).updateTab(DetailAlbumFragment.VIDEO_POS, viewModel.getTotal())
                        }
                    }
                    toggleProgressBar(false)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), response.message)
                    toggleProgressBar(false)
                }
            }
        })
    }

    // The full-screen progress bar is shown only while loading the first page
    private fun toggleProgressBar(enable: Boolean = true) {
        if (viewModel.getOffset() == 0) {
            binding.containerProgressBar.root.isVisible = enable
            binding.recyclerViewVideo.isGone = enable
        }
    }

    private fun initList() {
        binding.recyclerViewVideo.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = albumGalleryAdapter
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This fires on every scroll event, including the one after a layout, so
                    // pagination must decide itself when to request more.
                    viewModel.pagination((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(), albumGalleryAdapter.itemCount)
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String) =
            AlbumVideoFragment().apply {
                // The id is passed only through arguments, which the view model factory receives.
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
    }
}
