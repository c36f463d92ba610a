/*
 * Wraps an inflated threat_list_item layout and holds typed references to its LinearLayout root
 * and twenty-three of its descendant views. Callers either inflate the layout through one of the
 * two inflate overloads or hand an already inflated view to bind. Both inflate paths end in bind,
 * which looks up every required ID and only then calls the private constructor. Every field is
 * final and set once, so a binding never changes after it is built. A layout lacking any listed ID
 * makes bind throw a NullPointerException that names the first missing ID, so no partly filled
 * binding is ever returned.
 */
package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.CardView;
import com.android.mcafee.widget.ConstraintLayout;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/**
 * The {@link ViewBinding} for the {@code R.layout.threat_list_item}
 */
public final class ThreatListItemBinding implements ViewBinding {

    /**
     * Private and exposed through getRoot to meet the ViewBinding contract; typed LinearLayout
     * because bind casts the root view to that class before building the binding.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Each public view field holds the descendant found in bind under the R.id constant of the
     * same name, and is non-null because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final ConstraintLayout clThreatActionBtnContainer;

    @NonNull
    public final ConstraintLayout clThreatDetailsContainerSmartScan;

    @NonNull
    public final CardView cvThreatDetailsContainer;

    @NonNull
    public final View horizontalDivider;

    @NonNull
    public final ImageView imgThreatTypeIcon;

    /**
     * The Ext1 fields are looked up separately from their unsuffixed partners under their own IDs,
     * and both of each pair must exist in the layout.
     */
    @NonNull
    public final ImageView imgThreatTypeIconExt1;

    @NonNull
    public final View itemSeparator;

    @NonNull
    public final TextView tvDeleteFile;

    @NonNull
    public final TextView tvDeleteFileExt1;

    /**
     * The field name matches R.id.tvDisableAPp exactly as bind uses it, so renaming the ID in the
     * layout means changing the lookup in bind as well.
     */
    @NonNull
    public final TextView tvDisableAPp;

    @NonNull
    public final TextView tvDisableAppExt1;

    @NonNull
    public final TextView tvKeepFile;

    @NonNull
    public final TextView tvKeepFileExt1;

    @NonNull
    public final TextView tvRiskCategory;

    @NonNull
    public final TextView tvThreatName;

    @NonNull
    public final TextView tvThreatNameExt1;

    @NonNull
    public final TextView tvThreatType;

    @NonNull
    public final TextView tvThreatTypeExt1;

    @NonNull
    public final TextView tvTrustApp;

    @NonNull
    public final TextView tvTrustAppExt1;

    @NonNull
    public final TextView tvUninstallApp;

    @NonNull
    public final TextView tvUninstallAppExt1;

    @NonNull
    public final View verticalDivider;

    /**
     * Inflates with no parent and without attaching, so the returned root gets no layout params
     * from a container.
     */
    @NonNull
    public static ThreatListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToRoot is true, parent must be non-null because the inflated root is added to it
     * directly.
     */
    @NonNull
    public static ThreatListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // False is always passed here so that inflate returns the layout's own root rather than
        // the parent; the parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.threat_list_item, parent, false);
        if (attachToRoot) {
            // Attaching by hand after inflation keeps root pointing at the item view itself, which
            // bind needs as its search root.
            parent.addView(root);
        }
        // Bind runs after any attach, so in both cases the lookups search the same inflated tree.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that was passed to bind, whether or not it was attached to
        // a parent.
        return root;
    }

    /**
     * Private so that every instance comes from bind, after all lookups have passed; the argument
     * order here must match the call at the end of bind.
     */
    private ThreatListItemBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout clThreatActionBtnContainer,
                                  @NonNull ConstraintLayout clThreatDetailsContainerSmartScan, @NonNull CardView cvThreatDetailsContainer,
                                  @NonNull View horizontalDivider, @NonNull ImageView imgThreatTypeIcon,
                                  @NonNull ImageView imgThreatTypeIconExt1, @NonNull View itemSeparator,
                                  @NonNull TextView tvDeleteFile, @NonNull TextView tvDeleteFileExt1,
                                  @NonNull TextView tvDisableAPp, @NonNull TextView tvDisableAppExt1,
                                  @NonNull TextView tvKeepFile, @NonNull TextView tvKeepFileExt1,
                                  @NonNull TextView tvRiskCategory, @NonNull TextView tvThreatName,
                                  @NonNull TextView tvThreatNameExt1, @NonNull TextView tvThreatType,
                                  @NonNull TextView tvThreatTypeExt1, @NonNull TextView tvTrustApp,
                                  @NonNull TextView tvTrustAppExt1, @NonNull TextView tvUninstallApp,
                                  @NonNull TextView tvUninstallAppExt1, @NonNull View verticalDivider) {
        this.root = root;
        this.clThreatActionBtnContainer = clThreatActionBtnContainer;
        this.clThreatDetailsContainerSmartScan = clThreatDetailsContainerSmartScan;
        this.cvThreatDetailsContainer = cvThreatDetailsContainer;
        this.horizontalDivider = horizontalDivider;
        this.imgThreatTypeIcon = imgThreatTypeIcon;
        this.imgThreatTypeIconExt1 = imgThreatTypeIconExt1;
        this.itemSeparator = itemSeparator;
        this.tvDeleteFile = tvDeleteFile;
        this.tvDeleteFileExt1 = tvDeleteFileExt1;
        this.tvDisableAPp = tvDisableAPp;
        this.tvDisableAppExt1 = tvDisableAppExt1;
        this.tvKeepFile = tvKeepFile;
        this.tvKeepFileExt1 = tvKeepFileExt1;
        this.tvRiskCategory = tvRiskCategory;
        this.tvThreatName = tvThreatName;
        this.tvThreatNameExt1 = tvThreatNameExt1;
        this.tvThreatType = tvThreatType;
        this.tvThreatTypeExt1 = tvThreatTypeExt1;
        this.tvTrustApp = tvTrustApp;
        this.tvTrustAppExt1 = tvTrustAppExt1;
        this.tvUninstallApp = tvUninstallApp;
        this.tvUninstallAppExt1 = tvUninstallAppExt1;
        this.verticalDivider = verticalDivider;
    }

    @NonNull
    public static ThreatListItemBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // Labeled block: any break skips the final return and falls through to the exception below
        // the block.
        missingId:
        {
            id = R.id.clThreatActionBtnContainer;
            // The result is typed by the local variable, so a view of another class under this ID
            // fails with a ClassCastException here rather than through the missing-ID path.
            ConstraintLayout clThreatActionBtnContainer = ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first null; if both tvKeepFile and verticalDivider are absent,
            // the message names only tvKeepFile, because it is checked earlier.
            if (clThreatActionBtnContainer == null) {
                break missingId;
            }

            id = R.id.clThreatDetailsContainerSmartScan;
            ConstraintLayout clThreatDetailsContainerSmartScan = ViewBindings.findChildViewById(rootView, id);
            if (clThreatDetailsContainerSmartScan == null) {
                break missingId;
            }

            id = R.id.cvThreatDetailsContainer;
            CardView cvThreatDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvThreatDetailsContainer == null) {
                break missingId;
            }

            id = R.id.horizontalDivider;
            View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDivider == null) {
                break missingId;
            }

            id = R.id.imgThreatTypeIcon;
            ImageView imgThreatTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgThreatTypeIcon == null) {
                break missingId;
            }

            id = R.id.imgThreatTypeIconExt1;
            ImageView imgThreatTypeIconExt1 = ViewBindings.findChildViewById(rootView, id);
            if (imgThreatTypeIconExt1 == null) {
                break missingId;
            }

            id = R.id.itemSeparator;
            View itemSeparator = ViewBindings.findChildViewById(rootView, id);
            if (itemSeparator == null) {
                break missingId;
            }

            id = R.id.tvDeleteFile;
            TextView tvDeleteFile = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteFile == null) {
                break missingId;
            }

            id = R.id.tvDeleteFileExt1;
            TextView tvDeleteFileExt1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteFileExt1 == null) {
                break missingId;
            }

            id = R.id.tvDisableAPp;
            TextView tvDisableAPp = ViewBindings.findChildViewById(rootView, id);
            if (tvDisableAPp == null) {
                break missingId;
            }

            id = R.id.tvDisableAppExt1;
            TextView tvDisableAppExt1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDisableAppExt1 == null) {
                break missingId;
            }

            id = R.id.tvKeepFile;
            TextView tvKeepFile = ViewBindings.findChildViewById(rootView, id);
            if (tvKeepFile == null) {
                break missingId;
            }

            id = R.id.tvKeepFileExt1;
            TextView tvKeepFileExt1 = ViewBindings.findChildViewById(rootView, id);
            if (tvKeepFileExt1 == null) {
                break missingId;
            }

            id = R.id.tvRiskCategory;
            TextView tvRiskCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvRiskCategory == null) {
                break missingId;
            }

            id = R.id.tvThreatName;
            TextView tvThreatName = ViewBindings.findChildViewById(rootView, id);
            if (tvThreatName == null) {
                break missingId;
            }

            id = R.id.tvThreatNameExt1;
            TextView tvThreatNameExt1 = ViewBindings.findChildViewById(rootView, id);
            if (tvThreatNameExt1 == null) {
                break missingId;
            }

            id = R.id.tvThreatType;
            TextView tvThreatType = ViewBindings.findChildViewById(rootView, id);
            if (tvThreatType == null) {
                break missingId;
            }

            id = R.id.tvThreatTypeExt1;
            TextView tvThreatTypeExt1 = ViewBindings.findChildViewById(rootView, id);
            if (tvThreatTypeExt1 == null) {
                break missingId;
            }

            id = R.id.tvTrustApp;
            TextView tvTrustApp = ViewBindings.findChildViewById(rootView, id);
            if (tvTrustApp == null) {
                break missingId;
            }

            id = R.id.tvTrustAppExt1;
            TextView tvTrustAppExt1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTrustAppExt1 == null) {
                break missingId;
            }

            id = R.id.tvUninstallApp;
            TextView tvUninstallApp = ViewBindings.findChildViewById(rootView, id);
            if (tvUninstallApp == null) {
                break missingId;
            }

            id = R.id.tvUninstallAppExt1;
            TextView tvUninstallAppExt1 = ViewBindings.findChildViewById(rootView, id);
            if (tvUninstallAppExt1 == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all twenty-three IDs were found.
            id = R.id.verticalDivider;
            View verticalDivider = ViewBindings.findChildViewById(rootView, id);
            if (verticalDivider == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; binding a view of another class
            // throws a ClassCastException even after every lookup succeeded.
            return new ThreatListItemBinding((LinearLayout) rootView, clThreatActionBtnContainer,
                    clThreatDetailsContainerSmartScan, cvThreatDetailsContainer, horizontalDivider,
                    imgThreatTypeIcon, imgThreatTypeIconExt1, itemSeparator, tvDeleteFile, tvDeleteFileExt1,
                    tvDisableAPp, tvDisableAppExt1, tvKeepFile, tvKeepFileExt1, tvRiskCategory,
                    tvThreatName, tvThreatNameExt1, tvThreatType, tvThreatTypeExt1, tvTrustApp,
                    tvTrustAppExt1, tvUninstallApp, tvUninstallAppExt1, verticalDivider);
        }
        // Turns the numeric ID into its full resource name, in the form package:id/entry, so the
        // message shows a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning a binding with a null field,
        // which keeps every @NonNull field truthful.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
