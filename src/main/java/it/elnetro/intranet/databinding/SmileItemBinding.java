/*
 * Holds the views of the smile_item layout: a LinearLayout root with comment, date and user text
 * views and a ShapeableImageView for the user's photo. inflate creates the layout, adds it to a
 * parent only on request, and passes the root to bind. bind finds the four children in a fixed
 * order and builds the binding only when none is missing.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import it.elnetro.intranet.R;

public final class SmileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView smileComment;

  @NonNull
  public final TextView smileDate;

  @NonNull
  public final TextView smileUser;

  @NonNull
  public final ShapeableImageView smileUserPhoto;

  private SmileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView smileComment,
      @NonNull TextView smileDate, @NonNull TextView smileUser,
      @NonNull ShapeableImageView smileUserPhoto) {
    this.rootView = rootView;
    this.smileComment = smileComment;
    this.smileDate = smileDate;
    this.smileUser = smileUser;
    this.smileUserPhoto = smileUserPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmileItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is smile_comment, smile_date, smile_user, smile_user_photo; since id is set
    // before each search, a break leaves it on the first missing one, for example smile_date when
    // the comment exists but the date does not.
    missingId: {
      id = R.id.smile_comment;
      TextView smileComment = rootView.findViewById(id);
      if (smileComment == null) {
        break missingId;
      }

      id = R.id.smile_date;
      TextView smileDate = rootView.findViewById(id);
      if (smileDate == null) {
        break missingId;
      }

      id = R.id.smile_user;
      TextView smileUser = rootView.findViewById(id);
      if (smileUser == null) {
        break missingId;
      }

      id = R.id.smile_user_photo;
      ShapeableImageView smileUserPhoto = rootView.findViewById(id);
      if (smileUserPhoto == null) {
        break missingId;
      }

      return new SmileItemBinding((LinearLayout) rootView, smileComment, smileDate, smileUser,
          smileUserPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
