/*
 * Gives typed, null-checked access to a gallery item's views, whose root is a
 * SquareRelativeLayout. inflate builds R.layout.gallery_item and passes the root to bind. bind
 * finds container_count, gallery_count and gallery_image in that order, returning a binding only
 * when all three exist and otherwise throwing with the first missing id.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;
import it.elnetro.intranet.views.customs.SquareRelativeLayout;

/**
 * Classe Binding per l'accesso agli elementi della View definita in {@link R.layout#gallery_item}.
 */
public final class GalleryItemBinding implements ViewBinding {
    /**
     * Typed as SquareRelativeLayout, so getRoot returns that type and bind requires the inflated
     * root to be one.
     */
    @NonNull
    private final SquareRelativeLayout rootView;

    @NonNull
    public final RelativeLayout containerCount;

    @NonNull
    public final TextView galleryCount;

    @NonNull
    public final ImageView galleryImage;

    private GalleryItemBinding(
            @NonNull SquareRelativeLayout rootView,
            @NonNull RelativeLayout containerCount,
            @NonNull TextView galleryCount,
            @NonNull ImageView galleryImage) {
        this.rootView = rootView;
        this.containerCount = containerCount;
        this.galleryCount = galleryCount;
        this.galleryImage = galleryImage;
    }

    @Override
    @NonNull
    public SquareRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, then calls addView itself. With a
     * non-null parent, the root gets layout parameters built for that parent.
     */
    @NonNull
    public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryItemBinding bind(@NonNull View rootView) {
        // Kept outside the block so the id of the failed lookup is still known after the break.
        int id;
        missingId: {
            id = R.id.container_count;
            RelativeLayout containerCount = rootView.findViewById(id);
            if (containerCount == null) {
                break missingId;
            }

            id = R.id.gallery_count;
            TextView galleryCount = rootView.findViewById(id);
            if (galleryCount == null) {
                break missingId;
            }

            id = R.id.gallery_image;
            ImageView galleryImage = rootView.findViewById(id);
            if (galleryImage == null) {
                break missingId;
            }

            // Reached only when all three views were found. The cast throws ClassCastException if
            // the layout root is not a SquareRelativeLayout.
            return new GalleryItemBinding((SquareRelativeLayout) rootView, containerCount,
                    galleryCount, galleryImage);
        }
        // Produces a message such as "Missing required view with ID:
        // it.elnetro.intranet:id/gallery_count".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
