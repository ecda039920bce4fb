/*
 * Holds typed references to the edit-profile screen's views so callers do not repeat lookups. An
 * instance comes from inflate, which inflates R.layout.fragment_edit_profile and passes the root
 * to bind, or from bind on an already-inflated view. bind finds all thirteen child views by id in
 * a fixed order. It then either builds the instance or throws for the first view it could not
 * find. getRoot returns the LinearLayout under which the fields were found.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.elnetro.intranet.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the view it is given to LinearLayout, so
   * a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnChoosePhoto;

  @NonNull
  public final Button btnSave;

  /**
   * Each TextInputEditText field has a matching TextInputLayout field, and bind requires both
   * members of every pair to be present in the tree.
   */
  @NonNull
  public final TextInputEditText editTextDeviation;

  @NonNull
  public final TextInputEditText editTextMobile;

  @NonNull
  public final TextInputEditText editTextName;

  @NonNull
  public final TextInputEditText editTextRole;

  @NonNull
  public final TextInputEditText editTextSurname;

  @NonNull
  public final TextInputLayout inputLayoutDeviation;

  @NonNull
  public final TextInputLayout inputLayoutMobile;

  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final TextInputLayout inputLayoutRole;

  @NonNull
  public final TextInputLayout inputLayoutSurname;

  @NonNull
  public final ShapeableImageView userPhoto;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private FragmentEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnChoosePhoto, @NonNull Button btnSave,
      @NonNull TextInputEditText editTextDeviation, @NonNull TextInputEditText editTextMobile,
      @NonNull TextInputEditText editTextName, @NonNull TextInputEditText editTextRole,
      @NonNull TextInputEditText editTextSurname, @NonNull TextInputLayout inputLayoutDeviation,
      @NonNull TextInputLayout inputLayoutMobile, @NonNull TextInputLayout inputLayoutName,
      @NonNull TextInputLayout inputLayoutRole, @NonNull TextInputLayout inputLayoutSurname,
      @NonNull ShapeableImageView userPhoto) {
    this.rootView = rootView;
    this.btnChoosePhoto = btnChoosePhoto;
    this.btnSave = btnSave;
    this.editTextDeviation = editTextDeviation;
    this.editTextMobile = editTextMobile;
    this.editTextName = editTextName;
    this.editTextRole = editTextRole;
    this.editTextSurname = editTextSurname;
    this.inputLayoutDeviation = inputLayoutDeviation;
    this.inputLayoutMobile = inputLayoutMobile;
    this.inputLayoutName = inputLayoutName;
    this.inputLayoutRole = inputLayoutRole;
    this.inputLayoutSurname = inputLayoutSurname;
    this.userPhoto = userPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the inflated root gets no parent
    // layout params and the addView branch never runs with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the root itself
    // comes back for bind to search. Attaching is done by hand below. That step needs a non-null
    // parent whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, which the message below names.
    int id;
    // Each lookup sets id first and breaks out of this block on null, so the first missing view in
    // this order is the one reported. For example, if both btn_save and user_photo are absent, the
    // message names btn_save.
    missingId: {
      id = R.id.btn_choose_photo;
      // findViewById searches rootView and its descendants and returns the first match it finds.
      // The generic result is cast on assignment, so a view of the wrong type under this id fails
      // with ClassCastException.
      ImageView btnChoosePhoto = rootView.findViewById(id);
      if (btnChoosePhoto == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editText_deviation;
      TextInputEditText editTextDeviation = rootView.findViewById(id);
      if (editTextDeviation == null) {
        break missingId;
      }

      id = R.id.editText_mobile;
      TextInputEditText editTextMobile = rootView.findViewById(id);
      if (editTextMobile == null) {
        break missingId;
      }

      id = R.id.editText_name;
      TextInputEditText editTextName = rootView.findViewById(id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editText_role;
      TextInputEditText editTextRole = rootView.findViewById(id);
      if (editTextRole == null) {
        break missingId;
      }

      id = R.id.editText_surname;
      TextInputEditText editTextSurname = rootView.findViewById(id);
      if (editTextSurname == null) {
        break missingId;
      }

      id = R.id.inputLayout_deviation;
      TextInputLayout inputLayoutDeviation = rootView.findViewById(id);
      if (inputLayoutDeviation == null) {
        break missingId;
      }

      id = R.id.inputLayout_mobile;
      TextInputLayout inputLayoutMobile = rootView.findViewById(id);
      if (inputLayoutMobile == null) {
        break missingId;
      }

      id = R.id.inputLayout_name;
      TextInputLayout inputLayoutName = rootView.findViewById(id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.inputLayout_role;
      TextInputLayout inputLayoutRole = rootView.findViewById(id);
      if (inputLayoutRole == null) {
        break missingId;
      }

      id = R.id.inputLayout_surname;
      TextInputLayout inputLayoutSurname = rootView.findViewById(id);
      if (inputLayoutSurname == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ShapeableImageView userPhoto = rootView.findViewById(id);
      if (userPhoto == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout's root to
      // be a LinearLayout.
      return new FragmentEditProfileBinding((LinearLayout) rootView, btnChoosePhoto, btnSave,
          editTextDeviation, editTextMobile, editTextName, editTextRole, editTextSurname,
          inputLayoutDeviation, inputLayoutMobile, inputLayoutName, inputLayoutRole,
          inputLayoutSurname, userPhoto);
    }
    // Reports the missing view by its full resource name, such as
    // it.elnetro.intranet:id/btn_save, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate always get either a
    // fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
