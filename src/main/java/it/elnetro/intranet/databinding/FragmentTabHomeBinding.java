/*
 * Gives typed, null-checked access to the views of the home tab layout. Either inflate overload
 * builds the view tree from R.layout.fragment_tab_home and passes its root to bind. bind looks up
 * each required id under that root in a fixed order. Only when all of them are found does it pass
 * them to the private constructor; otherwise it throws with the resource name of the first id that
 * was missing. The resulting object holds final references that are set once, so one instance
 * belongs to one inflated tree and callers read its public fields or getRoot. The progress bar
 * region is exposed as a nested ProgressBarBinding instead of a plain view.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import it.elnetro.intranet.R;

/**
 * Classe Binding per l'accesso agli elementi della View definita in {@link R.layout#fragment_tab_home}.
 */
public final class FragmentTabHomeBinding implements ViewBinding {
    /**
     * Private so callers reach it only through getRoot. bind fills it by casting the view it was
     * given, so it is the same object that was inflated or passed in.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final TextView btnBookSeat;

    @NonNull
    public final TextView btnLeaveSmile;

    @NonNull
    public final RelativeLayout cardBookSeat;

    @NonNull
    public final RelativeLayout cardLeaveSmile;

    @NonNull
    public final LinearLayout containerAgenda;

    @NonNull
    public final LinearLayout containerContent;

    @NonNull
    public final LinearLayout containerGallery;

    /**
     * Here container_page is a NestedScrollView, while the meeting tab binding maps the same id
     * name to a LinearLayout, so code shared between the two cannot assume one type.
     */
    @NonNull
    public final NestedScrollView containerPage;

    /**
     * Holds a nested binding rather than a view: the view found under container_progress_bar is
     * passed to ProgressBarBinding.bind, and only the resulting binding is kept.
     */
    @NonNull
    public final ProgressBarBinding containerProgressBar;

    @NonNull
    public final LinearLayout containerYourSmile;

    @NonNull
    public final ShapeableImageView galleryBig;

    @NonNull
    public final TextView gallerySeeAll;

    @NonNull
    public final ImageView imageViewBookSeat;

    @NonNull
    public final ImageView imageViewLeaveSmile;

    @NonNull
    public final ShapeableImageView imageViewProfile;

    @NonNull
    public final ImageView menuNotification;

    /**
     * Typed only as View, so without a cast callers can use only base View methods on it, such as
     * visibility.
     */
    @NonNull
    public final View notificationIndicator;

    @NonNull
    public final RecyclerView recyclerViewAgenda;

    @NonNull
    public final RecyclerView recyclerViewGallery;

    @NonNull
    public final RecyclerView recyclerViewSmile;

    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final TextView smileSeeAll;

    @NonNull
    public final TextView textViewUser;

    @NonNull
    public final TextView textViewWelcome;

    @NonNull
    public final TextView titleAgenda;

    @NonNull
    public final TextView titleGallery;

    @NonNull
    public final TextView titleYourSmile;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so none of the arguments
     * is null. The argument order at that call must match this parameter list, since many adjacent
     * parameters share a type and a swap would still compile.
     */
    private FragmentTabHomeBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull TextView btnBookSeat,
            @NonNull TextView btnLeaveSmile,
            @NonNull RelativeLayout cardBookSeat,
            @NonNull RelativeLayout cardLeaveSmile,
            @NonNull LinearLayout containerAgenda,
            @NonNull LinearLayout containerContent,
            @NonNull LinearLayout containerGallery,
            @NonNull NestedScrollView containerPage,
            @NonNull ProgressBarBinding containerProgressBar,
            @NonNull LinearLayout containerYourSmile,
            @NonNull ShapeableImageView galleryBig,
            @NonNull TextView gallerySeeAll,
            @NonNull ImageView imageViewBookSeat,
            @NonNull ImageView imageViewLeaveSmile,
            @NonNull ShapeableImageView imageViewProfile,
            @NonNull ImageView menuNotification,
            @NonNull View notificationIndicator,
            @NonNull RecyclerView recyclerViewAgenda,
            @NonNull RecyclerView recyclerViewGallery,
            @NonNull RecyclerView recyclerViewSmile,
            @NonNull SwipeRefreshLayout refresh,
            @NonNull TextView smileSeeAll,
            @NonNull TextView textViewUser,
            @NonNull TextView textViewWelcome,
            @NonNull TextView titleAgenda,
            @NonNull TextView titleGallery,
            @NonNull TextView titleYourSmile,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.btnBookSeat = btnBookSeat;
        this.btnLeaveSmile = btnLeaveSmile;
        this.cardBookSeat = cardBookSeat;
        this.cardLeaveSmile = cardLeaveSmile;
        this.containerAgenda = containerAgenda;
        this.containerContent = containerContent;
        this.containerGallery = containerGallery;
        this.containerPage = containerPage;
        this.containerProgressBar = containerProgressBar;
        this.containerYourSmile = containerYourSmile;
        this.galleryBig = galleryBig;
        this.gallerySeeAll = gallerySeeAll;
        this.imageViewBookSeat = imageViewBookSeat;
        this.imageViewLeaveSmile = imageViewLeaveSmile;
        this.imageViewProfile = imageViewProfile;
        this.menuNotification = menuNotification;
        this.notificationIndicator = notificationIndicator;
        this.recyclerViewAgenda = recyclerViewAgenda;
        this.recyclerViewGallery = recyclerViewGallery;
        this.recyclerViewSmile = recyclerViewSmile;
        this.refresh = refresh;
        this.smileSeeAll = smileSeeAll;
        this.textViewUser = textViewUser;
        this.textViewWelcome = textViewWelcome;
        this.titleAgenda = titleAgenda;
        this.titleGallery = titleGallery;
        this.titleYourSmile = titleYourSmile;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root cast in bind, narrowed to LinearLayout from the View declared by
     * ViewBinding, so callers get the concrete type without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout parameters are not
     * resolved against any container. Use the three-argument overload when the caller has the
     * parent that will hold the view.
     */
    @NonNull
    public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the root to parent itself when
     * attachToParent is true, so the inflated root, not the parent, is the view passed to bind.
     * parent must not be null when attachToParent is true, because addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing parent here, even when not attaching, lets LayoutInflater build layout
        // parameters of the parent's type for the root.
        View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the ids in a fixed order and stops at the first one that findViewById cannot find
     * under rootView; that search also matches rootView itself. Because the constructor call sits
     * at the end of the labelled block, a binding is returned only when all lookups succeed.
     * Example: a tree lacking only title_gallery passes the first twenty-six checks and breaks out
     * at the twenty-seventh, leaving id holding R.id.title_gallery.
     */
    @NonNull
    public static FragmentTabHomeBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed. For the same reason, each step assigns it before calling findViewById for
        // exactly that id.
        int id;
        // Every break leaves this block and falls through to the exception below; only the return
        // inside the block avoids the throw.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.btn_book_seat;
            TextView btnBookSeat = rootView.findViewById(id);
            if (btnBookSeat == null) {
                break missingId;
            }

            id = R.id.btn_leave_smile;
            TextView btnLeaveSmile = rootView.findViewById(id);
            if (btnLeaveSmile == null) {
                break missingId;
            }

            id = R.id.card_book_seat;
            RelativeLayout cardBookSeat = rootView.findViewById(id);
            if (cardBookSeat == null) {
                break missingId;
            }

            id = R.id.card_leave_smile;
            RelativeLayout cardLeaveSmile = rootView.findViewById(id);
            if (cardLeaveSmile == null) {
                break missingId;
            }

            id = R.id.container_agenda;
            LinearLayout containerAgenda = rootView.findViewById(id);
            if (containerAgenda == null) {
                break missingId;
            }

            id = R.id.container_content;
            LinearLayout containerContent = rootView.findViewById(id);
            if (containerContent == null) {
                break missingId;
            }

            id = R.id.container_gallery;
            LinearLayout containerGallery = rootView.findViewById(id);
            if (containerGallery == null) {
                break missingId;
            }

            id = R.id.container_page;
            NestedScrollView containerPage = rootView.findViewById(id);
            if (containerPage == null) {
                break missingId;
            }

            // Looked up as a plain View because only its binding is kept. The null check runs
            // first, so ProgressBarBinding.bind is never given null.
            id = R.id.container_progress_bar;
            View containerProgressBar = rootView.findViewById(id);
            if (containerProgressBar == null) {
                break missingId;
            }
            // Built right away, before the remaining ids are checked, so whatever this nested bind
            // does has already happened even when a later lookup fails and the whole call throws.
            ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

            id = R.id.container_your_smile;
            LinearLayout containerYourSmile = rootView.findViewById(id);
            if (containerYourSmile == null) {
                break missingId;
            }

            id = R.id.gallery_big;
            ShapeableImageView galleryBig = rootView.findViewById(id);
            if (galleryBig == null) {
                break missingId;
            }

            id = R.id.gallery_see_all;
            TextView gallerySeeAll = rootView.findViewById(id);
            if (gallerySeeAll == null) {
                break missingId;
            }

            id = R.id.imageView_book_seat;
            ImageView imageViewBookSeat = rootView.findViewById(id);
            if (imageViewBookSeat == null) {
                break missingId;
            }

            id = R.id.imageView_leave_smile;
            ImageView imageViewLeaveSmile = rootView.findViewById(id);
            if (imageViewLeaveSmile == null) {
                break missingId;
            }

            id = R.id.imageView_profile;
            ShapeableImageView imageViewProfile = rootView.findViewById(id);
            if (imageViewProfile == null) {
                break missingId;
            }

            id = R.id.menu_notification;
            ImageView menuNotification = rootView.findViewById(id);
            if (menuNotification == null) {
                break missingId;
            }

            id = R.id.notification_indicator;
            View notificationIndicator = rootView.findViewById(id);
            if (notificationIndicator == null) {
                break missingId;
            }

            id = R.id.recyclerView_agenda;
            RecyclerView recyclerViewAgenda = rootView.findViewById(id);
            if (recyclerViewAgenda == null) {
                break missingId;
            }

            id = R.id.recyclerView_gallery;
            RecyclerView recyclerViewGallery = rootView.findViewById(id);
            if (recyclerViewGallery == null) {
                break missingId;
            }

            id = R.id.recyclerView_smile;
            RecyclerView recyclerViewSmile = rootView.findViewById(id);
            if (recyclerViewSmile == null) {
                break missingId;
            }

            id = R.id.refresh;
            SwipeRefreshLayout refresh = rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.smile_see_all;
            TextView smileSeeAll = rootView.findViewById(id);
            if (smileSeeAll == null) {
                break missingId;
            }

            id = R.id.textView_user;
            TextView textViewUser = rootView.findViewById(id);
            if (textViewUser == null) {
                break missingId;
            }

            id = R.id.textView_welcome;
            TextView textViewWelcome = rootView.findViewById(id);
            if (textViewWelcome == null) {
                break missingId;
            }

            id = R.id.title_agenda;
            TextView titleAgenda = rootView.findViewById(id);
            if (titleAgenda == null) {
                break missingId;
            }

            id = R.id.title_gallery;
            TextView titleGallery = rootView.findViewById(id);
            if (titleGallery == null) {
                break missingId;
            }

            id = R.id.title_your_smile;
            TextView titleYourSmile = rootView.findViewById(id);
            if (titleYourSmile == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout and throws
            // ClassCastException otherwise. It runs only after all twenty-nine lookups succeed.
            return new FragmentTabHomeBinding((LinearLayout) rootView, appbar, btnBookSeat,
                    btnLeaveSmile, cardBookSeat, cardLeaveSmile, containerAgenda, containerContent,
                    containerGallery, containerPage, binding_containerProgressBar,
                    containerYourSmile, galleryBig, gallerySeeAll, imageViewBookSeat,
                    imageViewLeaveSmile, imageViewProfile, menuNotification, notificationIndicator,
                    recyclerViewAgenda, recyclerViewGallery, recyclerViewSmile, refresh, smileSeeAll,
                    textViewUser, textViewWelcome, titleAgenda, titleGallery, titleYourSmile,
                    toolbar);
        }
        // getResourceName returns the package:type/entry form. For example, if the toolbar lookup
        // failed, the message ends with "it.elnetro.intranet:id/toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying the full resource name, so
        // callers never receive a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
