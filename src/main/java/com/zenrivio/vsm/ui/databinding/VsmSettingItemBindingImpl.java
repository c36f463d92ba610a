package com.zenrivio.vsm.ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zenrivio.vsm.ui.BR;
import com.zenrivio.vsm.ui.R;

/** Binds the row's title and icon to the item model's title and icon. */
public class VsmSettingItemBindingImpl extends VsmSettingItemBinding {
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.imgCardArrowIcon, 1);
    sViewsWithIds.put(R.id.imgSettingIcon, 2);
    sViewsWithIds.put(R.id.itemDesc, 3);
    sViewsWithIds.put(R.id.itemTitle, 4);
    sViewsWithIds.put(R.id.tvAllow, 5);
    sViewsWithIds.put(R.id.vsmFileScanOnOffSwitch, 6);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public VsmSettingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private VsmSettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (com.android.mcafee.widget.ImageView) bindings[1],
        (com.android.mcafee.widget.ImageView) bindings[2],
        (com.android.mcafee.widget.TextView) bindings[3],
        (com.android.mcafee.widget.TextView) bindings[4],
        (com.android.mcafee.widget.TextView) bindings[5],
        (com.airbnb.lottie.LottieAnimationView) bindings[6]);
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
      setItemModel((com.zenrivio.vsm.ui.model.VSMSettingsModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItemModel(@Nullable com.zenrivio.vsm.ui.model.VSMSettingsModel itemModel) {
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
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle,
          mItemModel != null ? mItemModel.getVsmSettingTitle() : null);
      this.imgSettingIcon.setImageDrawable(mItemModel != null ? mItemModel.getVsmSettingIcon() : null);
    }
  }
}
