package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import it.elnetro.intranet.R;

/**
 * Binding for activity_detail: the app bar holding the included toolbar, and the fragment
 * container below it. containerToolbar is a nested ToolbarBinding rather than a view.
 */
public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout container;

  /**
   * Nested binding over the included toolbar layout; its views are reached through it.
   */
  @NonNull
  public final ToolbarBinding containerToolbar;

  private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout container, @NonNull ToolbarBinding containerToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.containerToolbar = containerToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // id keeps the lookup in progress, so the error names the first view missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      // The include's id replaces the toolbar root's own id. Kept as a plain View until its null
      // check passes; only then does ToolbarBinding.bind build the nested binding.
      View containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_containerToolbar = ToolbarBinding.bind(containerToolbar);

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ActivityDetailBinding((LinearLayout) rootView, appbar, container,
          binding_containerToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
