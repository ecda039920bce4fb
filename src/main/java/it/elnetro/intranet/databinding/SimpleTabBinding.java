/*
 * Binds the simple_tab layout: a RelativeLayout root holding an indicator view plus count and
 * title text views. inflate builds the tree and delegates to bind. bind checks indicator,
 * tab_count and tab_title in that order and throws for the first one missing.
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

public final class SimpleTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for this id without a cast failure.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tabCount;

  @NonNull
  public final TextView tabTitle;

  private SimpleTabBinding(@NonNull RelativeLayout rootView, @NonNull View indicator,
      @NonNull TextView tabCount, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tabCount = tabCount;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached by the inflater; attachment happens only through
    // addView when requested.
    View root = inflater.inflate(R.layout.simple_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tab_count;
      TextView tabCount = rootView.findViewById(id);
      if (tabCount == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; another type throws ClassCastException on this cast.
      return new SimpleTabBinding((RelativeLayout) rootView, indicator, tabCount, tabTitle);
    }
    // Only reached after a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
