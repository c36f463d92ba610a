package com.zenrivio.sdk.billingui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.zenrivio.sdk.billingui.R;

/** View binding for north_star_fragment_purchase_celebration: the purchase celebration screen. */
public final class NorthStarFragmentPurchaseCelebrationBinding implements ViewBinding {
  @NonNull
  private final com.android.mcafee.widget.RelativeLayout rootView;

  @NonNull
  public final com.android.mcafee.widget.ImageView successIllustration;
  @NonNull
  public final com.android.mcafee.widget.TextView tvTitle;
  @NonNull
  public final com.android.mcafee.widget.TextView tvSubTitle;
  @NonNull
  public final com.android.mcafee.widget.MaterialButton btnCreateAccount;
  @NonNull
  public final com.android.mcafee.widget.RelativeLayout rlLoader;
  @NonNull
  public final AnimationLayoutBinding loaderAnim;

  private NorthStarFragmentPurchaseCelebrationBinding(@NonNull com.android.mcafee.widget.RelativeLayout rootView, @NonNull com.android.mcafee.widget.ImageView successIllustration, @NonNull com.android.mcafee.widget.TextView tvTitle, @NonNull com.android.mcafee.widget.TextView tvSubTitle, @NonNull com.android.mcafee.widget.MaterialButton btnCreateAccount, @NonNull com.android.mcafee.widget.RelativeLayout rlLoader, @NonNull AnimationLayoutBinding loaderAnim) {
    this.rootView = rootView;
    this.successIllustration = successIllustration;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.btnCreateAccount = btnCreateAccount;
    this.rlLoader = rlLoader;
    this.loaderAnim = loaderAnim;
  }

  @Override
  @NonNull
  public com.android.mcafee.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorthStarFragmentPurchaseCelebrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorthStarFragmentPurchaseCelebrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.north_star_fragment_purchase_celebration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorthStarFragmentPurchaseCelebrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.successIllustration;
      com.android.mcafee.widget.ImageView successIllustration = ViewBindings.findChildViewById(rootView, id);
      if (successIllustration == null) {
        break missingId;
      }
      id = R.id.tv_title;
      com.android.mcafee.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_sub_title;
      com.android.mcafee.widget.TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }
      id = R.id.btnCreateAccount;
      com.android.mcafee.widget.MaterialButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }
      id = R.id.rlLoader;
      com.android.mcafee.widget.RelativeLayout rlLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlLoader == null) {
        break missingId;
      }
      id = R.id.loaderAnim;
      View loaderAnim = ViewBindings.findChildViewById(rootView, id);
      if (loaderAnim == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_loaderAnim = AnimationLayoutBinding.bind(loaderAnim);

      return new NorthStarFragmentPurchaseCelebrationBinding((com.android.mcafee.widget.RelativeLayout) rootView, successIllustration, tvTitle, tvSubTitle, btnCreateAccount, rlLoader, binding_loaderAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
