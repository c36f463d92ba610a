package com.android.mcafee.ui.framework.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.TextView;

/** Data binding of my_notifications_item_view: icon, title and summary of one notification settings page. */
public abstract class MyNotificationsItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgItemIcon;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemTitle;

  protected MyNotificationsItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgItemIcon, TextView itemSubTitle, TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgItemIcon = imgItemIcon;
    this.itemSubTitle = itemSubTitle;
    this.itemTitle = itemTitle;
  }

  public static MyNotificationsItemViewBinding bind(@NonNull View view) {
    return (MyNotificationsItemViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.my_notifications_item_view);
  }
}
