/*
 * Shows a paginated list of albums from GalleryViewModel and opens an album's detail screen when
 * one is tapped. On each resume it hands the view model a block that fetches data and then
 * observes albumResponse. Each successful response is merged into the adapter's list: it replaces
 * the list when the view model's offset is 0 and is appended otherwise. A scroll listener reports
 * the last visible position to the view model, which decides when the next page is loaded.
 */
package it.elnetro.intranet.views.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.elnetro.intranet.adapters.AlbumAdapter
import it.elnetro.intranet.databinding.FragmentTabGalleryBinding
import it.elnetro.intranet.models.Album
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.GalleryViewModel
import it.elnetro.intranet.views.activities.DetailActivity

class TabGalleryFragment : Fragment(), AlbumAdapter.Interaction {

    private lateinit var binding: FragmentTabGalleryBinding
    /**
     * The fragment is passed as the adapter's Interaction, so taps on rows come back to
     * onItemSelected.
     */
    private val albumAdapter = AlbumAdapter(this)
    private val viewModel: GalleryViewModel by viewModels {
        GalleryViewModel.GalleryViewModelFactory(
                Repository.getInstance()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabGalleryBinding.inflate(inflater, container, false)
        // view padding top
        Utils.setStatusBarPaddingTop(requireActivity(), binding.appbar)
        // view padding bottom
        Utils.setTabPaddingBottom(requireActivity(), binding.recyclerViewAlbum)
        // Runs after binding is inflated because it configures binding.recyclerViewAlbum.
        initList()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This method is called each time the tab is opened
        viewModel.executeFragmentLoad({
            // Fetching comes before observing; whether this block runs on a given resume is
            // decided by executeFragmentLoad.
            viewModel.fetchData()
            observeData()
        })
    }

    override fun onItemSelected(position: Int, item: Album) {
        // Albums without an albumId are ignored and open nothing.
        item.albumId?.let {
            val intent = Intent(requireActivity(), DetailActivity::class.java)
            // With both flags, an existing DetailActivity in the task is brought forward and
            // reused instead of another one being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("section", "DetailAlbumTab")
            intent.putExtra("object", item)
            startActivity(intent)
        }
    }

    private fun observeData() {
        viewModel.albumResponse.observe(viewLifecycleOwner, { responseRes ->
            when (responseRes) {
                is Resource.Loading -> toggleProgressBar(true)
                is Resource.Success -> {
                    responseRes.data?.let {
                        val albums = it.albums
                        if (albums != null) {
                            // Offset 0 means a first page, so the adapter is cleared and a fresh
                            // list is built. Otherwise the current rows are copied and the new
                            // page appended; for example, 20 shown plus 20 received submits 40.
                            val list: ArrayList<Album> = if (viewModel.offset == 0) {
                                arrayListOf<Album>().also {
                                    albumAdapter.submitList(null)
                                }
                            } else {
                                // A new list instance is built so the adapter is handed a
                                // different list from the one it already holds.
                                arrayListOf(*albumAdapter.currentList.toTypedArray())
                            }
                            list.addAll(albums)
                            albumAdapter.submitList(list)
                        }
                    }
                    // The loader is hidden even when data or albums is null.
                    toggleProgressBar(false)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), responseRes.message)
                    toggleProgressBar(false)
                }
            }
        })
    }

    private fun toggleProgressBar(isLoading: Boolean) {
        // Only a first-page load swaps the list for the full-screen loader; later pages load while
        // the list stays visible.
        if (viewModel.offset == 0) {
            binding.containerProgressBar.root.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.recyclerViewAlbum.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    private fun initList() {
        binding.recyclerViewAlbum.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = albumAdapter
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast holds because layoutManager is set to a LinearLayoutManager above.
                    val lastVisible = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Called on every scroll event; the view model compares the last visible index
                    // with the item count, e.g. 19 of 20, to decide on paging.
                    viewModel.pagination(lastVisible, albumAdapter.itemCount)
                }
            })
        }
    }
}
