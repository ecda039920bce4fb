/*
 * Shows smiles from SmileListViewModel as pages appended into one SmileAdapter. On every resume, a
 * block is handed to executeFragmentLoad that fetches data and then observes smileResponse. Scroll
 * events report the last visible position and the item count to viewModel.pagination. The view
 * model's offset is shared state here. When it is 0, a received page replaces the list and the
 * full-screen progress container is toggled. At any other offset, the page is appended and the
 * page stays visible. The leave-smile button sets RESULT_OK on the host activity and finishes it.
 */
package it.elnetro.intranet.views.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.elnetro.intranet.adapters.SmileAdapter
import it.elnetro.intranet.databinding.FragmentSmileListBinding
import it.elnetro.intranet.models.Smile
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.SmileListViewModel

/**
 * [SmileListFragment] displays a paginated list of smiles.
 */
class SmileListFragment : Fragment() {

    private lateinit var binding: FragmentSmileListBinding
    private val viewModel: SmileListViewModel by viewModels {
        SmileListViewModel.SmileListViewModelFactory(
            Repository.getInstance()
        )
    }

    /**
     * The adapter belongs to the fragment, not to the view, so it and its current list outlive a
     * recreated view binding.
     */
    private val smileAdapter: SmileAdapter = SmileAdapter(true)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmileListBinding.inflate(inflater, container, false)
        initList()
        binding.btnLeaveSmile.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The fetch is started before the observer is registered; the observer is tied to
        // viewLifecycleOwner, so it stops with the view.
        viewModel.executeFragmentLoad({
            viewModel.fetchData()
            observeData()
        })
    }

    private fun observeData() {
        viewModel.smileResponse.observe(viewLifecycleOwner) { smileListState ->
            when (smileListState) {
                is Resource.Loading -> toggleProgressBar()
                is Resource.Success -> {
                    smileListState.data?.smiles?.let { smiles ->
                        val newList = if (viewModel.offset == 0) {
                            // Passing null first clears the adapter, so a first page replaces the
                            // old items instead of being merged with them.
                            emptyList<Smile>().toMutableList().also { smileAdapter.submitList(null) }
                        } else {
                            // This is a mutable copy of what is shown: with 20 items already
                            // listed and a page of 20 arriving at a non-zero offset, the submitted
                            // list has 40.
                            smileAdapter.currentList.toMutableList()
                        }

                        newList.addAll(smiles)
                        smileAdapter.submitList(newList)

                        // check if list is empty or not
                        if (newList.isEmpty()) {
                            // The empty container appears only when the combined list is empty,
                            // which can happen only on a first page with no smiles.
                            binding.recyclerViewSmile.visibility = View.GONE
                            binding.containerEmpty.visibility = View.VISIBLE
                        } else {
                            binding.containerEmpty.visibility = View.GONE
                            binding.recyclerViewSmile.visibility = View.VISIBLE
                        }
                    }

                    // The progress state is cleared even when the response carries no smiles list.
                    toggleProgressBar(false)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), smileListState.message)
                    toggleProgressBar(false)
                }
            }
        }
    }

    private fun toggleProgressBar(visible: Boolean = true) {
        // Only the first page swaps the whole page for a progress indicator; later pages load
        // without hiding the items already shown.
        if (viewModel.offset == 0) {
            binding.containerProgressBar.root.visibility = if (visible) View.VISIBLE else View.GONE
            binding.containerPage.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    private fun initList() {
        binding.recyclerViewSmile.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = smileAdapter
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Each scroll callback passes the position of the last visible row and the total
                // count, leaving the decision to load more to the view model.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Pagination
                    viewModel.pagination((this@apply.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(), smileAdapter.itemCount)
                }
            })
        }
    }
}
