package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/** Holds the views of the subscription_status_card layout: what the user's plan covers of the scan. */
public final class SubscriptionStatusCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout subscriptionStatusCard;

  @NonNull
  public final TextView tvSubscriptionStatus;

  private SubscriptionStatusCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout subscriptionStatusCard, @NonNull TextView tvSubscriptionStatus) {
    this.rootView = rootView;
    this.subscriptionStatusCard = subscriptionStatusCard;
    this.tvSubscriptionStatus = tvSubscriptionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionStatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionStatusCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout subscriptionStatusCard = (LinearLayout) rootView;

      id = R.id.tvSubscriptionStatus;
      TextView tvSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionStatus == null) {
        break missingId;
      }

      return new SubscriptionStatusCardBinding((LinearLayout) rootView, subscriptionStatusCard, tvSubscriptionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
