/*
 * Shows an image in a crop view and, once the host calls onClickAction, crops it and returns a
 * path to the calling activity. The image path reaches the view model through the fragment
 * arguments built by newInstance. The crop is handed to the view model with a request to save it,
 * and the progress overlay stays up until croppedPath emits. On that emission the path is set as
 * the activity result and the activity finishes. The host must be a DetailActivity, because
 * onResume casts to it.
 */
package it.elnetro.intranet.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentCropPhotoBinding
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.CropPhotoViewModel
import it.elnetro.intranet.views.activities.DetailActivity

class CropPhotoFragment : Fragment() {

    private lateinit var binding: FragmentCropPhotoBinding
    /**
     * Created lazily on first access, which is in setData after the view exists; the factory gets
     * the arguments bundle holding the path.
     */
    private val viewModel: CropPhotoViewModel by viewModels { CropPhotoViewModel.CropPhotoViewModelFactory(arguments, requireActivity().application) }
    /**
     * elapsedRealtime of the last accepted tap, in milliseconds; used only by onClickAction to
     * drop repeated taps.
     */
    private var lastClickTime: Long = 0

    companion object {

        const val CROP_REQUEST_CODE = 123

        @JvmStatic
        fun newInstance(imagePath: String) =
            CropPhotoFragment().apply {
                arguments = Bundle().apply {
                    // The result intent in observeData uses the same "string" key for the cropped
                    // path.
                    putString("string", imagePath)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCropPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // The cast throws ClassCastException if the host is not a DetailActivity; the toolbar
        // shows no title and a checkmark icon.
        if(isAdded) {
            (requireActivity() as DetailActivity).setToolbarTitle("", R.drawable.ic_checkmark_blue)
        }
    }

    /**
     * Taps within 1000 ms of the last accepted one are ignored: with the last at 5000, a tap at
     * 5800 returns and one at 6000 goes ahead.
     */
    fun onClickAction() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        toggleProgressBar()
        // The crop runs on the calling thread, and the bitmap is stored on the view model before
        // the save is requested.
        viewModel.croppedBitmap = binding.cropView.crop()
        viewModel.saveImageRequest()
    }

    private fun setData() {

        if(viewModel.imagePath.isNotEmpty()) {

            binding.cropView.apply {

                // Load the image only once the view has been laid out
                viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {

                        // Removed on the first callback, so the image is loaded once rather than
                        // on every later layout pass.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // With both caches skipped, the file at the path is read fresh each time,
                        // so an image rewritten at the same path is not served stale.
                        Glide.with(requireContext())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .load(viewModel.imagePath)
                            .placeholder(Utils.getPlaceholderColor(requireContext()))
                            .error(Utils.getPlaceholderColor(requireContext()))
                            .into(this@apply)
                    }
                })
            }
        } else {
            // With no path there is nothing to crop, so only an error alert is shown and the crop
            // view stays empty.
            Utils.showErrorAlert(requireContext(), null)
        }
    }

    private fun observeData() {

        // Each emitted path is returned to the caller under the key "string", and the activity
        // closes. An empty path (a failed crop or save) is returned as cancelled.
        viewModel.croppedPath.observe(viewLifecycleOwner) { path ->

            toggleProgressBar(false)
            val returnIntent = Intent()
            returnIntent.putExtra("string", path)
            requireActivity().setResult(if (path.isNotEmpty()) Activity.RESULT_OK else Activity.RESULT_CANCELED, returnIntent)
            requireActivity().finish()
        }
    }

    private fun toggleProgressBar(visibility: Boolean = true) {
        // The progress overlay and the crop view are never visible together; false restores the
        // crop view.
        binding.containerProgressBar.root.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.cropView.visibility = if (visibility) View.GONE else View.VISIBLE
    }


}
