/*
 * Binds the smile-sending layout: a send button, a FrameLayout container and an EditText for the
 * comment. inflate builds the tree from R.layout.fragment_smile and passes it to bind, which finds
 * the three children in order and builds the object only when all three exist.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentSmileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSendSmile;

    @NonNull
    public final FrameLayout containerField;

    @NonNull
    public final EditText editTextComment;

    /**
     * Private, so only bind, after its null checks, can create an instance.
     */
    private FragmentSmileBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendSmile,
            @NonNull FrameLayout containerField, @NonNull EditText editTextComment) {
        this.rootView = rootView;
        this.btnSendSmile = btnSendSmile;
        this.containerField = containerField;
        this.editTextComment = editTextComment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmileBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached; the caller decides where getRoot() is placed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated root rather than the parent; the parent
        // still supplies the layout parameters.
        View root = inflater.inflate(R.layout.fragment_smile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmileBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A break skips the return and falls through to the error, carrying the id of the absent
        // view.
        missingId: {
            // If btn_send_smile and editText_comment are both absent, only btn_send_smile is
            // reported, because its lookup runs first.
            id = R.id.btn_send_smile;
            Button btnSendSmile = (Button) rootView.findViewById(id);
            if (btnSendSmile == null) {
                break missingId;
            }

            id = R.id.container_field;
            FrameLayout containerField = (FrameLayout) rootView.findViewById(id);
            if (containerField == null) {
                break missingId;
            }

            id = R.id.editText_comment;
            EditText editTextComment = (EditText) rootView.findViewById(id);
            if (editTextComment == null) {
                break missingId;
            }

            // The cast to LinearLayout can still fail after all lookups pass, if the root is
            // another type.
            return new FragmentSmileBinding((LinearLayout) rootView, btnSendSmile, containerField,
                    editTextComment);
        }
        // The id is turned into its full resource name so the message points at the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
