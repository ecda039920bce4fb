/*
 * Holds typed references to the views of the fragment_add_detail_booking layout, whose root must
 * be a LinearLayout. Either inflate overload builds that view tree and hands its root to bind.
 * bind looks up every required view by id, wraps the included progress-bar view in its own
 * ProgressBarBinding, and passes everything to the private constructor. Because bind throws at the
 * first id it cannot find, an instance exists only when all twelve child views were found. Callers
 * then reach the root through getRoot and the children through the public final fields, which are
 * set once and never reassigned.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.elnetro.intranet.R;

public final class FragmentAddDetailBookingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which narrows the
   * return type from View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingCostCenter;

  @NonNull
  public final TextView bookingUserBy;

  @NonNull
  public final TextView bookingUserFor;

  /**
   * Typed as LinearLayout, the class of the view carrying this id, not Button as the name
   * suggests, so only LinearLayout methods are available on it.
   */
  @NonNull
  public final LinearLayout btnAddParticipant;

  @NonNull
  public final Button btnBookRoom;

  @NonNull
  public final NestedScrollView containerPage;

  /**
   * Not a view but the binding of the included layout found under container_progress_bar; the
   * included layout's own views are reached through this object.
   */
  @NonNull
  public final ProgressBarBinding containerProgressBar;

  @NonNull
  public final TextInputEditText editTextNote;

  @NonNull
  public final TextInputEditText editTextObject;

  @NonNull
  public final TextInputLayout inputLayoutNote;

  @NonNull
  public final TextInputLayout inputLayoutObject;

  @NonNull
  public final RecyclerView recyclerViewParticipant;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentAddDetailBookingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingCostCenter, @NonNull TextView bookingUserBy,
      @NonNull TextView bookingUserFor, @NonNull LinearLayout btnAddParticipant,
      @NonNull Button btnBookRoom, @NonNull NestedScrollView containerPage,
      @NonNull ProgressBarBinding containerProgressBar, @NonNull TextInputEditText editTextNote,
      @NonNull TextInputEditText editTextObject, @NonNull TextInputLayout inputLayoutNote,
      @NonNull TextInputLayout inputLayoutObject, @NonNull RecyclerView recyclerViewParticipant) {
    this.rootView = rootView;
    this.bookingCostCenter = bookingCostCenter;
    this.bookingUserBy = bookingUserBy;
    this.bookingUserFor = bookingUserFor;
    this.btnAddParticipant = btnAddParticipant;
    this.btnBookRoom = btnBookRoom;
    this.containerPage = containerPage;
    this.containerProgressBar = containerProgressBar;
    this.editTextNote = editTextNote;
    this.editTextObject = editTextObject;
    this.inputLayoutNote = inputLayoutNote;
    this.inputLayoutObject = inputLayoutObject;
    this.recyclerViewParticipant = recyclerViewParticipant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDetailBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDetailBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns this layout's root rather than the
    // parent; a given parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_add_detail_booking, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced on the
    // next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDetailBookingBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when the block is left early, it still holds the id of
    // the view that was not found.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw; only a
    // full pass with every view found reaches the constructor.
    missingId: {
      id = R.id.booking_cost_center;
      // findViewById searches rootView and its descendants in the order written here; with
      // booking_cost_center present and booking_user_by absent, id stays at R.id.booking_user_by
      // and no later view is looked up.
      TextView bookingCostCenter = rootView.findViewById(id);
      if (bookingCostCenter == null) {
        break missingId;
      }

      id = R.id.booking_user_by;
      TextView bookingUserBy = rootView.findViewById(id);
      if (bookingUserBy == null) {
        break missingId;
      }

      id = R.id.booking_user_for;
      TextView bookingUserFor = rootView.findViewById(id);
      if (bookingUserFor == null) {
        break missingId;
      }

      id = R.id.btn_add_participant;
      LinearLayout btnAddParticipant = rootView.findViewById(id);
      if (btnAddParticipant == null) {
        break missingId;
      }

      id = R.id.btn_book_room;
      Button btnBookRoom = rootView.findViewById(id);
      if (btnBookRoom == null) {
        break missingId;
      }

      id = R.id.container_page;
      NestedScrollView containerPage = rootView.findViewById(id);
      if (containerPage == null) {
        break missingId;
      }

      id = R.id.container_progress_bar;
      // The root of the included layout carries this id, so it is fetched as a plain View and
      // wrapped by ProgressBarBinding.bind only after the null check.
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.editText_note;
      TextInputEditText editTextNote = rootView.findViewById(id);
      if (editTextNote == null) {
        break missingId;
      }

      id = R.id.editText_object;
      TextInputEditText editTextObject = rootView.findViewById(id);
      if (editTextObject == null) {
        break missingId;
      }

      id = R.id.inputLayout_note;
      TextInputLayout inputLayoutNote = rootView.findViewById(id);
      if (inputLayoutNote == null) {
        break missingId;
      }

      id = R.id.inputLayout_object;
      TextInputLayout inputLayoutObject = rootView.findViewById(id);
      if (inputLayoutObject == null) {
        break missingId;
      }

      id = R.id.recyclerView_participant;
      RecyclerView recyclerViewParticipant = rootView.findViewById(id);
      if (recyclerViewParticipant == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new FragmentAddDetailBookingBinding((LinearLayout) rootView, bookingCostCenter,
          bookingUserBy, bookingUserFor, btnAddParticipant, btnBookRoom, containerPage,
          binding_containerProgressBar, editTextNote, editTextObject, inputLayoutNote,
          inputLayoutObject, recyclerViewParticipant);
    }
    // Converts the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported at bind time as NullPointerException carrying that name, instead
    // of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
