package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.fragment_wifi_scan_main, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentWifiScanMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimationLayoutBinding imgScanProgress;

  @NonNull
  public final TextView scanResult;

  @NonNull
  public final RelativeLayout scanResultRl;

  @NonNull
  public final TextView scanStatusText;

  @NonNull
  public final TextView scanTitle;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView wifiSsic;

  private FragmentWifiScanMainBinding(@NonNull LinearLayout rootView, @NonNull AnimationLayoutBinding imgScanProgress, @NonNull TextView scanResult, @NonNull RelativeLayout scanResultRl, @NonNull TextView scanStatusText, @NonNull TextView scanTitle, @NonNull PpsToolbarBinding toolbar, @NonNull TextView wifiSsic) {
    this.rootView = rootView;
    this.imgScanProgress = imgScanProgress;
    this.scanResult = scanResult;
    this.scanResultRl = scanResultRl;
    this.scanStatusText = scanStatusText;
    this.scanTitle = scanTitle;
    this.toolbar = toolbar;
    this.wifiSsic = wifiSsic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiScanMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiScanMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_scan_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiScanMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgScanProgress;
      View imgScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgScanProgress == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_imgScanProgress = AnimationLayoutBinding.bind(imgScanProgress);

      id = R.id.scan_result;
      TextView scanResult = ViewBindings.findChildViewById(rootView, id);
      if (scanResult == null) {
        break missingId;
      }

      id = R.id.scan_result_rl;
      RelativeLayout scanResultRl = ViewBindings.findChildViewById(rootView, id);
      if (scanResultRl == null) {
        break missingId;
      }

      id = R.id.scan_status_text;
      TextView scanStatusText = ViewBindings.findChildViewById(rootView, id);
      if (scanStatusText == null) {
        break missingId;
      }

      id = R.id.scan_title;
      TextView scanTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.wifi_ssic;
      TextView wifiSsic = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsic == null) {
        break missingId;
      }
      return new FragmentWifiScanMainBinding((LinearLayout) rootView, binding_imgScanProgress, scanResult, scanResultRl, scanStatusText, scanTitle, binding_toolbar, wifiSsic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
