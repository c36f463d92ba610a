/*
 * Binds a bottom-sheet layout, whose root is a LinearLayout, to typed fields. inflate passes the
 * inflated root to bind, which checks three child IDs in order and treats the root itself as
 * parentView. bind also wraps the pscore_widget_view child in a nested PscoreWidgetViewBinding.
 * The first missing ID ends the lookups with a NullPointerException naming it.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;

/**
 * <p>
 * The FragmentPScoreEducationBottomSheetBinding class handles views initialization that are placed in XML file
 * </p>
 */
public final class FragmentPScoreEducationBottomSheetBinding implements ViewBinding {
    /**
     * Same object as parentView; bind casts the one root view for both fields.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton btnCheckMyScore;
    @NonNull
    public final LinearLayout parentView;
    /**
     * Nested binding whose root is the child found under R.id.pscore_widget_view;
     * PscoreWidgetViewBinding.bind resolves its inner views.
     */
    @NonNull
    public final PscoreWidgetViewBinding pscoreWidgetView;
    @NonNull
    public final ImageView vpnHorizontalView;

    private FragmentPScoreEducationBottomSheetBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnCheckMyScore, @NonNull LinearLayout parentView,
            @NonNull PscoreWidgetViewBinding pscoreWidgetView,
            @NonNull ImageView vpnHorizontalView) {
        this.rootView = rootView;
        this.btnCheckMyScore = btnCheckMyScore;
        this.parentView = parentView;
        this.pscoreWidgetView = pscoreWidgetView;
        this.vpnHorizontalView = vpnHorizontalView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPScoreEducationBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPScoreEducationBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach flag false so the returned view is this layout's root; a supplied parent still
        // provides layout parameters, and attaching, when requested, happens on the next lines and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_p_score_education_bottom_sheet, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPScoreEducationBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_check_my_score;
            MaterialButton btnCheckMyScore = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckMyScore == null) {
                break missingId;
            }

            // No lookup is needed for parentView because it is the root; this cast throws
            // ClassCastException if the root is not this LinearLayout type, after the button
            // lookup but before the remaining two lookups run.
            LinearLayout parentView = (LinearLayout) rootView;

            id = R.id.pscore_widget_view;
            // Fetched as a plain View since only its presence matters here; the nested binding on
            // the following line resolves its children, and an exception from it propagates
            // without the missing-ID message.
            View pscoreWidgetView = ViewBindings.findChildViewById(rootView, id);
            if (pscoreWidgetView == null) {
                break missingId;
            }
            PscoreWidgetViewBinding binding_pscoreWidgetView = PscoreWidgetViewBinding.bind(pscoreWidgetView);

            id = R.id.vpn_horizontal_view;
            ImageView vpnHorizontalView = ViewBindings.findChildViewById(rootView, id);
            if (vpnHorizontalView == null) {
                break missingId;
            }

            return new FragmentPScoreEducationBottomSheetBinding((LinearLayout) rootView,
                    btnCheckMyScore, parentView, binding_pscoreWidgetView, vpnHorizontalView);
        }
        // Example: with btn_check_my_score present but pscore_widget_view absent, the first lookup
        // passes, the second breaks, id still equals R.id.pscore_widget_view, and that resource's
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
