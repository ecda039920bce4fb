/*
 * Binds the notification screen: an app bar with toolbar, back icon and title, a switch, a
 * RecyclerView list, and an included progress-bar layout. inflate expands
 * R.layout.fragment_notification and passes the root to bind. bind resolves each view in a fixed
 * order and stops at the first missing one. The included layout is found as a plain View and
 * wrapped by ProgressBarBinding.bind, so its inner views are reached through the
 * containerProgressBar field rather than directly.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import it.elnetro.intranet.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Holds a nested binding object for the included progress-bar layout rather than a View.
   */
  @NonNull
  public final ProgressBarBinding containerProgressBar;

  @NonNull
  public final ImageView menuBack;

  @NonNull
  public final RecyclerView recyclerViewNotification;

  @NonNull
  public final SwitchMaterial switchNotification;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final Toolbar toolbar;

  private FragmentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ProgressBarBinding containerProgressBar,
      @NonNull ImageView menuBack, @NonNull RecyclerView recyclerViewNotification,
      @NonNull SwitchMaterial switchNotification, @NonNull TextView textViewTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.containerProgressBar = containerProgressBar;
    this.menuBack = menuBack;
    this.recyclerViewNotification = recyclerViewNotification;
    this.switchNotification = switchNotification;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not parent, is returned for bind. A true
    // attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container_progress_bar;
      // Looked up as a plain View because only the included layout's root is needed here; its
      // inner views are resolved by the nested bind call.
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups. ProgressBarBinding.bind therefore runs on
      // the included subtree even when a later view such as toolbar turns out to be missing and
      // this method throws.
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.menu_back;
      ImageView menuBack = rootView.findViewById(id);
      if (menuBack == null) {
        break missingId;
      }

      id = R.id.recyclerView_notification;
      RecyclerView recyclerViewNotification = rootView.findViewById(id);
      if (recyclerViewNotification == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      SwitchMaterial switchNotification = rootView.findViewById(id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. The nested binding, not the raw
      // included view, is what the constructor receives.
      return new FragmentNotificationBinding((LinearLayout) rootView, appbar,
          binding_containerProgressBar, menuBack, recyclerViewNotification, switchNotification,
          textViewTitle, toolbar);
    }
    // id still holds the failing lookup's id; for example, it is R.id.toolbar if only the toolbar
    // is absent. getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
