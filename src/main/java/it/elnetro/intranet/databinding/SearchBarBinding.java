/*
 * Holds the views of the search_bar layout: a RelativeLayout root, a clear-search ImageView and
 * the EditText for the query. Both inflate overloads end in bind. bind looks up the clear button
 * first and then the text field, and if either is missing it throws, naming the first absent id.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final EditText editTextSearch;

  private SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClearSearch,
      @NonNull EditText editTextSearch) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.editTextSearch = editTextSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before editText_search, so when both are missing the message names
      // btn_clear_search.
      id = R.id.btn_clear_search;
      ImageView btnClearSearch = rootView.findViewById(id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.editText_search;
      EditText editTextSearch = rootView.findViewById(id);
      if (editTextSearch == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout; a different root type throws ClassCastException.
      return new SearchBarBinding((RelativeLayout) rootView, btnClearSearch, editTextSearch);
    }
    // The message is built from the resource name, so when only the text field is missing it ends
    // in id/editText_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
