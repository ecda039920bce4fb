/*
 * Gives typed, null-checked access to the views of the meeting tab layout, built from
 * R.layout.fragment_tab_meeting. The inflate overloads build the tree and pass its root to bind.
 * bind checks fourteen ids in order and either returns a binding holding all of them or throws
 * naming the first id it could not find. Fields are final and set once, so one instance belongs to
 * one inflated tree, and the progress bar area is kept as a nested ProgressBarBinding.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import it.elnetro.intranet.R;

/**
 * Classe Binding per l'accesso agli elementi della View definita in {@link R.layout#fragment_tab_meeting}.
 */
public final class FragmentTabMeetingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Button btnBookRoom;

    @NonNull
    public final TextView btnSelectDate;

    @NonNull
    public final LinearLayout containerContent;

    @NonNull
    public final LinearLayout containerDetail;

    /**
     * Typed as LinearLayout here, while the home tab binding types container_page as a
     * NestedScrollView. The NestedScrollView in this binding is the separate scrollView field.
     */
    @NonNull
    public final LinearLayout containerPage;

    /**
     * Only the nested binding for the container_progress_bar view is kept, not the view itself.
     */
    @NonNull
    public final ProgressBarBinding containerProgressBar;

    @NonNull
    public final RecyclerView recyclerViewCalendar;

    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Spinner spinnerFloor;

    @NonNull
    public final Spinner spinnerRoom;

    @NonNull
    public final TextView textViewInfo;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Called only from bind once all fourteen lookups have succeeded. The argument order there
     * must match this parameter list, since adjacent parameters such as the two Spinners or the
     * three LinearLayouts share a type.
     */
    private FragmentTabMeetingBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull Button btnBookRoom,
            @NonNull TextView btnSelectDate,
            @NonNull LinearLayout containerContent,
            @NonNull LinearLayout containerDetail,
            @NonNull LinearLayout containerPage,
            @NonNull ProgressBarBinding containerProgressBar,
            @NonNull RecyclerView recyclerViewCalendar,
            @NonNull SwipeRefreshLayout refresh,
            @NonNull NestedScrollView scrollView,
            @NonNull Spinner spinnerFloor,
            @NonNull Spinner spinnerRoom,
            @NonNull TextView textViewInfo,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.btnBookRoom = btnBookRoom;
        this.btnSelectDate = btnSelectDate;
        this.containerContent = containerContent;
        this.containerDetail = containerDetail;
        this.containerPage = containerPage;
        this.containerProgressBar = containerProgressBar;
        this.recyclerViewCalendar = recyclerViewCalendar;
        this.refresh = refresh;
        this.scrollView = scrollView;
        this.spinnerFloor = spinnerFloor;
        this.spinnerRoom = spinnerRoom;
        this.textViewInfo = textViewInfo;
        this.toolbar = toolbar;
    }

    /**
     * Returns the stored root typed as LinearLayout, which narrows the View return type declared
     * by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then adds the root by hand when attachToParent is
     * true, so bind always receives the inflated root. A null parent combined with attachToParent
     * true fails at addView.
     */
    @NonNull
    public static FragmentTabMeetingBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tab_meeting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first id that findViewById cannot find under rootView, so only that id is
     * reported even if several are absent. For example, a tree without both spinner_floor and
     * spinner_room breaks out at spinner_floor, the eleventh lookup, and the message names
     * spinner_floor.
     */
    @NonNull
    public static FragmentTabMeetingBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the value assigned just before the failed lookup
        // survives the break.
        int id;
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.btn_book_room;
            Button btnBookRoom = rootView.findViewById(id);
            if (btnBookRoom == null) {
                break missingId;
            }

            id = R.id.btn_select_date;
            TextView btnSelectDate = rootView.findViewById(id);
            if (btnSelectDate == null) {
                break missingId;
            }

            id = R.id.container_content;
            LinearLayout containerContent = rootView.findViewById(id);
            if (containerContent == null) {
                break missingId;
            }

            id = R.id.container_detail;
            LinearLayout containerDetail = rootView.findViewById(id);
            if (containerDetail == null) {
                break missingId;
            }

            id = R.id.container_page;
            LinearLayout containerPage = rootView.findViewById(id);
            if (containerPage == null) {
                break missingId;
            }

            id = R.id.container_progress_bar;
            View containerProgressBar = rootView.findViewById(id);
            if (containerProgressBar == null) {
                break missingId;
            }
            // Created before the last seven ids are checked, so it already exists even when a
            // later lookup fails and the method throws.
            ProgressBarBinding binding_containerProgressBar = ProgressBarBinding.bind(containerProgressBar);

            id = R.id.recyclerView_calendar;
            RecyclerView recyclerViewCalendar = rootView.findViewById(id);
            if (recyclerViewCalendar == null) {
                break missingId;
            }

            id = R.id.refresh;
            SwipeRefreshLayout refresh = rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.spinner_floor;
            Spinner spinnerFloor = rootView.findViewById(id);
            if (spinnerFloor == null) {
                break missingId;
            }

            id = R.id.spinner_room;
            Spinner spinnerRoom = rootView.findViewById(id);
            if (spinnerRoom == null) {
                break missingId;
            }

            id = R.id.textView_info;
            TextView textViewInfo = rootView.findViewById(id);
            if (textViewInfo == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the layout's root
            // element to be a LinearLayout; otherwise it throws ClassCastException.
            return new FragmentTabMeetingBinding((LinearLayout) rootView, appbar, btnBookRoom,
                    btnSelectDate, containerContent, containerDetail, containerPage,
                    binding_containerProgressBar, recyclerViewCalendar, refresh, scrollView,
                    spinnerFloor, spinnerRoom, textViewInfo, toolbar);
        }
        // The resource name comes out as package:type/entry, for example
        // "it.elnetro.intranet:id/spinner_room".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never gets a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
