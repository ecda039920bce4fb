/*
 * Gives typed access to the room-picking layout: a floor spinner, a room list, an availability
 * label, a forward button, a page container and an included progress-bar block. inflate builds the
 * tree from R.layout.fragment_select_room and passes its root to bind. bind looks up each child by
 * id in a fixed order and, for the progress-bar include, wraps the found view in its own
 * ProgressBarBinding. Only when all six lookups succeed is the private constructor called, with
 * the root cast to LinearLayout.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentSelectRoomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnForward;

    @NonNull
    public final RelativeLayout containerPage;

    /**
     * Holds the nested binding for the included block rather than the raw view, so that block's
     * children are reached through this object.
     */
    @NonNull
    public final ProgressBarBinding containerProgressBar;

    @NonNull
    public final RecyclerView recyclerViewRoom;

    @NonNull
    public final Spinner spinnerFloor;

    @NonNull
    public final TextView textViewAvailable;

    private FragmentSelectRoomBinding(@NonNull LinearLayout rootView, @NonNull Button btnForward,
            @NonNull RelativeLayout containerPage, @NonNull ProgressBarBinding containerProgressBar,
            @NonNull RecyclerView recyclerViewRoom, @NonNull Spinner spinnerFloor,
            @NonNull TextView textViewAvailable) {
        this.rootView = rootView;
        this.btnForward = btnForward;
        this.containerPage = containerPage;
        this.containerProgressBar = containerProgressBar;
        this.recyclerViewRoom = recyclerViewRoom;
        this.spinnerFloor = spinnerFloor;
        this.textViewAvailable = textViewAvailable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is what bind receives;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_select_room, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectRoomBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Reaching the lines after this block means a break fired; success always leaves through
        // the return inside it.
        missingId: {
            id = R.id.btn_forward;
            Button btnForward = (Button) rootView.findViewById(id);
            if (btnForward == null) {
                break missingId;
            }

            id = R.id.container_page;
            RelativeLayout containerPage = (RelativeLayout) rootView.findViewById(id);
            if (containerPage == null) {
                break missingId;
            }

            id = R.id.container_progress_bar;
            // Fetched as a plain View because its concrete type is left to
            // ProgressBarBinding.bind; the null check here comes first so an absent include
            // reports container_progress_bar's own id.
            View containerProgressBar = rootView.findViewById(id);
            if (containerProgressBar == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so if it throws,
            // recyclerView_room, spinner_floor and textView_available are never checked.
            ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

            id = R.id.recyclerView_room;
            RecyclerView recyclerViewRoom = (RecyclerView) rootView.findViewById(id);
            if (recyclerViewRoom == null) {
                break missingId;
            }

            id = R.id.spinner_floor;
            Spinner spinnerFloor = (Spinner) rootView.findViewById(id);
            if (spinnerFloor == null) {
                break missingId;
            }

            id = R.id.textView_available;
            TextView textViewAvailable = (TextView) rootView.findViewById(id);
            if (textViewAvailable == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, so a root of another type passes every
            // lookup and then fails with ClassCastException.
            return new FragmentSelectRoomBinding((LinearLayout) rootView, btnForward, containerPage,
                    binding_containerProgressBar, recyclerViewRoom, spinnerFloor, textViewAvailable);
        }
        // The id left by the break becomes a full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
