/*
 * Shows a searchable list of cost centers inside DetailActivity and returns the user's choice as
 * that activity's result. The view model is built from the fragment arguments and fetches data
 * once the view exists. It publishes a response resource, whose success payload goes to
 * updateAllCostCenters, and a cost-center list, which passes through selectCostCenters before
 * reaching the adapter. Search runs on the keyboard Done action or the clear button, and a row tap
 * toggles selection in both the adapter items and the view model.
 */
package it.elnetro.intranet.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.ListCostCenterAdapter
import it.elnetro.intranet.databinding.FragmentCostCenterListBinding
import it.elnetro.intranet.models.CostCenter
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.CostCenterListViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

class CostCenterListFragment : Fragment(), TextWatcher, View.OnClickListener, ListCostCenterAdapter.Interaction {
    private lateinit var binding: FragmentCostCenterListBinding
    /**
     * Created with this fragment as its Interaction, so row taps arrive in onItemSelected.
     */
    private val listCostCenterAdapter = ListCostCenterAdapter(this)
    /**
     * Created lazily on first access and scoped to this fragment; the factory receives the
     * arguments bundle set by newInstance.
     */
    private val viewModel: CostCenterListViewModel by viewModels {
        CostCenterListViewModel.CostCenterListViewModelFactory(
            Repository.getInstance(),
            arguments
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCostCenterListBinding.inflate(inflater, container, false)
        Utils.setStatusBarPaddingTop(requireActivity(), binding.root)
        binding.containerSearch.editTextSearch.setHint(R.string.add_cost_centers)
        initList()
        binding.containerSearch.editTextSearch.addTextChangedListener(this)
        binding.containerSearch.btnClearSearch.setOnClickListener(this)
        // Only the Done action starts a search; returning false leaves the action unconsumed so
        // default handling still runs.
        binding.containerSearch.editTextSearch.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.searchCostCenter(v.text.toString().trim())
                }
                else -> {}
            }
            false
        }
        binding.btnAdd.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData hands its latest value to a newly active observer, so a result set before
        // observeData registers is still delivered.
        viewModel.fetchData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the host activity is not a DetailActivity.
        if(this.isAdded) {
            (requireActivity() as DetailActivity).toggleToolbar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.containerSearch.editTextSearch.removeTextChangedListener(this)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        text?.let {
            // The clear button shows only while there is text; a null text leaves its visibility
            // unchanged.
            binding.containerSearch.btnClearSearch.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_clear_search -> {
                // Clearing the text also fires onTextChanged, which hides the clear button, and
                // the empty query is then sent to the view model.
                binding.containerSearch.editTextSearch.setText("")
                binding.containerSearch.editTextSearch.clearFocus()
                viewModel.searchCostCenter("")
            }

            R.id.btn_add -> {
                val intent = Intent()
                // The cast is checked at runtime, and the list is stored under the same "object"
                // key that newInstance uses.
                intent.putExtra("object", viewModel.getSelectedList() as Serializable)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }

            else -> {}
        }
    }

    override fun onItemSelected(position: Int, item: CostCenter, iconClicked: Boolean) {
        val list = listCostCenterAdapter.currentList

        // Single selection toggle: with row 1 selected, tapping row 1 clears every row, while
        // tapping row 2 leaves only row 2 selected.
        list.forEachIndexed { index, costCenter ->
            costCenter.costCenterSelected = (index == position) && !costCenter.costCenterSelected
        }
        // Items were changed in place, so the adapter has no new list to diff and must redraw
        // every row.
        listCostCenterAdapter.notifyDataSetChanged()
        viewModel.updateCostCenters(item)
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * With the default true the spinner shows and the page hides; false does the reverse, so only
     * one is ever visible.
     */
    private fun toggleProgressBar(toggle: Boolean = true) {
        binding.containerProgressBar.root.visibility = if(toggle) View.VISIBLE else View.GONE
        binding.containerPage.visibility = if(toggle) View.GONE else View.VISIBLE
    }

    private fun observeData() {
        viewModel.costCenters.observe(viewLifecycleOwner) {
            // Clearing first makes the next list be bound from scratch rather than diffed against
            // items already mutated in place.
            listCostCenterAdapter.submitList(null)
            listCostCenterAdapter.submitList(viewModel.selectCostCenters(it))
        }

        viewModel.costCenterResponse.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    toggleProgressBar()
                }

                is Resource.Success -> {
                    // A success with no data or no cost centers skips the update but still hides
                    // the spinner.
                    it.data?.costCenters?.let { costCenters ->
                        viewModel.updateAllCostCenters(costCenters)
                    }
                    toggleProgressBar(false)
                }

                is Resource.Error -> {
                    Utils.showErrorAlert(
                        requireContext(),
                        it.message
                    )
                    toggleProgressBar(false)
                }
            }
        }
    }

    private fun initList() {
        binding.recyclerViewCostCenter.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listCostCenterAdapter
            setHasFixedSize(true)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(item: Serializable) =
            CostCenterListFragment().apply {
                // The item is read back by the view model factory through the fragment arguments.
                arguments = Bundle().apply {
                    putSerializable("object", item)
                }
            }
    }
}
