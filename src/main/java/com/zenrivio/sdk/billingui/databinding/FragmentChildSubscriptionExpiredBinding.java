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

/** View binding for fragment_child_subscription_expired: the child device's expired-subscription screen. */
public final class FragmentChildSubscriptionExpiredBinding implements ViewBinding {
  @NonNull
  private final com.android.mcafee.widget.RelativeLayout rootView;

  @NonNull
  public final com.android.mcafee.widget.TextView title;
  @NonNull
  public final com.android.mcafee.widget.TextView subEndMessage;
  @NonNull
  public final com.android.mcafee.widget.MaterialButton renew;
  @NonNull
  public final com.android.mcafee.widget.MaterialButton logoutBtn;
  @NonNull
  public final com.android.mcafee.widget.RelativeLayout progressContainer;
  @NonNull
  public final AnimationLayoutBinding imgLoadPage;

  private FragmentChildSubscriptionExpiredBinding(@NonNull com.android.mcafee.widget.RelativeLayout rootView, @NonNull com.android.mcafee.widget.TextView title, @NonNull com.android.mcafee.widget.TextView subEndMessage, @NonNull com.android.mcafee.widget.MaterialButton renew, @NonNull com.android.mcafee.widget.MaterialButton logoutBtn, @NonNull com.android.mcafee.widget.RelativeLayout progressContainer, @NonNull AnimationLayoutBinding imgLoadPage) {
    this.rootView = rootView;
    this.title = title;
    this.subEndMessage = subEndMessage;
    this.renew = renew;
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
  public static FragmentChildSubscriptionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildSubscriptionExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_child_subscription_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildSubscriptionExpiredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      com.android.mcafee.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subEndMessage;
      com.android.mcafee.widget.TextView subEndMessage = ViewBindings.findChildViewById(rootView, id);
      if (subEndMessage == null) {
        break missingId;
      }
      id = R.id.renew;
      com.android.mcafee.widget.MaterialButton renew = ViewBindings.findChildViewById(rootView, id);
      if (renew == null) {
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

      return new FragmentChildSubscriptionExpiredBinding((com.android.mcafee.widget.RelativeLayout) rootView, title, subEndMessage, renew, logoutBtn, progressContainer, binding_imgLoadPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
