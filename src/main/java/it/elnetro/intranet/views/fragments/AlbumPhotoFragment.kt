/*
 * Shows an album's photos in a three-column grid that loads page by page and opens a tapped photo
 * in a detail screen. The view model is built from the shared repository and the fragment's
 * arguments, and it fetches the pages. The fragment observes the response and either replaces or
 * extends the adapter's list, depending on whether the view model's offset is zero. Scrolling
 * reports the last visible position and the item count back to the view model, which decides when
 * to load more. Each successful page also updates the photo and video counts on the parent
 * DetailAlbumFragment's tabs, so this fragment must be hosted as its child.
 */
package it.elnetro.intranet.views.fragments

import android.content.Intent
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.elnetro.intranet.adapters.AlbumGalleryAdapter
import it.elnetro.intranet.databinding.FragmentAlbumPhotoBinding
import it.elnetro.intranet.models.Gallery
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.AlbumPhotoViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.customs.SpacesItemDecoration
import java.io.Serializable

class AlbumPhotoFragment : Fragment(), AlbumGalleryAdapter.Interaction {

    /**
     * The fragment receives its own item taps through the Interaction interface.
     */
    private val albumGalleryAdapter = AlbumGalleryAdapter(this)
    private val viewModel: AlbumPhotoViewModel by viewModels {
        // arguments holds the "id" set by newInstance, and the factory receives the whole Bundle.
        AlbumPhotoViewModel.AlbumPhotoViewModelFactory(Repository.getInstance(), arguments)
    }
    private lateinit var binding: FragmentAlbumPhotoBinding
    /**
     * Elapsed-realtime timestamp of the last accepted tap, used to drop taps that arrive less than
     * 1000 ms later.
     */
    private var lastClickTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlbumPhotoBinding.inflate(inflater, container, false)
        initList()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch starts before the observer is attached. The observer is bound to
        // viewLifecycleOwner, so it is removed when the view is destroyed.
        viewModel.fetchData()
        observeData()
    }

    override fun onItemSelected(position: Int, item: Gallery) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()

        // Items without galleryPhoto are ignored, but the tap has already reset the debounce
        // timer.
        item.galleryPhoto?.let {
            val intent = Intent(requireActivity(), DetailActivity::class.java)
            intent.putExtra("section", "DetailPhoto")
            // The whole shown list is passed, not just the tapped item, together with its
            // position. toMutableList produces an ArrayList, which satisfies the Serializable
            // cast.
            intent.putExtra("object", albumGalleryAdapter.currentList.toMutableList() as Serializable)
            intent.putExtra("int", position)
            startActivity(intent)
        }
    }

    private fun observeData(){
        viewModel.galleryResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Loading -> {
                    toggleProgressBar()
                }
                is Resource.Success -> {
                    // If data or galleries is null, the list and tab counts stay as they are, but
                    // the progress bar is still hidden below.
                    response.data?.let {
                        it.galleries?.let { results ->
                            val newList: MutableList<Gallery> = if (viewModel.offset == 0){
                                albumGalleryAdapter.submitList(null)
                                mutableListOf()
                            }else{
                                albumGalleryAdapter.currentList.toMutableList()
                            }
                            newList.addAll(results)
                            // After submitting, the parent's photo tab gets the view model's total
                            // and the video tab gets the response's totalVideo, or 0 when it is
                            // absent. The cast throws if the parent is not a DetailAlbumFragment.
                            albumGalleryAdapter.submitList(newList)

                            (requireParentFragment() as DetailAlbumFragment).updateTab(DetailAlbumFragment.PHOTO_POS, viewModel.total)
                            (requireParentFragment() as DetailAlbumFragment).updateTab(DetailAlbumFragment.VIDEO_POS, it.totalVideo ?: 0)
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
        if (viewModel.offset == 0) {
            binding.containerProgressBar.root.isVisible = enable
            binding.recyclerViewPhoto.isGone = enable
        }
    }

    private fun initList() {
        binding.recyclerViewPhoto.apply {
            // The column count of 3 is repeated in the SpacesItemDecoration below.
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = albumGalleryAdapter
            setHasFixedSize(true)
            addItemDecoration(SpacesItemDecoration(3, Utils.dpToPx(2)))
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This runs on every scroll event, including the one RecyclerView sends after
                    // a layout, so pagination itself must decide whether to request the next page.
                    viewModel.pagination((recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition(), albumGalleryAdapter.itemCount)
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String) =
            AlbumPhotoFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
    }
}
