/*
 * Binds the square_indicator_item layout, whose root CardView is itself the indicator, so no child
 * lookup is needed. inflate creates the layout, optionally adds it to a parent, and passes the
 * root to bind.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class SquareIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as rootView.
   */
  @NonNull
  public final CardView indicator;

  private SquareIndicatorItemBinding(@NonNull CardView rootView, @NonNull CardView indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.square_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareIndicatorItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView instead of failing
    // in the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched for, so a root that is not a CardView throws
    // ClassCastException.
    CardView indicator = (CardView) rootView;

    return new SquareIndicatorItemBinding((CardView) rootView, indicator);
  }
}
