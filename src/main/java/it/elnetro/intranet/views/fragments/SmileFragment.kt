/*
 * Collects a comment for a smile and submits it through SmileViewModel, which is built from the
 * shared Repository and the fragment's arguments. Typing in the comment field enables or disables
 * the send button according to whether the text is blank, and pressing the button sends the
 * trimmed text. observeData, started in onViewCreated, watches smileResponse. While loading, the
 * button is disabled and shows the wait label. On success with data and a non-null
 * viewModel.smile, it opens DetailActivity on the sent-smile section and finishes the current
 * activity. On error, it shows an alert and re-enables the button.
 */
package it.elnetro.intranet.views.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentSmileBinding
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.SmileViewModel
import it.elnetro.intranet.views.activities.DetailActivity

/**
 * [SmileFragment] lets the user write a comment and send a smile.
 */
class SmileFragment : Fragment(), TextWatcher {

    private lateinit var binding: FragmentSmileBinding

    /**
     * The factory receives the fragment's arguments, so the view model gets the "id" stored by
     * newInstance; a fragment built without newInstance passes null arguments.
     */
    private val viewModel: SmileViewModel by viewModels {
        SmileViewModel.SmileViewModelFactory(
            Repository.getInstance(),
            arguments
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmileBinding.inflate(inflater, container, false)

        // The fragment itself is the TextWatcher, and onDestroyView removes it from the same
        // field.
        binding.editTextComment.addTextChangedListener(this)
        binding.btnSendSmile.setOnClickListener {
            // The comment is sent trimmed.
            viewModel.createSmileRequest(binding.editTextComment.text.toString().trim())
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    /**
     * The cast requires the host to be DetailActivity; any other activity makes this throw
     * ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        // Set the toolbar title when the fragment is active
        if (isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle(getString(R.string.reason), showBack = false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.editTextComment.removeTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text leaves the button state unchanged.
        s?.let {
            // Any character but a space enables the button.
            binding.btnSendSmile.isEnabled = it.isNotBlank() // Enable button if editText is not blank
        }
    }

    private fun observeData() {
        viewModel.smileResponse.observe(viewLifecycleOwner) { smileState ->
            when (smileState) {
                is Resource.Loading -> toggleSendButton(false)
                is Resource.Success -> {
                    // Navigation needs both non-null response data and a non-null viewModel.smile;
                    // if either is missing, only the button is reset.
                    smileState.data?.let {
                        viewModel.smile?.let { smile ->
                            TabAddressBookFragment.smileSent = true
                            // The target activity reads the section name and the smile object from
                            // these extras.
                            val intent = Intent(requireActivity(), DetailActivity::class.java).apply {
                                putExtra("section", "DetailSmileSent")
                                putExtra("object", smile)
                            }

                            startActivity(intent)
                            // Finishing the current activity means the back button does not return
                            // to this form after a successful send.
                            requireActivity().finish()
                        }
                    }
                    // This runs whether or not navigation happened, restoring the send label.
                    toggleSendButton()
                }
                is Resource.Error -> {
                    Utils.showErrorAlert(requireContext(), smileState.message)
                    toggleSendButton()
                }
            }
        }
    }

    /**
     * With the default true, the button is enabled and labelled send_smile; with false, it is
     * disabled and labelled wait.
     */
    private fun toggleSendButton(enable: Boolean = true) {
        binding.btnSendSmile.apply {
            isEnabled = enable
            setText(if (enable) R.string.send_smile else R.string.wait)
        }
    }

    companion object {
        /**
         * Creates a new instance of [SmileFragment] with the given id.
         */
        @JvmStatic
        fun newInstance(id: String) = SmileFragment().apply {
            // The "id" key is what the view model factory later receives through arguments.
            arguments = Bundle().apply {
                putString("id", id)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
