/*
 * Gives typed access to the fragment_album_photo layout: a LinearLayout root, an included progress
 * bar wrapped in ProgressBarBinding, and the RecyclerView recyclerView_photo. The inflate
 * overloads build the view tree and pass its root to bind. bind finds both children by id, throws
 * if either is absent, and otherwise calls the private constructor.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentAlbumPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBarBinding containerProgressBar;

  @NonNull
  public final RecyclerView recyclerViewPhoto;

  private FragmentAlbumPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBarBinding containerProgressBar,
      @NonNull RecyclerView recyclerViewPhoto) {
    this.rootView = rootView;
    this.containerProgressBar = containerProgressBar;
    this.recyclerViewPhoto = recyclerViewPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_album_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is looked up first, so if both views are missing the error names
    // container_progress_bar.
    missingId: {
      id = R.id.container_progress_bar;
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so ProgressBarBinding.bind never receives null
      // from this path.
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.recyclerView_photo;
      RecyclerView recyclerViewPhoto = rootView.findViewById(id);
      if (recyclerViewPhoto == null) {
        break missingId;
      }

      return new FragmentAlbumPhotoBinding((LinearLayout) rootView, binding_containerProgressBar,
          recyclerViewPhoto);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
