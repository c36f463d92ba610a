package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.wifi_subscription_status_card, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class WifiSubscriptionStatusCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubscriptionPrimaryAction;

  @NonNull
  public final MaterialButton btnSubscriptionSecondaryAction;

  @NonNull
  public final TextView subscriptionDesc;

  private WifiSubscriptionStatusCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSubscriptionPrimaryAction, @NonNull MaterialButton btnSubscriptionSecondaryAction, @NonNull TextView subscriptionDesc) {
    this.rootView = rootView;
    this.btnSubscriptionPrimaryAction = btnSubscriptionPrimaryAction;
    this.btnSubscriptionSecondaryAction = btnSubscriptionSecondaryAction;
    this.subscriptionDesc = subscriptionDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSubscriptionStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSubscriptionStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_subscription_status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSubscriptionStatusCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_subscription_primary_action;
      MaterialButton btnSubscriptionPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionPrimaryAction == null) {
        break missingId;
      }

      id = R.id.btn_subscription_secondary_action;
      MaterialButton btnSubscriptionSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionSecondaryAction == null) {
        break missingId;
      }

      id = R.id.subscription_desc;
      TextView subscriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDesc == null) {
        break missingId;
      }
      return new WifiSubscriptionStatusCardBinding((LinearLayout) rootView, btnSubscriptionPrimaryAction, btnSubscriptionSecondaryAction, subscriptionDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
