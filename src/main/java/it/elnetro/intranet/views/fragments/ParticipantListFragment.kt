/*
 * Shows a searchable, paged list of users and returns the ones marked as participants to the host
 * activity. The view model is built from the repository and this fragment's arguments.
 * onViewCreated starts the first fetch and observes userResponse, whose results either replace the
 * list (offset 0) or are appended to it. Searching calls searchUser, and scrolling calls
 * pagination. Taps flip userSelected on the adapter's User objects and report the item to the view
 * model; the add button returns viewModel.selectedList and finishes the activity.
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
import androidx.recyclerview.widget.RecyclerView
import it.elnetro.intranet.R
import it.elnetro.intranet.adapters.ListUserAdapter
import it.elnetro.intranet.databinding.FragmentParticipantListBinding
import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.ParticipantListViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

class ParticipantListFragment: Fragment(), TextWatcher, View.OnClickListener, ListUserAdapter.Interaction {

    private lateinit var binding: FragmentParticipantListBinding

    /**
     * Held by the fragment instance rather than the view, so it keeps its current list when the
     * view is recreated and is reattached in initList.
     */
    private val listUserAdapter: ListUserAdapter = ListUserAdapter(this, true)

    /**
     * The factory gets the raw arguments bundle, so the "object" and "int" keys written by
     * newInstance are what the view model receives.
     */
    private val viewModel: ParticipantListViewModel by viewModels {
        ParticipantListViewModel.ParticipantListViewModelFactory(Repository.getInstance(), arguments)
    }

    companion object {
        @JvmStatic
        fun newInstance(item: Serializable, alsoMe: Int): ParticipantListFragment {
            val fragment = ParticipantListFragment()
            val bundle = Bundle()
            bundle.putSerializable("object", item)
            bundle.putInt("int", alsoMe)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParticipantListBinding.inflate(inflater, container, false)

        Utils.setStatusBarPaddingTop(requireActivity(), binding.root)

        binding.containerSearch.editTextSearch.setHint(R.string.add_participants)

        initList()

        binding.containerSearch.editTextSearch.addTextChangedListener(this)
        binding.containerSearch.btnClearSearch.setOnClickListener(this)
        // Returning false lets the default editor-action handling still run after the search is
        // started.
        binding.containerSearch.editTextSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Trimmed, so typing "  ann " searches for "ann".
                val search = v.text.toString().trim()
                viewModel.searchUser(search)
            }
            false
        }

        binding.btnAdd.setOnClickListener(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing after fetchData still works, because LiveData hands its latest value to a new
        // active observer.
        viewModel.fetchData()
        observeData()
    }

    override fun onResume() {
        super.onResume()

        // Requires the host to be a DetailActivity; any other host makes this cast throw.
        if (isAdded) {
            (requireActivity() as DetailActivity).toggleToolbar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment outlives its view, so the watcher is removed here while binding still
        // points at the old view.
        binding.containerSearch.editTextSearch.removeTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            binding.containerSearch.btnClearSearch.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_clear_search -> {
                // setText("") fires onTextChanged with empty text, which hides the clear button,
                // before an empty search is sent.
                binding.containerSearch.editTextSearch.setText("")
                binding.containerSearch.editTextSearch.clearFocus()
                viewModel.searchUser("")
            }
            R.id.btn_add -> {
                val intent = Intent()
                // The cast throws at runtime if selectedList's actual type is not Serializable.
                intent.putExtra("object", viewModel.selectedList as Serializable)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        }
    }

    override fun onItemSelected(position: Int, item: User, iconClicked: Boolean) {
        // Single-selection mode: only the tapped row stays selected, e.g. tapping row 2 and then
        // row 5 leaves only index 5 true; tapping the same row again keeps it selected. Any row
        // may change, so the whole list is redrawn.
        if (viewModel.onlyOne) {
            // Reset old selected
            listUserAdapter.currentList.forEachIndexed { i, user ->
                user.userSelected = i == position
            }
            listUserAdapter.notifyDataSetChanged()
        } else {
            // Multi-selection toggles the flag on the shared User object, so only this row needs a
            // redraw.
            item.userSelected = !item.userSelected
            listUserAdapter.notifyItemChanged(position)
        }
        viewModel.updateParticipants(item)
    }

    private fun observeData() {
        viewModel.userResponse.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    toggleProgressBar()
                }
                is Resource.Success -> {
                    resource.data?.let { userResponse ->
                        userResponse.users?.let { users ->
                            val list = if (viewModel.offset == 0) {
                                listUserAdapter.submitList(null)
                                ArrayList<User>()
                            } else {
                                listUserAdapter.currentList.toMutableList()
                            }
                            list.addAll(viewModel.selectParticipants(users))
                            listUserAdapter.submitList(list)
                        }
                    }
                    // Hidden even when data or users is null, so the spinner never stays up on an
                    // empty success.
                    toggleProgressBar(false)
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), resource.message)
                    toggleProgressBar(false)
                }
            }
        }
    }

    private fun toggleProgressBar(visible: Boolean = true) {
        // Only the first page swaps the page for the full-screen spinner; at offset 20, for
        // example, the list stays visible while more rows load.
        if (viewModel.offset == 0) {
            binding.containerProgressBar.root.visibility = if (visible) View.VISIBLE else View.GONE
            binding.containerPage.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    private fun initList() {
        with(binding.recyclerViewParticipant) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listUserAdapter
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs on every scroll event, including dy 0; the view model decides from the
                    // last visible position and item count whether to load more.
                    viewModel.pagination((layoutManager as LinearLayoutManager).findLastVisibleItemPosition(), listUserAdapter.itemCount)
                }
            })
        }
    }
}
