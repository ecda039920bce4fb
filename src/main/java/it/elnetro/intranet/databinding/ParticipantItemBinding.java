/*
 * Wraps the participant_item layout, a LinearLayout holding a remove-button image, a shaped photo
 * and a user text, in one object with a final field per view. The inflate overloads create the
 * layout and hand its root to bind. bind looks up the three children in a fixed order and builds
 * the instance only when all are present, throwing otherwise.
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

public final class ParticipantItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ShapeableImageView participantPhoto;

  @NonNull
  public final TextView participantUser;

  private ParticipantItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnRemove,
      @NonNull ShapeableImageView participantPhoto, @NonNull TextView participantUser) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.participantPhoto = participantPhoto;
    this.participantUser = participantUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView afterwards rather than by the inflater, so the parent
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.participant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_remove, participant_photo, participant_user; the first one that
    // findViewById cannot find in the root or its descendants is the one reported.
    missingId: {
      id = R.id.btn_remove;
      ImageView btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.participant_photo;
      ShapeableImageView participantPhoto = rootView.findViewById(id);
      if (participantPhoto == null) {
        break missingId;
      }

      id = R.id.participant_user;
      TextView participantUser = rootView.findViewById(id);
      if (participantUser == null) {
        break missingId;
      }

      return new ParticipantItemBinding((LinearLayout) rootView, btnRemove, participantPhoto,
          participantUser);
    }
    // getResourceName turns the int id into its full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
