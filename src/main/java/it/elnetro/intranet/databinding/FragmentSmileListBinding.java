/*
 * Binds the smile-list layout: a list, a leave-smile view, an empty-state container, a page
 * container and an included progress-bar block. inflate builds the tree from
 * R.layout.fragment_smile_list and passes it to bind. bind finds the five children in a fixed
 * order, wraps the progress-bar include in a nested ProgressBarBinding, and calls the private
 * constructor only if every lookup returns a view. Since findViewById finds views whatever their
 * visibility, both containers must exist in the layout even when one of them is hidden at run
 * time.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentSmileListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as TextView, so bind casts the found view to TextView; the layout element must be a
     * TextView or a subclass of it.
     */
    @NonNull
    public final TextView btnLeaveSmile;

    @NonNull
    public final LinearLayout containerEmpty;

    @NonNull
    public final LinearLayout containerPage;

    /**
     * A nested binding rather than a View; the included block's children are reached through it.
     */
    @NonNull
    public final ProgressBarBinding containerProgressBar;

    @NonNull
    public final RecyclerView recyclerViewSmile;

    private FragmentSmileListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLeaveSmile,
            @NonNull LinearLayout containerEmpty, @NonNull LinearLayout containerPage,
            @NonNull ProgressBarBinding containerProgressBar, @NonNull RecyclerView recyclerViewSmile) {
        this.rootView = rootView;
        this.btnLeaveSmile = btnLeaveSmile;
        this.containerEmpty = containerEmpty;
        this.containerPage = containerPage;
        this.containerProgressBar = containerProgressBar;
        this.recyclerViewSmile = recyclerViewSmile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmileListBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a root without a parent; the caller must attach getRoot() where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmileListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, reaches bind; the parent is
        // used only to resolve layout parameters.
        View root = inflater.inflate(R.layout.fragment_smile_list, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmileListBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Only a break leaves this block downward; success returns from inside it.
        missingId: {
            id = R.id.btn_leave_smile;
            TextView btnLeaveSmile = (TextView) rootView.findViewById(id);
            if (btnLeaveSmile == null) {
                break missingId;
            }

            id = R.id.container_empty;
            // Both containers are required here, so hiding one with visibility changes is fine,
            // but removing it from the layout makes bind throw.
            LinearLayout containerEmpty = (LinearLayout) rootView.findViewById(id);
            if (containerEmpty == null) {
                break missingId;
            }

            id = R.id.container_page;
            LinearLayout containerPage = (LinearLayout) rootView.findViewById(id);
            if (containerPage == null) {
                break missingId;
            }

            id = R.id.container_progress_bar;
            // Looked up as a plain View and null-checked before ProgressBarBinding.bind, so an
            // absent include reports container_progress_bar's id.
            View containerProgressBar = rootView.findViewById(id);
            if (containerProgressBar == null) {
                break missingId;
            }
            // If the nested bind throws, recyclerView_smile is never looked up.
            ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

            id = R.id.recyclerView_smile;
            RecyclerView recyclerViewSmile = (RecyclerView) rootView.findViewById(id);
            if (recyclerViewSmile == null) {
                break missingId;
            }

            // The cast to LinearLayout is the last step that can fail.
            return new FragmentSmileListBinding((LinearLayout) rootView, btnLeaveSmile, containerEmpty,
                    containerPage, binding_containerProgressBar, recyclerViewSmile);
        }
        // Converts the id left by the break into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
