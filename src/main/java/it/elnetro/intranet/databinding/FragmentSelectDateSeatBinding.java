/*
 * Binds the seat-booking screen: a book button, a date selector, an image, two seat text views, a
 * scrolling page container with an inner content layout, and an included progress layout. inflate
 * expands R.layout.fragment_select_date_seat and passes the root to bind. bind looks the views up
 * in a fixed order and wraps the included progress layout in ProgressBarBinding. It then either
 * builds the instance or throws, naming the first missing id.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentSelectDateSeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBookSeat;

  /**
   * Typed as TextView, not Button. A Button under btn_select_date would still bind, since Button
   * extends TextView, but any non-TextView there fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnSelectDate;

  @NonNull
  public final LinearLayout containerContent;

  /**
   * containerPage is a ScrollView while containerContent is a LinearLayout; bind's assignments
   * expect exactly these types under those ids.
   */
  @NonNull
  public final ScrollView containerPage;

  @NonNull
  public final ProgressBarBinding containerProgressBar;

  @NonNull
  public final ImageView imageViewBooking;

  @NonNull
  public final TextView seatAlternative;

  @NonNull
  public final TextView seatAvailable;

  /**
   * Private so that instances come only from bind, after all eight lookups have succeeded.
   */
  private FragmentSelectDateSeatBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBookSeat, @NonNull TextView btnSelectDate,
      @NonNull LinearLayout containerContent, @NonNull ScrollView containerPage,
      @NonNull ProgressBarBinding containerProgressBar, @NonNull ImageView imageViewBooking,
      @NonNull TextView seatAlternative, @NonNull TextView seatAvailable) {
    this.rootView = rootView;
    this.btnBookSeat = btnBookSeat;
    this.btnSelectDate = btnSelectDate;
    this.containerContent = containerContent;
    this.containerPage = containerPage;
    this.containerProgressBar = containerProgressBar;
    this.imageViewBooking = imageViewBooking;
    this.seatAlternative = seatAlternative;
    this.seatAvailable = seatAvailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDateSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDateSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params and the root is returned for
    // bind. Attaching below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_date_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDateSeatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_book_seat;
      Button btnBookSeat = rootView.findViewById(id);
      if (btnBookSeat == null) {
        break missingId;
      }

      id = R.id.btn_select_date;
      TextView btnSelectDate = rootView.findViewById(id);
      if (btnSelectDate == null) {
        break missingId;
      }

      id = R.id.container_content;
      LinearLayout containerContent = rootView.findViewById(id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_page;
      ScrollView containerPage = rootView.findViewById(id);
      if (containerPage == null) {
        break missingId;
      }

      id = R.id.container_progress_bar;
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      // Wrapping happens as soon as the included root is found. The nested binding is therefore
      // already built if a later lookup, such as seat_available, fails.
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.imageView_booking;
      ImageView imageViewBooking = rootView.findViewById(id);
      if (imageViewBooking == null) {
        break missingId;
      }

      id = R.id.seat_alternative;
      TextView seatAlternative = rootView.findViewById(id);
      if (seatAlternative == null) {
        break missingId;
      }

      id = R.id.seat_available;
      TextView seatAvailable = rootView.findViewById(id);
      if (seatAvailable == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast requires the layout's root to be a LinearLayout.
      return new FragmentSelectDateSeatBinding((LinearLayout) rootView, btnBookSeat, btnSelectDate,
          containerContent, containerPage, binding_containerProgressBar, imageViewBooking,
          seatAlternative, seatAvailable);
    }
    // getResourceName turns the int id into a readable name for the message, such as
    // it.elnetro.intranet:id/seat_available.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws rather than returning null, callers always get either a binding with
    // every field non-null or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
