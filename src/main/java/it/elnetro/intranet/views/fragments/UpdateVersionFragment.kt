/*
 * Shows an update message with a tappable link, both packed into one argument string as
 * "message%link" and split when the view is created. Tapping the link opens it with an ACTION_VIEW
 * intent, the close button finishes the host activity, and resuming asks the host DetailActivity
 * to toggle its toolbar.
 */
package it.elnetro.intranet.views.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentUpdateVersionBinding
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.views.activities.DetailActivity

class UpdateVersionFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentUpdateVersionBinding
    /**
     * Holds the text after the first '%', or null when the string has no '%'.
     */
    var link: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentUpdateVersionBinding.inflate(inflater, container, false).also { binding = it }.also {
        // view padding top
        Utils.setStatusBarPaddingTop(requireActivity(), it.root)
        // close
        it.btnClose.setOnClickListener {
            requireActivity().finish()
        }
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // retrieve data from fragment arguments: "message%link"
        val data = arguments?.getString("string") ?: getString(R.string.general_error)
        val list = data.split('%')

        // Always present because split returns at least one element.
        val message = list[0]
        link = list.getOrNull(1)

        binding.textViewMessage.text = message
        binding.textViewLink.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The host must be a DetailActivity, or the cast fails.
        if (isAdded) {
            (requireActivity() as DetailActivity).toggleToolbar()
        }
    }

    companion object {
        /**
         * Stores the whole "message%link" string under the "string" key that onViewCreated reads.
         */
        @JvmStatic
        fun newInstance(message: String) =
            UpdateVersionFragment().apply {
                arguments = Bundle().apply {
                    putString("string", message)
                }
            }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textView_link -> link?.let {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(it).normalizeScheme()
                // If no app can handle the URL, the exception is only printed and the tap does
                // nothing.
                try {
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
