/*
 * Gives the login screen typed access to its access container and its label. inflate expands
 * R.layout.fragment_login and passes the root to bind. bind finds both views by id in order and
 * throws, naming the first one that is absent.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnAccess;

  @NonNull
  public final TextView textViewAccess;

  /**
   * Private; bind is the only caller, and it calls only after both views are checked non-null.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnAccess,
      @NonNull TextView textViewAccess) {
    this.rootView = rootView;
    this.btnAccess = btnAccess;
    this.textViewAccess = textViewAccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the RelativeLayout root itself is returned. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // btn_access must be a RelativeLayout in the layout, not a Button. The generic findViewById
    // result is cast on assignment, so any other type fails here with ClassCastException.
    missingId: {
      id = R.id.btn_access;
      RelativeLayout btnAccess = rootView.findViewById(id);
      if (btnAccess == null) {
        break missingId;
      }

      id = R.id.textView_access;
      TextView textViewAccess = rootView.findViewById(id);
      if (textViewAccess == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentLoginBinding((RelativeLayout) rootView, btnAccess, textViewAccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
