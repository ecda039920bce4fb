/*
 * Gives typed, null-checked access to the views of a user list item with a LinearLayout root.
 * inflate builds R.layout.list_user_item and passes the root to bind, which looks up
 * imageView_icon, user_name, user_photo and user_role in that order. All four must be present: the
 * first one missing makes bind throw a NullPointerException naming it, so no binding with a null
 * field is ever returned.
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

import com.google.android.material.imageview.ShapeableImageView;

import it.elnetro.intranet.R;

/**
 * Classe Binding per l'accesso agli elementi della View definita in {@link R.layout#list_user_item}.
 */
public final class ListUserItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageViewIcon;

    @NonNull
    public final TextView userName;

    /**
     * A ShapeableImageView from the Material library, so shape and stroke settings beyond plain
     * ImageView apply to it.
     */
    @NonNull
    public final ShapeableImageView userPhoto;

    @NonNull
    public final TextView userRole;

    private ListUserItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageViewIcon, @NonNull TextView userName,
            @NonNull ShapeableImageView userPhoto, @NonNull TextView userRole) {
        this.rootView = rootView;
        this.imageViewIcon = imageViewIcon;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.userRole = userRole;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly. When attachToParent is true, the root is added to parent
     * afterwards, which requires parent to be non-null.
     */
    @NonNull
    public static ListUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListUserItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup. If user_photo is absent, the first two checks
        // pass and the break leaves id set to R.id.user_photo.
        missingId: {
            id = R.id.imageView_icon;
            ImageView imageViewIcon = rootView.findViewById(id);
            if (imageViewIcon == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_photo;
            ShapeableImageView userPhoto = rootView.findViewById(id);
            if (userPhoto == null) {
                break missingId;
            }

            id = R.id.user_role;
            TextView userRole = rootView.findViewById(id);
            if (userRole == null) {
                break missingId;
            }

            // The cast expects the layout root to be a LinearLayout.
            return new ListUserItemBinding((LinearLayout) rootView, imageViewIcon, userName,
                    userPhoto, userRole);
        }
        // getResourceName gives the full package:type/entry name, for example
        // "it.elnetro.intranet:id/user_role".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
