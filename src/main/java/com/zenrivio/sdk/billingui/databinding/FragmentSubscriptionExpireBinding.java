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

/** View binding for fragment_subscription_expire: the trial or subscription expired screen. */
public final class FragmentSubscriptionExpireBinding implements ViewBinding {
  @NonNull
  private final com.android.mcafee.widget.RelativeLayout rootView;

  @NonNull
  public final com.android.mcafee.widget.LinearLayout subscriptionExpireParent;
  @NonNull
  public final com.android.mcafee.widget.TextView subEndMessage;
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 carouselViewPager;
  @NonNull
  public final com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator;
  @NonNull
  public final com.android.mcafee.widget.MaterialButton seePlanDetails;
  @NonNull
  public final com.android.mcafee.widget.MaterialButton logoutBtn;
  @NonNull
  public final com.android.mcafee.widget.RelativeLayout progressContainer;
  @NonNull
  public final AnimationLayoutBinding imgLoadPage;

  private FragmentSubscriptionExpireBinding(@NonNull com.android.mcafee.widget.RelativeLayout rootView, @NonNull com.android.mcafee.widget.LinearLayout subscriptionExpireParent, @NonNull com.android.mcafee.widget.TextView subEndMessage, @NonNull androidx.viewpager2.widget.ViewPager2 carouselViewPager, @NonNull com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator, @NonNull com.android.mcafee.widget.MaterialButton seePlanDetails, @NonNull com.android.mcafee.widget.MaterialButton logoutBtn, @NonNull com.android.mcafee.widget.RelativeLayout progressContainer, @NonNull AnimationLayoutBinding imgLoadPage) {
    this.rootView = rootView;
    this.subscriptionExpireParent = subscriptionExpireParent;
    this.subEndMessage = subEndMessage;
    this.carouselViewPager = carouselViewPager;
    this.dotsIndicator = dotsIndicator;
    this.seePlanDetails = seePlanDetails;
    this.logoutBtn = logoutBtn;
    this.progressContainer = progressContainer;
    this.imgLoadPage = imgLoadPage;
  }

  @Override
  @NonNull
  public com.android.mcafee.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionExpireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionExpireBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subscriptionExpireParent;
      com.android.mcafee.widget.LinearLayout subscriptionExpireParent = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionExpireParent == null) {
        break missingId;
      }
      id = R.id.subEndMessage;
      com.android.mcafee.widget.TextView subEndMessage = ViewBindings.findChildViewById(rootView, id);
      if (subEndMessage == null) {
        break missingId;
      }
      id = R.id.carouselViewPager;
      androidx.viewpager2.widget.ViewPager2 carouselViewPager = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewPager == null) {
        break missingId;
      }
      id = R.id.dotsIndicator;
      com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }
      id = R.id.seePlanDetails;
      com.android.mcafee.widget.MaterialButton seePlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (seePlanDetails == null) {
        break missingId;
      }
      id = R.id.logoutBtn;
      com.android.mcafee.widget.MaterialButton logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }
      id = R.id.progressContainer;
      com.android.mcafee.widget.RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      id = R.id.imgLoadPage;
      View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadPage == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

      return new FragmentSubscriptionExpireBinding((com.android.mcafee.widget.RelativeLayout) rootView, subscriptionExpireParent, subEndMessage, carouselViewPager, dotsIndicator, seePlanDetails, logoutBtn, progressContainer, binding_imgLoadPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
