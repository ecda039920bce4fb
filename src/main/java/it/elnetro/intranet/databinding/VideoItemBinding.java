/*
 * Typed holder for the video_item layout: inflate builds the view tree and hands it to bind, which
 * finds the duration text and photo image by ID and keeps them with the FrameLayout root, so
 * callers use the fields instead of repeated lookups.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView galleryDuration;

  @NonNull
  public final ImageView galleryPhoto;

  private VideoItemBinding(@NonNull FrameLayout rootView, @NonNull TextView galleryDuration,
      @NonNull ImageView galleryPhoto) {
    this.rootView = rootView;
    this.galleryDuration = galleryDuration;
    this.galleryPhoto = galleryPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true, parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.gallery_duration;
      TextView galleryDuration = rootView.findViewById(id);
      if (galleryDuration == null) {
        break missingId;
      }

      id = R.id.gallery_photo;
      ImageView galleryPhoto = rootView.findViewById(id);
      if (galleryPhoto == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or ClassCastException is thrown.
      return new VideoItemBinding((FrameLayout) rootView, galleryDuration, galleryPhoto);
    }
    // id still holds the failed lookup, such as gallery_photo when only the duration was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
