package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.fragment_trusted_wifi_info, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentTrustedWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addAWifiBtn;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final ImageView twInfoIcon;

  private FragmentTrustedWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addAWifiBtn, @NonNull PpsToolbarBinding toolbar, @NonNull ImageView twInfoIcon) {
    this.rootView = rootView;
    this.addAWifiBtn = addAWifiBtn;
    this.toolbar = toolbar;
    this.twInfoIcon = twInfoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrustedWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrustedWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trusted_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrustedWifiInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_a_wifi_btn;
      MaterialButton addAWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAWifiBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tw_info_icon;
      ImageView twInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (twInfoIcon == null) {
        break missingId;
      }
      return new FragmentTrustedWifiInfoBinding((LinearLayout) rootView, addAWifiBtn, binding_toolbar, twInfoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
