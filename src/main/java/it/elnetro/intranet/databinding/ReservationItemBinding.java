/*
 * Wraps the reservation_item layout: a RelativeLayout root with a CardView indicator plus title
 * and description text views. The inflate overloads produce the view tree and hand it to bind.
 * bind resolves the three children in order and constructs the binding only when every one is
 * found; callers then read the final fields directly.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class ReservationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView indicator;

  @NonNull
  public final TextView reservationDescription;

  @NonNull
  public final TextView reservationTitle;

  private ReservationItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView indicator,
      @NonNull TextView reservationDescription, @NonNull TextView reservationTitle) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.reservationDescription = reservationDescription;
    this.reservationTitle = reservationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.reservation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findViewById so that, on a break, it still holds the id that
    // was not found; with indicator and reservation_description present but reservation_title
    // absent, the error names reservation_title.
    missingId: {
      id = R.id.indicator;
      // findViewById is generic, so a view with this id that is not a CardView fails with
      // ClassCastException on assignment rather than reaching the null check.
      CardView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.reservation_description;
      TextView reservationDescription = rootView.findViewById(id);
      if (reservationDescription == null) {
        break missingId;
      }

      id = R.id.reservation_title;
      TextView reservationTitle = rootView.findViewById(id);
      if (reservationTitle == null) {
        break missingId;
      }

      return new ReservationItemBinding((RelativeLayout) rootView, indicator, reservationDescription,
          reservationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
