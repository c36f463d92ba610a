package com.android.mcafee.ui.framework.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.mcafee.ui.framework.R;

/** The views of my_notifications_item_view by id; the layout binds no variables. */
public class MyNotificationsItemViewBindingImpl extends MyNotificationsItemViewBinding {
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.img_item_icon, 1);
    sViewsWithIds.put(R.id.item_sub_title, 2);
    sViewsWithIds.put(R.id.item_title, 3);
  }

  public MyNotificationsItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private MyNotificationsItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.android.mcafee.widget.ImageView) bindings[1],
        (com.android.mcafee.widget.TextView) bindings[2], (com.android.mcafee.widget.TextView) bindings[3]);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
