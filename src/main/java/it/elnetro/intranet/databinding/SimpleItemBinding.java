/*
 * Binds the simple_item layout: a RelativeLayout root with a LinearLayout text container, an
 * ImageView, and title and description text views. inflate creates the layout and passes its root
 * to bind. bind resolves container_text, simple_item_description, simple_item_image and
 * simple_item_title in that order, and builds the binding only if all four are found, so every
 * public field is non-null.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class SimpleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound separately from the text views inside it, giving callers a handle on the container
   * itself.
   */
  @NonNull
  public final LinearLayout containerText;

  @NonNull
  public final TextView simpleItemDescription;

  @NonNull
  public final ImageView simpleItemImage;

  @NonNull
  public final TextView simpleItemTitle;

  private SimpleItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout containerText,
      @NonNull TextView simpleItemDescription, @NonNull ImageView simpleItemImage,
      @NonNull TextView simpleItemTitle) {
    this.rootView = rootView;
    this.containerText = containerText;
    this.simpleItemDescription = simpleItemDescription;
    this.simpleItemImage = simpleItemImage;
    this.simpleItemTitle = simpleItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attaching is done with
    // parent.addView after inflation.
    View root = inflater.inflate(R.layout.simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so after a break it names the first missing view; if
    // only simple_item_image is absent, container_text and simple_item_description are found first
    // and the message names simple_item_image.
    missingId: {
      id = R.id.container_text;
      LinearLayout containerText = rootView.findViewById(id);
      if (containerText == null) {
        break missingId;
      }

      id = R.id.simple_item_description;
      TextView simpleItemDescription = rootView.findViewById(id);
      if (simpleItemDescription == null) {
        break missingId;
      }

      id = R.id.simple_item_image;
      ImageView simpleItemImage = rootView.findViewById(id);
      if (simpleItemImage == null) {
        break missingId;
      }

      id = R.id.simple_item_title;
      TextView simpleItemTitle = rootView.findViewById(id);
      if (simpleItemTitle == null) {
        break missingId;
      }

      return new SimpleItemBinding((RelativeLayout) rootView, containerText, simpleItemDescription,
          simpleItemImage, simpleItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
