package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.fragment_trusted_wifi_list, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentTrustedWifiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addWifiBtn;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView trustNwkDesc;

  @NonNull
  public final TextView trustNwkTitle;

  private FragmentTrustedWifiListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addWifiBtn, @NonNull PpsToolbarBinding toolbar, @NonNull TextView trustNwkDesc, @NonNull TextView trustNwkTitle) {
    this.rootView = rootView;
    this.addWifiBtn = addWifiBtn;
    this.toolbar = toolbar;
    this.trustNwkDesc = trustNwkDesc;
    this.trustNwkTitle = trustNwkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrustedWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrustedWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trusted_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrustedWifiListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_wifi_btn;
      MaterialButton addWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (addWifiBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.trustNwkDesc;
      TextView trustNwkDesc = ViewBindings.findChildViewById(rootView, id);
      if (trustNwkDesc == null) {
        break missingId;
      }

      id = R.id.trustNwkTitle;
      TextView trustNwkTitle = ViewBindings.findChildViewById(rootView, id);
      if (trustNwkTitle == null) {
        break missingId;
      }
      return new FragmentTrustedWifiListBinding((LinearLayout) rootView, addWifiBtn, binding_toolbar, trustNwkDesc, trustNwkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
