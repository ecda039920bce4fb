/*
 * Binds a screen holding a PhotoView widget and an included progress layout under a FrameLayout
 * root. inflate expands R.layout.fragment_photo_view and passes the root to bind. bind first wraps
 * the included layout in ProgressBarBinding, then finds the PhotoView, and throws for the first
 * missing id.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import it.elnetro.intranet.R;

public final class FragmentPhotoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This layout's include uses the id container_progress, unlike the container_progress_bar id
   * used by the other screens' bindings in this package, so the two ids are not interchangeable.
   */
  @NonNull
  public final ProgressBarBinding containerProgress;

  @NonNull
  public final PhotoView photoView;

  private FragmentPhotoViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBarBinding containerProgress, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.containerProgress = containerProgress;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the FrameLayout root is returned for bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_progress;
      View containerProgress = rootView.findViewById(id);
      if (containerProgress == null) {
        break missingId;
      }
      // Runs before the PhotoView lookup, so the nested binding is built even when photo_view is
      // missing and this method then throws.
      ProgressBarBinding binding_containerProgress = ProgressBarBinding.bind(containerProgress);

      id = R.id.photo_view;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the layout's root to be a FrameLayout.
      return new FragmentPhotoViewBinding((FrameLayout) rootView, binding_containerProgress,
          photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
