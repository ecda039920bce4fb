/*
 * Wraps one inflated agenda_item card so its five child views are reached as typed fields instead
 * of by repeated findViewById calls. inflate builds the view tree and hands it to bind, which
 * looks each child up once by id in a fixed order, and either returns the filled binding or throws
 * naming the first id that is absent.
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

import it.elnetro.intranet.R;

/**
 * Binding for agenda_item, one booking card of the home agenda strip.
 */
public final class AgendaItemBinding implements ViewBinding {
  /**
   * The card's root, kept private and handed out only through getRoot; it is the same object that
   * was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingDescription;

  @NonNull
  public final TextView bookingSubtitle;

  @NonNull
  public final TextView bookingTitle;

  @NonNull
  public final TextView bookingWorkstation;

  @NonNull
  public final ImageView imageViewBooking;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private AgendaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bookingDescription,
      @NonNull TextView bookingSubtitle, @NonNull TextView bookingTitle,
      @NonNull TextView bookingWorkstation, @NonNull ImageView imageViewBooking) {
    this.rootView = rootView;
    this.bookingDescription = bookingDescription;
    this.bookingSubtitle = bookingSubtitle;
    this.bookingTitle = bookingTitle;
    this.bookingWorkstation = bookingWorkstation;
    this.imageViewBooking = imageViewBooking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one, and the new view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.agenda_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaItemBinding bind(@NonNull View rootView) {
    // id keeps the lookup in progress, so the error names the first view missing.
    int id;
    // The labelled block ends early at the first null lookup and falls through to the throw below,
    // while a complete lookup returns from inside it.
    missingId: {
      id = R.id.booking_description;
      TextView bookingDescription = rootView.findViewById(id);
      if (bookingDescription == null) {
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

      id = R.id.booking_workstation;
      TextView bookingWorkstation = rootView.findViewById(id);
      if (bookingWorkstation == null) {
        break missingId;
      }

      id = R.id.imageView_booking;
      ImageView imageViewBooking = rootView.findViewById(id);
      if (imageViewBooking == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new AgendaItemBinding((LinearLayout) rootView, bookingDescription, bookingSubtitle,
          bookingTitle, bookingWorkstation, imageViewBooking);
    }
    // getResourceName turns the int id into its package:type/name form for the message, using the
    // root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
