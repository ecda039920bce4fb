/*
 * Binds the photo_item layout, whose root is the app's SquareRelativeLayout, to its single
 * gallery_photo image view. inflate creates the layout and delegates to bind, which fails with a
 * NullPointerException naming gallery_photo if that view is absent.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;
import it.elnetro.intranet.views.customs.SquareRelativeLayout;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView galleryPhoto;

  private PhotoItemBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView galleryPhoto) {
    this.rootView = rootView;
    this.galleryPhoto = galleryPhoto;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the square root the parent's LayoutParams;
    // addView then attaches it only on request.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gallery_photo;
      ImageView galleryPhoto = rootView.findViewById(id);
      if (galleryPhoto == null) {
        break missingId;
      }

      // Requires the layout's root to be a SquareRelativeLayout; another root type throws
      // ClassCastException here.
      return new PhotoItemBinding((SquareRelativeLayout) rootView, galleryPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
