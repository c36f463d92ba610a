package com.zenrivio.vsm.ui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;
import com.zenrivio.vsm.ui.model.VSMSettingsModel;

/** Data binding of vsm_setting_item: a VSM setting row (icon, title, description, allow, arrow, toggle), bound to a VSMSettingsModel. */
public abstract class VsmSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCardArrowIcon;

  @NonNull
  public final ImageView imgSettingIcon;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final LottieAnimationView vsmFileScanOnOffSwitch;

  @Bindable
  protected VSMSettingsModel mItemModel;

  protected VsmSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCardArrowIcon, ImageView imgSettingIcon, TextView itemDesc, TextView itemTitle,
      TextView tvAllow, LottieAnimationView vsmFileScanOnOffSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCardArrowIcon = imgCardArrowIcon;
    this.imgSettingIcon = imgSettingIcon;
    this.itemDesc = itemDesc;
    this.itemTitle = itemTitle;
    this.tvAllow = tvAllow;
    this.vsmFileScanOnOffSwitch = vsmFileScanOnOffSwitch;
  }

  public abstract void setItemModel(@Nullable VSMSettingsModel itemModel);

  @Nullable
  public VSMSettingsModel getItemModel() {
    return mItemModel;
  }

  public static VsmSettingItemBinding bind(@NonNull View view) {
    return (VsmSettingItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vsm_setting_item);
  }
}
