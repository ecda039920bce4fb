/*
 * Gives typed, null-checked access to the three views of the update-version layout under a
 * FrameLayout root. The inflate overloads build R.layout.fragment_update_version and pass the root
 * to bind. bind looks up btn_close, textView_link and textView_message in that order and either
 * returns a binding over them or throws naming the first missing id.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

/**
 * Classe Binding per l'accesso agli elementi della View definita in {@link R.layout#fragment_update_version}.
 */
public final class FragmentUpdateVersionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView textViewLink;

    @NonNull
    public final TextView textViewMessage;

    private FragmentUpdateVersionBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView btnClose, @NonNull TextView textViewLink,
            @NonNull TextView textViewMessage) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.textViewLink = textViewLink;
        this.textViewMessage = textViewMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only for layout parameters, and attaching, when asked, happens in
        // the next step. A null parent is therefore allowed only with attachToParent false.
        View root = inflater.inflate(R.layout.fragment_update_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpdateVersionBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id comes before its lookup, so a break leaves id at the view that was
        // not found. With btn_close present but textView_link missing, the block exits at the
        // second check.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.textView_link;
            TextView textViewLink = rootView.findViewById(id);
            if (textViewLink == null) {
                break missingId;
            }

            id = R.id.textView_message;
            TextView textViewMessage = rootView.findViewById(id);
            if (textViewMessage == null) {
                break missingId;
            }

            // The cast needs the layout root to be a FrameLayout.
            return new FragmentUpdateVersionBinding((FrameLayout) rootView, btnClose, textViewLink,
                    textViewMessage);
        }
        // getResourceName yields the package:type/entry form, ending for example in
        // id/textView_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
