/*
 * Binds the views of the detail profile layout (R.layout.fragment_detail_profile) to typed fields,
 * so the user's name, photo, role, contact data, labels, icons, separators and actions can be used
 * without repeated lookups. Callers get an instance from one of the inflate methods, which inflate
 * the layout and pass its root to bind, or they call bind directly on a view tree they already
 * have. bind resolves every id in a fixed order and passes the results to the private constructor,
 * which stores them in final fields. The progress bar section is wrapped in its own
 * ProgressBarBinding rather than stored as a view. If any id is absent, bind throws before an
 * instance exists, so each field of a returned binding holds a view that was found.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import it.elnetro.intranet.R;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, and the
 * class keeps no other state.
 */
public final class FragmentDetailProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same view passed to bind; it is a LinearLayout because bind casts
   * it to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final Button btnEditBottom;

  @NonNull
  public final ImageView btnEmail;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final LinearLayout containerDisconnect;

  @NonNull
  public final ScrollView containerPage;

  @NonNull
  public final LinearLayout containerPrivacy;

  @NonNull
  public final LinearLayout containerProfileAction;

  /**
   * A nested binding rather than a view: the progress bar's own views are reached through this
   * object, and its root through its getRoot().
   */
  @NonNull
  public final ProgressBarBinding containerProgressBar;

  /**
   * A ConstraintLayout Group, whose visibility setting is applied to the views it references, so
   * the code-copy row can be shown or hidden through this one field.
   */
  @NonNull
  public final Group groupCodeCopy;

  @NonNull
  public final ImageView imageViewCodeCopy;

  @NonNull
  public final ImageView imageViewEmail;

  @NonNull
  public final ImageView imageViewMobile;

  @NonNull
  public final ImageView imageViewPhone;

  @NonNull
  public final ImageView imageViewQualification;

  @NonNull
  public final ImageView imageViewSeniority;

  @NonNull
  public final ImageView imageViewStamp;

  @NonNull
  public final TextView labelCodeCopy;

  @NonNull
  public final TextView labelDiversion;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelMobile;

  @NonNull
  public final TextView labelPhone;

  @NonNull
  public final TextView labelQualification;

  @NonNull
  public final TextView labelSeniority;

  @NonNull
  public final TextView labelStamp;

  /**
   * The separators are typed as plain View because bind only needs to confirm that they exist, not
   * use any subclass method.
   */
  @NonNull
  public final View separatorCodeCopy;

  @NonNull
  public final View separatorEmail;

  @NonNull
  public final View separatorMobile;

  @NonNull
  public final View separatorPhone;

  @NonNull
  public final View separatorQualification;

  @NonNull
  public final View separatorSeniority;

  @NonNull
  public final View separatorStamp;

  @NonNull
  public final TextView userCodeCopy;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userMobile;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final TextView userPhoneDeviation;

  /**
   * A Material ShapeableImageView rather than a plain ImageView, so its shape appearance (for
   * example, rounded corners) can be set through this field.
   */
  @NonNull
  public final ShapeableImageView userPhoto;

  @NonNull
  public final TextView userQualification;

  @NonNull
  public final TextView userRole;

  @NonNull
  public final TextView userSeniority;

  @NonNull
  public final TextView userStamp;

  /**
   * Private, so bind is the only way to create an instance; parameter order must match the
   * argument list in bind exactly, because most parameters share a type and a swap would compile
   * but wire the wrong view.
   */
  private FragmentDetailProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCall,
      @NonNull TextView btnDisconnect, @NonNull Button btnEditBottom, @NonNull ImageView btnEmail,
      @NonNull TextView btnPrivacy, @NonNull LinearLayout containerDisconnect,
      @NonNull ScrollView containerPage, @NonNull LinearLayout containerPrivacy,
      @NonNull LinearLayout containerProfileAction,
      @NonNull ProgressBarBinding containerProgressBar, @NonNull Group groupCodeCopy,
      @NonNull ImageView imageViewCodeCopy, @NonNull ImageView imageViewEmail,
      @NonNull ImageView imageViewMobile, @NonNull ImageView imageViewPhone,
      @NonNull ImageView imageViewQualification, @NonNull ImageView imageViewSeniority,
      @NonNull ImageView imageViewStamp, @NonNull TextView labelCodeCopy,
      @NonNull TextView labelDiversion, @NonNull TextView labelEmail, @NonNull TextView labelMobile,
      @NonNull TextView labelPhone, @NonNull TextView labelQualification,
      @NonNull TextView labelSeniority, @NonNull TextView labelStamp,
      @NonNull View separatorCodeCopy, @NonNull View separatorEmail, @NonNull View separatorMobile,
      @NonNull View separatorPhone, @NonNull View separatorQualification,
      @NonNull View separatorSeniority, @NonNull View separatorStamp, @NonNull TextView userCodeCopy,
      @NonNull TextView userEmail, @NonNull TextView userMobile, @NonNull TextView userName,
      @NonNull TextView userPhone, @NonNull TextView userPhoneDeviation,
      @NonNull ShapeableImageView userPhoto, @NonNull TextView userQualification,
      @NonNull TextView userRole, @NonNull TextView userSeniority, @NonNull TextView userStamp) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnDisconnect = btnDisconnect;
    this.btnEditBottom = btnEditBottom;
    this.btnEmail = btnEmail;
    this.btnPrivacy = btnPrivacy;
    this.containerDisconnect = containerDisconnect;
    this.containerPage = containerPage;
    this.containerPrivacy = containerPrivacy;
    this.containerProfileAction = containerProfileAction;
    this.containerProgressBar = containerProgressBar;
    this.groupCodeCopy = groupCodeCopy;
    this.imageViewCodeCopy = imageViewCodeCopy;
    this.imageViewEmail = imageViewEmail;
    this.imageViewMobile = imageViewMobile;
    this.imageViewPhone = imageViewPhone;
    this.imageViewQualification = imageViewQualification;
    this.imageViewSeniority = imageViewSeniority;
    this.imageViewStamp = imageViewStamp;
    this.labelCodeCopy = labelCodeCopy;
    this.labelDiversion = labelDiversion;
    this.labelEmail = labelEmail;
    this.labelMobile = labelMobile;
    this.labelPhone = labelPhone;
    this.labelQualification = labelQualification;
    this.labelSeniority = labelSeniority;
    this.labelStamp = labelStamp;
    this.separatorCodeCopy = separatorCodeCopy;
    this.separatorEmail = separatorEmail;
    this.separatorMobile = separatorMobile;
    this.separatorPhone = separatorPhone;
    this.separatorQualification = separatorQualification;
    this.separatorSeniority = separatorSeniority;
    this.separatorStamp = separatorStamp;
    this.userCodeCopy = userCodeCopy;
    this.userEmail = userEmail;
    this.userMobile = userMobile;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userPhoneDeviation = userPhoneDeviation;
    this.userPhoto = userPhoto;
    this.userQualification = userQualification;
    this.userRole = userRole;
    this.userSeniority = userSeniority;
    this.userStamp = userStamp;
  }

  /**
   * Satisfies ViewBinding by returning the LinearLayout that bind received, typed narrowly so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root element have no parent to
   * generate LayoutParams and are not applied.
   */
  @NonNull
  public static FragmentDetailProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; attaching is then done by hand, which keeps bind working on the layout root. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_detail_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all the required ids under rootView and returns a binding only if every one is found;
   * rootView may come from inflate or from any other tree with these ids, but it must be a
   * LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentDetailProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return and landing on the
    // error report, where id still holds the id that was not found.
    missingId: {
      id = R.id.btn_call;
      // findViewById checks rootView and its descendants; the result is assigned to the declared
      // type, so a view with this id but a different class fails with ClassCastException instead
      // of the missing-view error.
      ImageView btnCall = rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = rootView.findViewById(id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.btn_edit_bottom;
      Button btnEditBottom = rootView.findViewById(id);
      if (btnEditBottom == null) {
        break missingId;
      }

      id = R.id.btn_email;
      ImageView btnEmail = rootView.findViewById(id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = rootView.findViewById(id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.container_disconnect;
      LinearLayout containerDisconnect = rootView.findViewById(id);
      if (containerDisconnect == null) {
        break missingId;
      }

      id = R.id.container_page;
      ScrollView containerPage = rootView.findViewById(id);
      if (containerPage == null) {
        break missingId;
      }

      id = R.id.container_privacy;
      LinearLayout containerPrivacy = rootView.findViewById(id);
      if (containerPrivacy == null) {
        break missingId;
      }

      id = R.id.container_profile_action;
      LinearLayout containerProfileAction = rootView.findViewById(id);
      if (containerProfileAction == null) {
        break missingId;
      }

      id = R.id.container_progress_bar;
      // Fetched as a plain View because only its presence is checked here; the typed lookups
      // inside it are left to ProgressBarBinding.
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if this nested bind throws because one of its own
      // views is missing, the later ids of this layout are never checked.
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.group_code_copy;
      Group groupCodeCopy = rootView.findViewById(id);
      if (groupCodeCopy == null) {
        break missingId;
      }

      id = R.id.imageView_code_copy;
      ImageView imageViewCodeCopy = rootView.findViewById(id);
      if (imageViewCodeCopy == null) {
        break missingId;
      }

      id = R.id.imageView_email;
      ImageView imageViewEmail = rootView.findViewById(id);
      if (imageViewEmail == null) {
        break missingId;
      }

      id = R.id.imageView_mobile;
      ImageView imageViewMobile = rootView.findViewById(id);
      if (imageViewMobile == null) {
        break missingId;
      }

      id = R.id.imageView_phone;
      ImageView imageViewPhone = rootView.findViewById(id);
      if (imageViewPhone == null) {
        break missingId;
      }

      id = R.id.imageView_qualification;
      ImageView imageViewQualification = rootView.findViewById(id);
      if (imageViewQualification == null) {
        break missingId;
      }

      id = R.id.imageView_seniority;
      ImageView imageViewSeniority = rootView.findViewById(id);
      if (imageViewSeniority == null) {
        break missingId;
      }

      id = R.id.imageView_stamp;
      ImageView imageViewStamp = rootView.findViewById(id);
      if (imageViewStamp == null) {
        break missingId;
      }

      id = R.id.label_code_copy;
      TextView labelCodeCopy = rootView.findViewById(id);
      if (labelCodeCopy == null) {
        break missingId;
      }

      id = R.id.label_diversion;
      TextView labelDiversion = rootView.findViewById(id);
      if (labelDiversion == null) {
        break missingId;
      }

      id = R.id.label_email;
      TextView labelEmail = rootView.findViewById(id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.label_mobile;
      TextView labelMobile = rootView.findViewById(id);
      if (labelMobile == null) {
        break missingId;
      }

      id = R.id.label_phone;
      TextView labelPhone = rootView.findViewById(id);
      if (labelPhone == null) {
        break missingId;
      }

      id = R.id.label_qualification;
      TextView labelQualification = rootView.findViewById(id);
      if (labelQualification == null) {
        break missingId;
      }

      id = R.id.label_seniority;
      TextView labelSeniority = rootView.findViewById(id);
      if (labelSeniority == null) {
        break missingId;
      }

      id = R.id.label_stamp;
      TextView labelStamp = rootView.findViewById(id);
      if (labelStamp == null) {
        break missingId;
      }

      id = R.id.separator_code_copy;
      View separatorCodeCopy = rootView.findViewById(id);
      if (separatorCodeCopy == null) {
        break missingId;
      }

      id = R.id.separator_email;
      View separatorEmail = rootView.findViewById(id);
      if (separatorEmail == null) {
        break missingId;
      }

      id = R.id.separator_mobile;
      View separatorMobile = rootView.findViewById(id);
      if (separatorMobile == null) {
        break missingId;
      }

      id = R.id.separator_phone;
      View separatorPhone = rootView.findViewById(id);
      if (separatorPhone == null) {
        break missingId;
      }

      id = R.id.separator_qualification;
      View separatorQualification = rootView.findViewById(id);
      if (separatorQualification == null) {
        break missingId;
      }

      id = R.id.separator_seniority;
      View separatorSeniority = rootView.findViewById(id);
      if (separatorSeniority == null) {
        break missingId;
      }

      id = R.id.separator_stamp;
      View separatorStamp = rootView.findViewById(id);
      if (separatorStamp == null) {
        break missingId;
      }

      id = R.id.user_code_copy;
      TextView userCodeCopy = rootView.findViewById(id);
      if (userCodeCopy == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = rootView.findViewById(id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_mobile;
      TextView userMobile = rootView.findViewById(id);
      if (userMobile == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = rootView.findViewById(id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_phone_deviation;
      TextView userPhoneDeviation = rootView.findViewById(id);
      if (userPhoneDeviation == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ShapeableImageView userPhoto = rootView.findViewById(id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_qualification;
      TextView userQualification = rootView.findViewById(id);
      if (userQualification == null) {
        break missingId;
      }

      id = R.id.user_role;
      TextView userRole = rootView.findViewById(id);
      if (userRole == null) {
        break missingId;
      }

      id = R.id.user_seniority;
      TextView userSeniority = rootView.findViewById(id);
      if (userSeniority == null) {
        break missingId;
      }

      id = R.id.user_stamp;
      TextView userStamp = rootView.findViewById(id);
      if (userStamp == null) {
        break missingId;
      }

      // The cast is safe only when the root really is a LinearLayout; arguments are passed in the
      // constructor's parameter order, with the nested ProgressBarBinding in place of the raw
      // container view.
      return new FragmentDetailProfileBinding((LinearLayout) rootView, btnCall, btnDisconnect,
          btnEditBottom, btnEmail, btnPrivacy, containerDisconnect, containerPage,
          containerPrivacy, containerProfileAction, binding_containerProgressBar, groupCodeCopy,
          imageViewCodeCopy, imageViewEmail, imageViewMobile, imageViewPhone, imageViewQualification,
          imageViewSeniority, imageViewStamp, labelCodeCopy, labelDiversion, labelEmail, labelMobile,
          labelPhone, labelQualification, labelSeniority, labelStamp, separatorCodeCopy,
          separatorEmail, separatorMobile, separatorPhone, separatorQualification,
          separatorSeniority, separatorStamp, userCodeCopy, userEmail, userMobile, userName,
          userPhone, userPhoneDeviation, userPhoto, userQualification, userRole, userSeniority,
          userStamp);
    }
    // Reached only after a break, with id set to the first missing one; getResourceName turns it
    // into package:type/entry form, so a missing user_photo gives
    // "it.elnetro.intranet:id/user_photo".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that catches other exception types around inflate or
    // bind will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
