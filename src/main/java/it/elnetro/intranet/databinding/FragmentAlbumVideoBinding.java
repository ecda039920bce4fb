/*
 * Gives typed access to the fragment_album_video layout: a LinearLayout root, an included progress
 * bar and the RecyclerView recyclerView_video. Both inflate overloads end in bind, which resolves
 * the two children by id in a fixed order, throws NullPointerException naming the first one
 * missing, and otherwise builds the instance whose getRoot returns the root.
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

public final class FragmentAlbumVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBarBinding containerProgressBar;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  private FragmentAlbumVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBarBinding containerProgressBar,
      @NonNull RecyclerView recyclerViewVideo) {
    this.rootView = rootView;
    this.containerProgressBar = containerProgressBar;
    this.recyclerViewVideo = recyclerViewVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches; a non-null parent only lends layout params, and the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_album_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_progress_bar;
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      // The included layout is wrapped only after its root view is confirmed non-null.
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.recyclerView_video;
      RecyclerView recyclerViewVideo = rootView.findViewById(id);
      if (recyclerViewVideo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentAlbumVideoBinding((LinearLayout) rootView, binding_containerProgressBar,
          recyclerViewVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
