/*
 * Binds the address-book tab layout: a page container, a list and two included blocks, one for a
 * progress bar and one for a search bar. inflate builds the tree from
 * R.layout.fragment_tab_address_book and passes it to bind. bind finds the four children in a
 * fixed order, wraps each include in its own nested binding, and calls the private constructor
 * only if every lookup returns a view.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentTabAddressBookBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerPage;

    /**
     * A nested binding for the progress-bar include; its inner views are reached through it.
     */
    @NonNull
    public final ProgressBarBinding containerProgressBar;

    /**
     * A nested binding for the search-bar include, built by SearchBarBinding.bind from the view
     * found under container_search.
     */
    @NonNull
    public final SearchBarBinding containerSearch;

    @NonNull
    public final RecyclerView recyclerViewAddressBook;

    private FragmentTabAddressBookBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerPage, @NonNull ProgressBarBinding containerProgressBar,
            @NonNull SearchBarBinding containerSearch, @NonNull RecyclerView recyclerViewAddressBook) {
        this.rootView = rootView;
        this.containerPage = containerPage;
        this.containerProgressBar = containerProgressBar;
        this.containerSearch = containerSearch;
        this.recyclerViewAddressBook = recyclerViewAddressBook;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent, so the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabAddressBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.fragment_tab_address_book, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabAddressBookBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Statements after this block run only after a break; success always returns from inside
        // it.
        missingId: {
            id = R.id.container_page;
            LinearLayout containerPage = (LinearLayout) rootView.findViewById(id);
            if (containerPage == null) {
                break missingId;
            }

            id = R.id.container_progress_bar;
            // Fetched as a plain View and null-checked before the nested bind, so an absent
            // include reports its own id.
            View containerProgressBar = rootView.findViewById(id);
            if (containerProgressBar == null) {
                break missingId;
            }
            // This nested bind runs before container_search is looked up; if it throws, the
            // search-bar and list lookups never run.
            ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

            id = R.id.container_search;
            View containerSearch = rootView.findViewById(id);
            if (containerSearch == null) {
                break missingId;
            }
            // The second nested binding, built the same way; its position after the progress bar
            // means a missing progress-bar include is reported even when the search bar is also
            // absent.
            SearchBarBinding binding_containerSearch = SearchBarBinding.bind(containerSearch);

            id = R.id.recyclerView_address_book;
            RecyclerView recyclerViewAddressBook = (RecyclerView) rootView.findViewById(id);
            if (recyclerViewAddressBook == null) {
                break missingId;
            }

            // The cast to LinearLayout can still fail after all four lookups succeed.
            return new FragmentTabAddressBookBinding((LinearLayout) rootView, containerPage,
                    binding_containerProgressBar, binding_containerSearch, recyclerViewAddressBook);
        }
        // Turns the id left by the break into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
