/*
 * Gives typed access to the fragment_detail_booking layout: a LinearLayout root with eight
 * TextViews, two ImageViews, two Buttons and two nested LinearLayouts, all required. The inflate
 * overloads build the tree and call bind. bind finds the fifteen children one by one in a fixed
 * order and passes them positionally to the private constructor. The first missing id stops the
 * lookups and raises NullPointerException carrying that id's resource name, so a returned instance
 * never has a null field. No included layouts are involved, so every field is a plain view.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentDetailBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingDescription;

  @NonNull
  public final TextView bookingFloor;

  @NonNull
  public final TextView bookingInfo;

  @NonNull
  public final TextView bookingObject;

  @NonNull
  public final TextView bookingSubtitle;

  @NonNull
  public final TextView bookingTitle;

  @NonNull
  public final TextView bookingUser;

  @NonNull
  public final TextView bookingWorkstation;

  /**
   * btn_close is an ImageView, not a Button, so it offers ImageView methods rather than Button
   * ones.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final LinearLayout containerBookingUser;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final ImageView imageViewBooking;

  @NonNull
  public final TextView textEditBooking;

  /**
   * Arguments are positional and many share the TextView type, so swapping two of them still
   * compiles but assigns views to the wrong fields; the order must match the call in bind.
   */
  private FragmentDetailBookingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingDescription, @NonNull TextView bookingFloor,
      @NonNull TextView bookingInfo, @NonNull TextView bookingObject,
      @NonNull TextView bookingSubtitle, @NonNull TextView bookingTitle,
      @NonNull TextView bookingUser, @NonNull TextView bookingWorkstation,
      @NonNull ImageView btnClose, @NonNull Button btnDelete, @NonNull Button btnEdit,
      @NonNull LinearLayout containerBookingUser, @NonNull LinearLayout containerContent,
      @NonNull ImageView imageViewBooking, @NonNull TextView textEditBooking) {
    this.rootView = rootView;
    this.bookingDescription = bookingDescription;
    this.bookingFloor = bookingFloor;
    this.bookingInfo = bookingInfo;
    this.bookingObject = bookingObject;
    this.bookingSubtitle = bookingSubtitle;
    this.bookingTitle = bookingTitle;
    this.bookingUser = bookingUser;
    this.bookingWorkstation = bookingWorkstation;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.containerBookingUser = containerBookingUser;
    this.containerContent = containerContent;
    this.imageViewBooking = imageViewBooking;
    this.textEditBooking = textEditBooking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.fragment_detail_booking, parent, false);
    // parent must be non-null here; calling with attachToParent true and a null parent fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBookingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the throw below reports the id being searched when the
    // block was left.
    int id;
    // Any null lookup breaks out of this block, skipping all later lookups and the constructor
    // call.
    missingId: {
      id = R.id.booking_description;
      // findViewById searches rootView and all its descendants and returns null when no view has
      // the id.
      TextView bookingDescription = rootView.findViewById(id);
      if (bookingDescription == null) {
        break missingId;
      }

      id = R.id.booking_floor;
      TextView bookingFloor = rootView.findViewById(id);
      if (bookingFloor == null) {
        break missingId;
      }

      id = R.id.booking_info;
      TextView bookingInfo = rootView.findViewById(id);
      if (bookingInfo == null) {
        break missingId;
      }

      id = R.id.booking_object;
      TextView bookingObject = rootView.findViewById(id);
      if (bookingObject == null) {
        break missingId;
      }

      id = R.id.booking_subtitle;
      TextView bookingSubtitle = rootView.findViewById(id);
      if (bookingSubtitle == null) {
        break missingId;
      }

      id = R.id.booking_title;
      TextView bookingTitle = rootView.findViewById(id);
      if (bookingTitle == null) {
        break missingId;
      }

      id = R.id.booking_user;
      TextView bookingUser = rootView.findViewById(id);
      if (bookingUser == null) {
        break missingId;
      }

      id = R.id.booking_workstation;
      TextView bookingWorkstation = rootView.findViewById(id);
      if (bookingWorkstation == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.container_booking_user;
      LinearLayout containerBookingUser = rootView.findViewById(id);
      if (containerBookingUser == null) {
        break missingId;
      }

      id = R.id.container_content;
      LinearLayout containerContent = rootView.findViewById(id);
      if (containerContent == null) {
        break missingId;
      }

      // With every earlier view found and imageView_booking absent, id stays at
      // R.id.imageView_booking, and text_edit_booking is never looked up.
      id = R.id.imageView_booking;
      ImageView imageViewBooking = rootView.findViewById(id);
      if (imageViewBooking == null) {
        break missingId;
      }

      id = R.id.text_edit_booking;
      TextView textEditBooking = rootView.findViewById(id);
      if (textEditBooking == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new FragmentDetailBookingBinding((LinearLayout) rootView, bookingDescription,
          bookingFloor, bookingInfo, bookingObject, bookingSubtitle, bookingTitle, bookingUser,
          bookingWorkstation, btnClose, btnDelete, btnEdit, containerBookingUser, containerContent,
          imageViewBooking, textEditBooking);
    }
    // getResourceName gives the full name, of the form package:id/entry, making the thrown message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
