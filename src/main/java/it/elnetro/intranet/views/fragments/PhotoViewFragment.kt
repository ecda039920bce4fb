/*
 * Shows one photo in photoView, loading it with Glide from a string that reaches
 * PhotoViewViewModel through the arguments bundle. newInstance stores the string under
 * PHOTO_EXTRA, the factory receives the arguments, and onViewCreated reads viewModel.photo. When
 * it is non-null, a progress overlay stays up until Glide reports success or failure. When it is
 * null, a placeholder color is loaded instead and no overlay is shown.
 */
package it.elnetro.intranet.views.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import it.elnetro.intranet.databinding.FragmentPhotoViewBinding
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.PhotoViewViewModel

class PhotoViewFragment: Fragment() {

    private lateinit var binding: FragmentPhotoViewBinding

    private val viewModel: PhotoViewViewModel by viewModels {
        PhotoViewViewModel.PhotoViewViewModelFactory(arguments)
    }

    companion object {
        @JvmStatic
        fun newInstance(photo: String): PhotoViewFragment {
            val fragment = PhotoViewFragment()
            val bundle = Bundle()
            bundle.putString(PHOTO_EXTRA, photo)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Key under which newInstance stores the photo string in the arguments.
         */
        const val PHOTO_EXTRA = "photo"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotoViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is shown only for a real photo request; the placeholder branch below never
        // touches it.
        viewModel.photo?.let { photo ->
            binding.containerProgress.root.visibility = View.VISIBLE
            Glide.with(requireContext())
                .load(photo)
                .listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Both callbacks hide the overlay, so it never stays up after a finished
                        // request. Returning false lets Glide go on with its default handling of
                        // the result.
                        binding.containerProgress.root.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.containerProgress.root.visibility = View.GONE
                        return false
                    }

                })
                .into(binding.photoView)
        } ?: run {
            // No photo: show the placeholder color instead
            Glide.with(requireContext())
                .load(Utils.getPlaceholderColor(requireContext()))
                .into(binding.photoView)
        }
    }
}
