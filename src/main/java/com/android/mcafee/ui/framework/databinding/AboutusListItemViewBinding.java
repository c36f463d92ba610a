package com.android.mcafee.ui.framework.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.android.mcafee.ui.dashboard.settings.AboutUsDataModel;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

/** Data binding of aboutus_list_item_view: the row's cell and title, bound to an AboutUsDataModel. */
public abstract class AboutusListItemViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlAboutUSCell;

  @NonNull
  public final TextView tvTitleAboutUsItem;

  @Bindable
  protected AboutUsDataModel mItemModel;

  protected AboutusListItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlAboutUSCell, TextView tvTitleAboutUsItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlAboutUSCell = rlAboutUSCell;
    this.tvTitleAboutUsItem = tvTitleAboutUsItem;
  }

  public abstract void setItemModel(@Nullable AboutUsDataModel itemModel);

  @Nullable
  public AboutUsDataModel getItemModel() {
    return mItemModel;
  }

  public static AboutusListItemViewBinding bind(@NonNull View view) {
    return (AboutusListItemViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.aboutus_list_item_view);
  }
}
