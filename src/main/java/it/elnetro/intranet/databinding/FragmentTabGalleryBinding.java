/*
 * Binds the gallery tab layout: an app bar, a toolbar, a title, an album list and an included
 * progress-bar block. inflate builds the tree from R.layout.fragment_tab_gallery and passes its
 * root to bind. bind finds the five children from the root in a fixed order, wraps the
 * progress-bar include in a nested ProgressBarBinding, and builds the object only when every
 * lookup succeeds. findViewById searches the whole subtree, so views nested inside other children,
 * such as inside the app bar, are still found from the root.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import it.elnetro.intranet.R;

public final class FragmentTabGalleryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the Material AppBarLayout; bind casts to it, so the layout element must be that
     * class or a subclass.
     */
    @NonNull
    public final AppBarLayout appbar;

    /**
     * Holds the nested binding rather than a view, so the included block's children are reached
     * through it.
     */
    @NonNull
    public final ProgressBarBinding containerProgressBar;

    @NonNull
    public final RecyclerView recyclerViewAlbum;

    @NonNull
    public final TextView textViewTitle;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; a layout element of the
     * platform class would fail the cast in bind with ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    private FragmentTabGalleryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull ProgressBarBinding containerProgressBar, @NonNull RecyclerView recyclerViewAlbum,
            @NonNull TextView textViewTitle, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.containerProgressBar = containerProgressBar;
        this.recyclerViewAlbum = recyclerViewAlbum;
        this.textViewTitle = textViewTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached; the caller must place getRoot() where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated root rather than the parent; the parent
        // is used only for layout parameters.
        View root = inflater.inflate(R.layout.fragment_tab_gallery, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabGalleryBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A break skips the return and reaches the error below with id holding the absent view's
        // id.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.container_progress_bar;
            // Looked up as a plain View and null-checked before ProgressBarBinding.bind, so an
            // absent include reports container_progress_bar.
            View containerProgressBar = rootView.findViewById(id);
            if (containerProgressBar == null) {
                break missingId;
            }
            // Runs before the list, title and toolbar lookups; if it throws, those are never
            // checked.
            ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

            id = R.id.recyclerView_album;
            RecyclerView recyclerViewAlbum = (RecyclerView) rootView.findViewById(id);
            if (recyclerViewAlbum == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView textViewTitle = (TextView) rootView.findViewById(id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The last lookup; if it is the only absent view, the error names toolbar after all
            // earlier lookups have passed.
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast to LinearLayout is the final step that can fail, after all lookups have
            // passed.
            return new FragmentTabGalleryBinding((LinearLayout) rootView, appbar, binding_containerProgressBar,
                    recyclerViewAlbum, textViewTitle, toolbar);
        }
        // getResourceName gives the full package:type/entry name of the absent view for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
