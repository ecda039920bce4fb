/*
 * Binds the date and seat editing layout (R.layout.fragment_edit_date_seat) to typed fields: two
 * spinners for floor and seat, a date control, a change-seat button, containers, an image and a
 * nested progress bar binding. The inflate methods inflate the layout and delegate to bind, which
 * resolves the ids in a fixed order and passes them to the private constructor. A binding is
 * returned only when every view is found. Otherwise bind throws a NullPointerException that names
 * the first missing id.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentEditDateSeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangeSeat;

  @NonNull
  public final TextView btnSelectDate;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final ScrollView containerPage;

  /**
   * A nested binding for the progress bar section; its views are reached through this object
   * rather than through direct fields here.
   */
  @NonNull
  public final ProgressBarBinding containerProgressBar;

  @NonNull
  public final ImageView imageViewBooking;

  @NonNull
  public final Spinner spinnerFloor;

  @NonNull
  public final Spinner spinnerSeat;

  private FragmentEditDateSeatBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangeSeat, @NonNull TextView btnSelectDate,
      @NonNull LinearLayout containerContent, @NonNull ScrollView containerPage,
      @NonNull ProgressBarBinding containerProgressBar, @NonNull ImageView imageViewBooking,
      @NonNull Spinner spinnerFloor, @NonNull Spinner spinnerSeat) {
    this.rootView = rootView;
    this.btnChangeSeat = btnChangeSeat;
    this.btnSelectDate = btnSelectDate;
    this.containerContent = containerContent;
    this.containerPage = containerPage;
    this.containerProgressBar = containerProgressBar;
    this.imageViewBooking = imageViewBooking;
    this.spinnerFloor = spinnerFloor;
    this.spinnerSeat = spinnerSeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDateSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDateSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back; it is then added by hand
    // only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_date_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks eight ids in declaration order and stops at the first one not found under rootView; the
   * root must be a LinearLayout.
   */
  @NonNull
  public static FragmentEditDateSeatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_change_seat;
      Button btnChangeSeat = rootView.findViewById(id);
      if (btnChangeSeat == null) {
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
      // Binds the progress bar section before the image and spinners are looked up, so a failure
      // inside it is reported before any of those.
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.imageView_booking;
      ImageView imageViewBooking = rootView.findViewById(id);
      if (imageViewBooking == null) {
        break missingId;
      }

      id = R.id.spinner_floor;
      Spinner spinnerFloor = rootView.findViewById(id);
      if (spinnerFloor == null) {
        break missingId;
      }

      id = R.id.spinner_seat;
      Spinner spinnerSeat = rootView.findViewById(id);
      if (spinnerSeat == null) {
        break missingId;
      }

      // Casting rootView here throws ClassCastException if the tree's root is not a LinearLayout,
      // even when every id was found.
      return new FragmentEditDateSeatBinding((LinearLayout) rootView, btnChangeSeat, btnSelectDate,
          containerContent, containerPage, binding_containerProgressBar, imageViewBooking,
          spinnerFloor, spinnerSeat);
    }
    // Uses the id left by the failing step; a missing spinner_seat is reported as
    // "it.elnetro.intranet:id/spinner_seat".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
