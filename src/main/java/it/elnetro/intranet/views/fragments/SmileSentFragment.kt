/*
 * Shows the details of one smile in a detail screen, labelled as either received or sent.
 * newInstance packs the item and a flag into the fragment arguments, and the viewModels factory
 * receives that whole bundle. The fragment then reads smile and fromNotification from the view
 * model rather than from the arguments. onCreateView must inflate the binding before onViewCreated
 * calls setData, because setData writes to the lateinit binding.
 */
package it.elnetro.intranet.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentSmileSentBinding
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.SmileSentViewModel
import it.elnetro.intranet.views.activities.DetailActivity
import java.io.Serializable

class SmileSentFragment : Fragment() {

    private lateinit var binding: FragmentSmileSentBinding

    /**
     * The factory receives the arguments as newInstance set them, or null if the fragment was
     * created some other way.
     */
    private val viewModel: SmileSentViewModel by viewModels {
        SmileSentViewModel.SmileSentViewModelFactory(arguments)
    }

    companion object {
        @JvmStatic fun newInstance(item: Serializable, fromNotification: Boolean): SmileSentFragment {
            val fragment = SmileSentFragment()
            val bundle = Bundle()
            bundle.putSerializable("object", item)
            bundle.putBoolean("boolean", fromNotification)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmileSentBinding.inflate(inflater, container, false)

        // This closes the whole host activity, not just this fragment.
        binding.btnClose.setOnClickListener { requireActivity().finish() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData()
    }

    override fun onResume() {
        super.onResume()
        // The cast requires the host to be a DetailActivity; any other host throws
        // ClassCastException on resume.
        if (isAdded)
            (requireActivity() as DetailActivity).toggleToolbar()
    }

    private fun setData() {
        with(viewModel) {
            // With a null smile nothing is bound, and the layout keeps its default contents.
            smile?.let { mSmile ->
                binding.textViewAction.text = getString(if (fromNotification) R.string.you_received_a_smile else R.string.you_sent_a_smile)
                with(binding.containerSmile) {
                    // Empty values leave the view's existing text in place rather than clearing
                    // it.
                    if (!Utils.isEmpty(mSmile.smileText)) {
                        smileComment.text = mSmile.smileText
                    }

                    if (!Utils.isEmpty(mSmile.smileUserPhoto)) {
                        Glide.with(requireContext())
                            .load(mSmile.smileUserPhoto)
                            .centerCrop()
                            .into(smileUserPhoto)
                    } else {
                        // Without a photo URL, the avatar gets a placeholder colour from Utils
                        // instead.
                        Glide.with(requireContext())
                            .load(Utils.getPlaceholderColor(requireContext()))
                            .into(smileUserPhoto)
                    }

                    // userName shows the first name alone. smileUser gets the formatted name and
                    // surname only when both are non-empty; with a name but an empty surname,
                    // smileUser stays unchanged.
                    if (!Utils.isEmpty(mSmile.smileUserName)) {
                        binding.userName.text = mSmile.smileUserName
                        if (!Utils.isEmpty(mSmile.smileUserSurname)) {
                            smileUser.text = getString(
                                R.string.name_surname_placeholder,
                                mSmile.smileUserName,
                                mSmile.smileUserSurname
                            )
                        }
                    }

                    if (!Utils.isEmpty(mSmile.smileDate)) {
                        smileDate.text = mSmile.smileDate
                    }
                }
            }
        }
    }
}
