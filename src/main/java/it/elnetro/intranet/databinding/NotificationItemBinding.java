/*
 * Gives typed references to the four child views of the notification_item layout (an icon, a
 * title, a description and a shaped photo) under a LinearLayout root. Either inflate overload
 * builds the layout and passes its root to bind, and a caller holding an already inflated root can
 * call bind directly. bind checks that every child exists before it builds the instance, and
 * because the constructor is private, no instance can skip that check.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import it.elnetro.intranet.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final ShapeableImageView notificationPhoto;

  @NonNull
  public final TextView notificationTitle;

  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView notificationDescription,
      @NonNull ShapeableImageView notificationPhoto, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.notificationDescription = notificationDescription;
    this.notificationPhoto = notificationPhoto;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes have no parent
    // LayoutParams to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to resolve the root's LayoutParams; attaching is done by addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first missing view: if
    // imageView_icon exists but notification_description does not, the message names
    // notification_description.
    missingId: {
      id = R.id.imageView_icon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.notification_description;
      TextView notificationDescription = rootView.findViewById(id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_photo;
      ShapeableImageView notificationPhoto = rootView.findViewById(id);
      if (notificationPhoto == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new NotificationItemBinding((LinearLayout) rootView, imageViewIcon,
          notificationDescription, notificationPhoto, notificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
