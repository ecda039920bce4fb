/*
 * Gives typed access to the fragment_crop_photo layout: a LinearLayout root, an included progress
 * bar wrapped in ProgressBarBinding, and a CropView from the Scissors library. inflate builds the
 * tree and passes the root to bind. bind finds the two children by id, throws naming the first one
 * missing, and otherwise constructs the binding.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lyft.android.scissors.CropView;

import it.elnetro.intranet.R;

public final class FragmentCropPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBarBinding containerProgressBar;

  /**
   * Typed as the library's CropView, so the view with id crop_view in the layout must be of that
   * class for the assignment in bind to work.
   */
  @NonNull
  public final CropView cropView;

  private FragmentCropPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBarBinding containerProgressBar, @NonNull CropView cropView) {
    this.rootView = rootView;
    this.containerProgressBar = containerProgressBar;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before crop_view, so a layout missing both reports container_progress_bar.
      id = R.id.container_progress_bar;
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.crop_view;
      CropView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException.
      return new FragmentCropPhotoBinding((LinearLayout) rootView, binding_containerProgressBar,
          cropView);
    }
    // Runs only after a break and turns the id left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
