/*
 * Binds the participant list screen: an add button, a page container, a RecyclerView, and two
 * included layouts, one for a progress bar and one for a search bar. inflate expands
 * R.layout.fragment_participant_list and hands the root to bind. bind resolves the views in a
 * fixed order. The two included layouts are found as plain Views and wrapped in their own binding
 * classes. The first missing id stops the process with an exception.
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

public final class FragmentParticipantListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final RelativeLayout containerPage;

  /**
   * These two fields hold nested binding objects rather than Views; the included layouts' inner
   * views are reached through them.
   */
  @NonNull
  public final ProgressBarBinding containerProgressBar;

  @NonNull
  public final SearchBarBinding containerSearch;

  @NonNull
  public final RecyclerView recyclerViewParticipant;

  private FragmentParticipantListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull RelativeLayout containerPage, @NonNull ProgressBarBinding containerProgressBar,
      @NonNull SearchBarBinding containerSearch,
      @NonNull RecyclerView recyclerViewParticipant) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.containerPage = containerPage;
    this.containerProgressBar = containerProgressBar;
    this.containerSearch = containerSearch;
    this.recyclerViewParticipant = recyclerViewParticipant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipantListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticipantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root itself is returned. Attaching by hand below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_participant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipantListBinding bind(@NonNull View rootView) {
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
      // Typed as a plain View, since only the included layout's root is needed before it is
      // wrapped.
      View containerProgressBar = rootView.findViewById(id);
      if (containerProgressBar == null) {
        break missingId;
      }
      ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

      id = R.id.container_search;
      View containerSearch = rootView.findViewById(id);
      if (containerSearch == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its root is found. Both have already run if a later
      // lookup, such as recyclerView_participant, fails and this method throws.
      SearchBarBinding binding_containerSearch = SearchBarBinding.bind(containerSearch);

      id = R.id.recyclerView_participant;
      RecyclerView recyclerViewParticipant = rootView.findViewById(id);
      if (recyclerViewParticipant == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the layout's root to be a LinearLayout.
      return new FragmentParticipantListBinding((LinearLayout) rootView, btnAdd, containerPage,
          binding_containerProgressBar, binding_containerSearch, recyclerViewParticipant);
    }
    // id holds whichever lookup broke out first, so the message names exactly one view even when
    // several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
