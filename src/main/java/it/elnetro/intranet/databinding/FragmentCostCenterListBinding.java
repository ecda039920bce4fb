/*
 * Gives typed access to the fragment_cost_center_list layout: a LinearLayout root holding an add
 * Button, a RelativeLayout page container, a RecyclerView, and two included layouts. The included
 * progress bar and search bar are found as plain views and wrapped in ProgressBarBinding and
 * SearchBarBinding. The inflate overloads pass the inflated root to bind, which checks the five
 * ids in a fixed order and throws on the first missing one. A returned instance therefore has
 * every field set.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentCostCenterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * Here container_page is a RelativeLayout; the same id names a different view class in other
   * layouts, so each binding declares the type its own layout uses.
   */
  @NonNull
  public final RelativeLayout containerPage;

  @NonNull
  public final ProgressBarBinding containerProgressBar;

  /**
   * Binding of the included search-bar layout, through which its inner views are reached.
   */
  @NonNull
  public final SearchBarBinding containerSearch;

  @NonNull
  public final RecyclerView recyclerViewCostCenter;

  private FragmentCostCenterListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull RelativeLayout containerPage, @NonNull ProgressBarBinding containerProgressBar,
      @NonNull SearchBarBinding containerSearch,
      @NonNull RecyclerView recyclerViewCostCenter) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.containerPage = containerPage;
    this.containerProgressBar = containerProgressBar;
    this.containerSearch = containerSearch;
    this.recyclerViewCostCenter = recyclerViewCostCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCostCenterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCostCenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned value; attaching, if requested, needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cost_center_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCostCenterListBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.container_page;
      RelativeLayout containerPage = rootView.findViewById(id);
      if (containerPage == null) {
        break missingId;
      }

      id = R.id.container_progress_bar;
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.container_search;
      // A second included layout, handled like the progress bar: fetched as View, null-checked,
      // then wrapped by SearchBarBinding.bind.
      View containerSearch = rootView.findViewById(id);
      if (containerSearch == null) {
        break missingId;
      }
      SearchBarBinding binding_containerSearch = SearchBarBinding.bind(containerSearch);

      id = R.id.recyclerView_cost_center;
      RecyclerView recyclerViewCostCenter = rootView.findViewById(id);
      if (recyclerViewCostCenter == null) {
        break missingId;
      }

      return new FragmentCostCenterListBinding((LinearLayout) rootView, btnAdd, containerPage,
          binding_containerProgressBar, binding_containerSearch, recyclerViewCostCenter);
    }
    // With btn_add and container_page present but container_progress_bar absent, id holds
    // R.id.container_progress_bar here and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
