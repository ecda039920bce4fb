/*
 * Wraps the date-and-time picking layout so callers reach its start and end date and time views
 * and its forward button through typed fields instead of repeated lookups. A caller either uses
 * inflate, which builds the tree from R.layout.fragment_select_date_time and hands its root to
 * bind, or calls bind directly on a tree that already exists. bind finds all nine children, and
 * only when every one is present does it call the private constructor. The object holds final
 * references, so it stays tied to that one view tree for as long as it is kept.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class FragmentSelectDateTimeBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout;
     * bind casts the passed view to this type, so a root of another type fails with
     * ClassCastException only after all nine lookups have succeeded.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnEndDate;

    @NonNull
    public final TextView btnEndTime;

    @NonNull
    public final Button btnForward;

    @NonNull
    public final TextView btnStartDate;

    @NonNull
    public final TextView btnStartTime;

    @NonNull
    public final TextView textViewEndDate;

    @NonNull
    public final TextView textViewEndTime;

    @NonNull
    public final TextView textViewStartDate;

    @NonNull
    public final TextView textViewStartTime;

    /**
     * Private, so bind is the only way to get an instance, and every field is therefore a view
     * that bind has already found and checked for null.
     */
    private FragmentSelectDateTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnEndDate,
            @NonNull TextView btnEndTime, @NonNull Button btnForward, @NonNull TextView btnStartDate,
            @NonNull TextView btnStartTime, @NonNull TextView textViewEndDate, @NonNull TextView textViewEndTime,
            @NonNull TextView textViewStartDate, @NonNull TextView textViewStartTime) {
        this.rootView = rootView;
        this.btnEndDate = btnEndDate;
        this.btnEndTime = btnEndTime;
        this.btnForward = btnForward;
        this.btnStartDate = btnStartDate;
        this.btnStartTime = btnStartTime;
        this.textViewEndDate = textViewEndDate;
        this.textViewEndTime = textViewEndTime;
        this.textViewStartDate = textViewStartDate;
        this.textViewStartTime = textViewStartTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent, so the caller must place getRoot() into a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectDateTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the layout's own layout parameters resolve against it, but
        // attachToRoot stays false because inflate would otherwise return the parent, and bind
        // must receive the inflated root.
        View root = inflater.inflate(R.layout.fragment_select_date_time, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectDateTimeBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The return at the end of this block leaves the method on success, so the statements
        // after the block run only when a break fires with id still holding the missing view's id.
        missingId: {
            // The order of these lookups decides which id is reported: if btn_forward and
            // btn_start_time are both absent, the break after btn_forward fires first and only
            // that name appears in the message.
            id = R.id.btn_end_date;
            TextView btnEndDate = (TextView) rootView.findViewById(id);
            if (btnEndDate == null) {
                break missingId;
            }

            id = R.id.btn_end_time;
            TextView btnEndTime = (TextView) rootView.findViewById(id);
            if (btnEndTime == null) {
                break missingId;
            }

            id = R.id.btn_forward;
            Button btnForward = (Button) rootView.findViewById(id);
            if (btnForward == null) {
                break missingId;
            }

            id = R.id.btn_start_date;
            TextView btnStartDate = (TextView) rootView.findViewById(id);
            if (btnStartDate == null) {
                break missingId;
            }

            id = R.id.btn_start_time;
            TextView btnStartTime = (TextView) rootView.findViewById(id);
            if (btnStartTime == null) {
                break missingId;
            }

            id = R.id.textView_end_date;
            TextView textViewEndDate = (TextView) rootView.findViewById(id);
            if (textViewEndDate == null) {
                break missingId;
            }

            id = R.id.textView_end_time;
            TextView textViewEndTime = (TextView) rootView.findViewById(id);
            if (textViewEndTime == null) {
                break missingId;
            }

            id = R.id.textView_start_date;
            TextView textViewStartDate = (TextView) rootView.findViewById(id);
            if (textViewStartDate == null) {
                break missingId;
            }

            id = R.id.textView_start_time;
            TextView textViewStartTime = (TextView) rootView.findViewById(id);
            if (textViewStartTime == null) {
                break missingId;
            }

            // The first nine fields come from the lookups above; the cast is the last step that
            // can still fail.
            return new FragmentSelectDateTimeBinding((RelativeLayout) rootView, btnEndDate, btnEndTime,
                    btnForward, btnStartDate, btnStartTime, textViewEndDate, textViewEndTime,
                    textViewStartDate, textViewStartTime);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // names the absent view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
