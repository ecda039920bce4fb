package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

/**
 * Binding for custom_title_alert, the title view of the app's dialogs. The root TextView is itself
 * the title (id textView_title), so rootView and textViewTitle always hold the same object.
 */
public final class CustomTitleAlertBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewTitle;

  private CustomTitleAlertBinding(@NonNull TextView rootView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTitleAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTitleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_title_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTitleAlertBinding bind(@NonNull View rootView) {
    // No child lookup runs here that would fail on a null root, so null is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Not looked up by id: the title is the root itself. Throws ClassCastException when the root
    // is not a TextView.
    TextView textViewTitle = (TextView) rootView;

    return new CustomTitleAlertBinding((TextView) rootView, textViewTitle);
  }
}
