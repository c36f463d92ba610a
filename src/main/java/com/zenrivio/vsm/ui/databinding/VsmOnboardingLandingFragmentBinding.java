package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/** Holds the views of the vsm_onboarding_landing_fragment layout: the onboarding scan prompt (title, shield, learn more, later). */
public final class VsmOnboardingLandingFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final VsmScanIdleStateUiBinding scanIdleStateContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvScanLater;

  @NonNull
  public final LinearLayout vsmScanRootContainer;

  private VsmOnboardingLandingFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoText,
      @NonNull VsmScanIdleStateUiBinding scanIdleStateContainer, @NonNull TextView title,
      @NonNull TextView tvScanLater, @NonNull LinearLayout vsmScanRootContainer) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.scanIdleStateContainer = scanIdleStateContainer;
    this.title = title;
    this.tvScanLater = tvScanLater;
    this.vsmScanRootContainer = vsmScanRootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsmOnboardingLandingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsmOnboardingLandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vsm_onboarding_landing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsmOnboardingLandingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.scanIdleStateContainer;
      View scanIdleStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanIdleStateContainer == null) {
        break missingId;
      }
      VsmScanIdleStateUiBinding binding_scanIdleStateContainer = VsmScanIdleStateUiBinding.bind(scanIdleStateContainer);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvScanLater;
      TextView tvScanLater = ViewBindings.findChildViewById(rootView, id);
      if (tvScanLater == null) {
        break missingId;
      }

      id = R.id.vsmScanRootContainer;
      LinearLayout vsmScanRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsmScanRootContainer == null) {
        break missingId;
      }

      return new VsmOnboardingLandingFragmentBinding((RelativeLayout) rootView, infoText,
          binding_scanIdleStateContainer, title, tvScanLater, vsmScanRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
