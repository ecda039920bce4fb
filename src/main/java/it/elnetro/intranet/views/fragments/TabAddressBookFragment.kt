/*
 * Shows a searchable, paged list of users and opens DetailActivity when a row or its icon is
 * tapped. onCreateView wires the list, search box and clear button to AddressBookViewModel. On
 * resume, executeFragmentLoad either starts the first fetch and observation, or, on later resumes,
 * refreshes the smile data when the shared smileSent flag is set. Each successful response either
 * replaces the list (offset 0) or is appended to it, while scrolling feeds the view model's
 * pagination.
 */
package it.elnetro.intranet.views.fragments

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
import it.elnetro.intranet.databinding.FragmentTabAddressBookBinding
import it.elnetro.intranet.models.User
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.AddressBookViewModel
import it.elnetro.intranet.views.activities.DetailActivity

class TabAddressBookFragment : Fragment(), TextWatcher, View.OnClickListener, ListUserAdapter.Interaction {

    private lateinit var binding: FragmentTabAddressBookBinding
    private val listUserAdapter = ListUserAdapter(this)

    /**
     * The view model is scoped to this fragment and built by a factory from the Repository
     * singleton.
     */
    private val viewModel: AddressBookViewModel by viewModels {
        AddressBookViewModel.AddressBookViewModelFactory(Repository.getInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabAddressBookBinding.inflate(inflater, container, false)
        Utils.setStatusBarPaddingTop(requireActivity(), binding.containerPage)
        Utils.setTabPaddingBottom(requireActivity(), binding.recyclerViewAddressBook)

        initList()

        binding.containerSearch.editTextSearch.addTextChangedListener(this)
        binding.containerSearch.btnClearSearch.setOnClickListener(this)

        binding.containerSearch.editTextSearch.setOnEditorActionListener { view, actionId, _ ->
            // Avvio la ricerca con il valore inserito quando premo il tasto di conferma della tastiera
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.searchUser(view.text.toString().trim())
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after the search starts.
            false
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The first-load branch fetches before observing. The observer is tied to
        // viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.executeFragmentLoad(
            onFragmentNotLoaded = {
                viewModel.fetchData()
                observeData()
            },
            onFragmentLoaded = {
                if (smileSent){
                    // The flag is reset before the refresh, so one setting of it triggers exactly
                    // one updateSmile.
                    smileSent = false
                    updateSmile()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.containerSearch.editTextSearch.removeTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let{
            // A null sequence leaves the button as it is. Otherwise the clear button is shown only
            // while the field holds text.
            binding.containerSearch.btnClearSearch.visibility =  if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.btn_clear_search -> {
                // Emptying the field also fires onTextChanged with empty text, which hides the
                // clear button.
                binding.containerSearch.editTextSearch.setText("")
                binding.containerSearch.editTextSearch.clearFocus()
                viewModel.searchUser("")
            }
            else -> {}
        }
    }

    override fun onItemSelected(position: Int, item: User, iconClicked: Boolean) {
        // Rows whose userId is null do nothing when tapped.
        item.userId?.let {
            val intent = Intent(requireActivity(), DetailActivity::class.java)

            // A tap on the icon opens the smile section, and a tap anywhere else on the row opens
            // the profile.
            val section = if (iconClicked) "DetailSmile" else "DetailProfile"

            // Imposto in pila lo stesso Task al dettaglio utente
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            intent.putExtra("section", section)
            intent.putExtra("id", it)
            // The user's current smile value travels under the key "int".
            intent.putExtra("int", item.userSmile)
            startActivity(intent)

            // Salvo l'id dell'utente selezionato per il dettaglio
            viewModel.selectedId = it
        }
    }

    private fun observeData() {
        viewModel.addressBookResponse.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Loading) {
                toggleProgressBar()
            } else if (result is Resource.Success) {
                result.data?.let { response ->
                    response.users?.let { data ->
                        // Con offset 0 la lista riparte da vuota, altrimenti accodo i nuovi elementi
                        val listItem = if (viewModel.offset == 0) mutableListOf<User>().also{
                            // Submitting null first empties the adapter, so the fresh page is not
                            // diffed against the old rows.
                            listUserAdapter.submitList(null)
                        } else listUserAdapter.currentList.toMutableList()
                        listItem.addAll(data)
                        listUserAdapter.submitList(listItem)
                    }
                }
                toggleProgressBar(false)
            } else if (result is Resource.Error) {
                Utils.showErrorAlert(requireContext(), result.message)
                toggleProgressBar(false)
            }
        }
    }

    private fun updateSmile() {
        with(listUserAdapter) {
            // currentList is read-only, so a mutable copy is passed to updateUserSmile and then
            // resubmitted.
            val listItem = currentList.toMutableList()
            viewModel.updateUserSmile(listItem)
            submitList(listItem)
            // notifyDataSetChanged rebinds every row, whatever the diff of the resubmitted list
            // finds.
            notifyDataSetChanged()
        }
    }

    private fun toggleProgressBar(visible: Boolean = true) {
        // Only the first page (offset 0) swaps the page for the progress bar. Later pages load
        // while the list stays visible.
        if (viewModel.offset == 0) {
            binding.containerProgressBar.root.visibility = if (visible) View.VISIBLE else View.GONE
            binding.containerPage.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    private fun initList() {
        binding.recyclerViewAddressBook.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listUserAdapter
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs on every scroll event and passes the last visible position and the item
                    // count. Whether to load more is decided in pagination.
                    viewModel.pagination(
                        (layoutManager as LinearLayoutManager).findLastVisibleItemPosition(),
                        listUserAdapter.itemCount
                    )
                }
            })
        }
    }

    companion object {
        /**
         * Shared by all instances through the companion object. This class only reads and resets
         * it, in onResume.
         */
        var smileSent = false
    }

}
