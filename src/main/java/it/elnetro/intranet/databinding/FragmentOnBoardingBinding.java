/*
 * Binds the onboarding screen's start button and tutorial RecyclerView under a RelativeLayout
 * root. inflate expands R.layout.fragment_on_boarding and passes the root to bind. bind finds
 * btn_start and then recyclerView_tutorial, and throws naming the first one missing.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentOnBoardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final RecyclerView recyclerViewTutorial;

  /**
   * Private so that every instance comes from bind with both views already checked non-null.
   */
  private FragmentOnBoardingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStart,
      @NonNull RecyclerView recyclerViewTutorial) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.recyclerViewTutorial = recyclerViewTutorial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root itself is returned for bind. A true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.recyclerView_tutorial;
      RecyclerView recyclerViewTutorial = rootView.findViewById(id);
      if (recyclerViewTutorial == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the layout's root to be a RelativeLayout.
      return new FragmentOnBoardingBinding((RelativeLayout) rootView, btnStart,
          recyclerViewTutorial);
    }
    // If both views are missing, id is R.id.btn_start, since the block breaks at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
