/*
 * Declares the data-binding contract for the service_list_item_view layout: eleven view fields and
 * one bindable ServiceDataModel variable. It leaves setItemModel to a subclass. The static inflate
 * and bind helpers all route through ViewDataBinding, either with the library's default binding
 * component or with one the caller supplies. The views are taken from a concrete subclass's
 * constructor, and the model is read back from the protected field that subclass writes.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.android.mcafee.ui.dashboard.services.ServiceDataModel;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.TextView;

/**
 * Abstract, so the static helpers return whatever concrete binding the data-binding library
 * creates for this layout.
 */
public abstract class ServiceListItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardStatus;

  @NonNull
  public final ImageView imgCardArrow;

  @NonNull
  public final ImageView imgCardIcon;

  @NonNull
  public final ImageView imgCardInfoIcon;

  @NonNull
  public final ImageView imgCardSettingIcon;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout llServiceCard;

  @NonNull
  public final LottieAnimationView vpnOnOffSwitch;

  @NonNull
  public final TextView vpnStatusText;

  @NonNull
  public final LinearLayout vpnSwitchContainer;

  @Bindable
  protected ServiceDataModel mItemModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. It is passed to the
   * superclass unchanged.
   */
  protected ServiceListItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardStatus, ImageView imgCardArrow, ImageView imgCardIcon,
      ImageView imgCardInfoIcon, ImageView imgCardSettingIcon, TextView itemDesc,
      TextView itemTitle, LinearLayout llServiceCard, LottieAnimationView vpnOnOffSwitch,
      TextView vpnStatusText, LinearLayout vpnSwitchContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardStatus = cardStatus;
    this.imgCardArrow = imgCardArrow;
    this.imgCardIcon = imgCardIcon;
    this.imgCardInfoIcon = imgCardInfoIcon;
    this.imgCardSettingIcon = imgCardSettingIcon;
    this.itemDesc = itemDesc;
    this.itemTitle = itemTitle;
    this.llServiceCard = llServiceCard;
    this.vpnOnOffSwitch = vpnOnOffSwitch;
    this.vpnStatusText = vpnStatusText;
    this.vpnSwitchContainer = vpnSwitchContainer;
  }

  /**
   * Subclasses must store the model in mItemModel and schedule a rebind so that the views are
   * refreshed.
   */
  public abstract void setItemModel(@Nullable ServiceDataModel itemModel);

  @Nullable
  public ServiceDataModel getItemModel() {
    // Returns the last model passed to setItemModel, or null before any call.
    return mItemModel;
  }

  @NonNull
  public static ServiceListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes here, attachToRoot is handed to the library unchanged rather
    // than being applied by hand.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ServiceListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind casts the library's result to this type, so the view must come from
   * service_list_item_view.
   */
  public static ServiceListItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so these helpers always inflate service_list_item_view. Only
    // the parent, the attach flag and the component vary.
    return ViewDataBinding.<ServiceListItemViewBinding>inflateInternal(inflater, R.layout.service_list_item_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ServiceListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ServiceListItemViewBinding>inflateInternal(inflater, R.layout.service_list_item_view, null, false, component);
  }

  @Deprecated
  public static ServiceListItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id, then casts the result to this type.
    return (ServiceListItemViewBinding)bind(component, view, R.layout.service_list_item_view);
  }
}
