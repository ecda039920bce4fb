/*
 * Binds the layout that confirms a sent smile: a close image, a name view, an action view and an
 * included smile-item block. inflate builds the tree from R.layout.fragment_smile_sent and passes
 * it to bind. bind finds the four children in order, wraps the smile-item include in a nested
 * SmileItemBinding, and builds the object only when every lookup succeeds.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentSmileSentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    /**
     * Holds the nested SmileItemBinding for the included block, so its inner views are reached
     * through this field rather than looked up again.
     */
    @NonNull
    public final SmileItemBinding containerSmile;

    @NonNull
    public final TextView textViewAction;

    @NonNull
    public final TextView userName;

    private FragmentSmileSentBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull SmileItemBinding containerSmile, @NonNull TextView textViewAction,
            @NonNull TextView userName) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.containerSmile = containerSmile;
        this.textViewAction = textViewAction;
        this.userName = userName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmileSentBinding inflate(@NonNull LayoutInflater inflater) {
        // The root returned is unattached; the caller must place getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmileSentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_smile_sent, parent, false);
        // parent must be non-null when this branch runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmileSentBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A break leads to the error below with id set to the absent view; success leaves through
        // the return.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = (ImageView) rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.container_smile;
            // Fetched as a plain View because SmileItemBinding.bind deals with the included root's
            // type; the null check first means an absent include reports container_smile.
            View containerSmile = rootView.findViewById(id);
            if (containerSmile == null) {
                break missingId;
            }
            // Runs before textView_action and user_name are looked up, so if it throws, those two
            // are never checked.
            SmileItemBinding binding_containerSmile = SmileItemBinding.bind(containerSmile);

            id = R.id.textView_action;
            TextView textViewAction = (TextView) rootView.findViewById(id);
            if (textViewAction == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = (TextView) rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only at this point, so a root of another type fails
            // here with ClassCastException.
            return new FragmentSmileSentBinding((LinearLayout) rootView, btnClose, binding_containerSmile,
                    textViewAction, userName);
        }
        // The id is turned into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
