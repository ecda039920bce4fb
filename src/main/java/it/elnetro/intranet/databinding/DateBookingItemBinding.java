package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

/**
 * Binding for date_booking_item, one hour cell of the meeting-room grid. containerBooking receives
 * one square_indicator_item per reservation in that hour.
 */
public final class DateBookingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerBooking;

  @NonNull
  public final TextView dateBookingHour;

  private DateBookingItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerBooking, @NonNull TextView dateBookingHour) {
    this.rootView = rootView;
    this.containerBooking = containerBooking;
    this.dateBookingHour = dateBookingHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateBookingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateBookingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.date_booking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateBookingItemBinding bind(@NonNull View rootView) {
    // id keeps the lookup in progress, so the error names the first view missing.
    int id;
    missingId: {
      id = R.id.container_booking;
      LinearLayout containerBooking = rootView.findViewById(id);
      if (containerBooking == null) {
        break missingId;
      }

      id = R.id.date_booking_hour;
      TextView dateBookingHour = rootView.findViewById(id);
      if (dateBookingHour == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new DateBookingItemBinding((LinearLayout) rootView, containerBooking,
          dateBookingHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
