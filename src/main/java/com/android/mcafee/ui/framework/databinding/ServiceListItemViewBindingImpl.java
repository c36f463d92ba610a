/*
 * Concrete binding for service_list_item_view that copies a ServiceDataModel's card title and
 * description into two text views. The constructor maps the layout's views into a twelve-slot
 * array, passes them to the abstract base, and marks the whole binding dirty. setItemModel and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits under the same lock and writes the texts when either bit is set. No
 * observable fields are tracked, so only a new model or a full invalidation refreshes the text.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.mcafee.ui.framework.BR;
import com.android.mcafee.ui.framework.R;

public class ServiceListItemViewBindingImpl extends ServiceListItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 to 2 (the root card, title and
     * description) are missing from it; these are the three views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_service_card, 3);
        sViewsWithIds.put(R.id.img_card_icon, 4);
        sViewsWithIds.put(R.id.img_card_info_icon, 5);
        sViewsWithIds.put(R.id.img_card_setting_icon, 6);
        sViewsWithIds.put(R.id.card_status, 7);
        sViewsWithIds.put(R.id.vpnSwitchContainer, 8);
        sViewsWithIds.put(R.id.vpnOnOffSwitch, 9);
        sViewsWithIds.put(R.id.vpn_status_text, 10);
        sViewsWithIds.put(R.id.img_card_arrow, 11);
    }
    // views
    @NonNull
    private final com.android.mcafee.widget.CardView mboundView0;

    public ServiceListItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the size of the bindings array, slots 0 to 11, matching the highest index, 11,
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ServiceListItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The localFieldCount of 0 matches onFieldChange, which ignores field changes. The indices
        // must agree with sViewsWithIds; for example, slot 7 is card_status and slot 11 is
        // img_card_arrow.
        super(bindingComponent, root, 0
            , (com.android.mcafee.widget.TextView) bindings[7]
            , (com.android.mcafee.widget.ImageView) bindings[11]
            , (com.android.mcafee.widget.ImageView) bindings[4]
            , (com.android.mcafee.widget.ImageView) bindings[5]
            , (com.android.mcafee.widget.ImageView) bindings[6]
            , (com.android.mcafee.widget.TextView) bindings[2]
            , (com.android.mcafee.widget.TextView) bindings[1]
            , (com.android.mcafee.widget.LinearLayout) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.android.mcafee.widget.TextView) bindings[10]
            , (com.android.mcafee.widget.LinearLayout) bindings[8]
            );
        // The tags on slots 0 to 2 are cleared once the array has been built from them.
        this.itemDesc.setTag(null);
        this.itemTitle.setTag(null);
        this.mboundView0 = (com.android.mcafee.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // At this point the field initializer has set mDirtyFlags to all ones. invalidateAll
        // narrows it to 0x2, so the first executeBindings still passes the 0x3 test and writes the
        // texts, which are null if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // It assigns rather than ORs, so any earlier bits are replaced by the single
                // invalidate-all flag.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.itemModel is accepted, and the method returns false for any other id. A value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.itemModel == variableId) {
            setItemModel((com.android.mcafee.ui.dashboard.services.ServiceDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemModel(@Nullable com.android.mcafee.ui.dashboard.services.ServiceDataModel ItemModel) {
        // The field is written outside the lock. Only the dirty bit is set under synchronization.
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the variable change first, then schedules the views to be
        // refreshed.
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, so no field change marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one synchronized step, so a change that arrives
        // during the binding pass sets new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemModelCardDesc = null;
        java.lang.String itemModelCardTitle = null;
        com.android.mcafee.ui.dashboard.services.ServiceDataModel itemModel = mItemModel;

        // 0x3 covers both the model bit (0x1) and the invalidate-all bit (0x2). For example, flags
        // of 0x2 give 0x2 & 0x3 = 2, so the texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, both strings stay null and the views are given null text.
                if (itemModel != null) {
                    // read itemModel.cardTitle
                    itemModelCardTitle = itemModel.getCardTitle();
                    // read itemModel.cardDesc
                    itemModelCardDesc = itemModel.getCardDesc();
                }
        }
        // The same mask is tested again, so the text views are written exactly when the values
        // were just read.
        if ((dirtyFlags & 0x3L) != 0) {

            // The library's text adapter is used rather than a direct setText call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDesc, itemModelCardDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, itemModelCardTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemModel
        flag 1 (0x2L): null
    flag mapping end*/
}
