package com.android.mcafee.ui.framework.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.android.mcafee.ui.framework.BR;
import com.android.mcafee.ui.framework.R;

/** Binds the row title (binding_1) to the item model's title. */
public class AboutusListItemViewBindingImpl extends AboutusListItemViewBinding {
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rlAboutUSCell, 0);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public AboutusListItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private AboutusListItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.android.mcafee.widget.RelativeLayout) bindings[0],
        (com.android.mcafee.widget.TextView) bindings[1]);
    this.rlAboutUSCell.setTag(null);
    this.tvTitleAboutUsItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { mDirtyFlags = 0x2L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return mDirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.itemModel == variableId) {
      setItemModel((com.android.mcafee.ui.dashboard.settings.AboutUsDataModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItemModel(@Nullable com.android.mcafee.ui.dashboard.settings.AboutUsDataModel itemModel) {
    this.mItemModel = itemModel;
    synchronized (this) { mDirtyFlags |= 0x1L; }
    notifyPropertyChanged(BR.itemModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleAboutUsItem,
          mItemModel != null ? mItemModel.getCardTitle() : null);
    }
  }
}
