package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.databinding.ErrorBannerLayoutBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.fragment_how_scan_works, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentHowScanWorksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorBannerLayoutBinding NoWifiInfoStartErrorContainer;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final MaterialButton scanNow;

  @NonNull
  public final ImageView wifiCancelImage;

  @NonNull
  public final LinearLayout wifiInfoContainer;

  @NonNull
  public final TextView wifiInfoDesc1;

  @NonNull
  public final TextView wifiInfoDesc2;

  @NonNull
  public final ImageView wifiscanImage;

  private FragmentHowScanWorksBinding(@NonNull LinearLayout rootView, @NonNull ErrorBannerLayoutBinding NoWifiInfoStartErrorContainer, @NonNull LinearLayout parentView, @NonNull MaterialButton scanNow, @NonNull ImageView wifiCancelImage, @NonNull LinearLayout wifiInfoContainer, @NonNull TextView wifiInfoDesc1, @NonNull TextView wifiInfoDesc2, @NonNull ImageView wifiscanImage) {
    this.rootView = rootView;
    this.NoWifiInfoStartErrorContainer = NoWifiInfoStartErrorContainer;
    this.parentView = parentView;
    this.scanNow = scanNow;
    this.wifiCancelImage = wifiCancelImage;
    this.wifiInfoContainer = wifiInfoContainer;
    this.wifiInfoDesc1 = wifiInfoDesc1;
    this.wifiInfoDesc2 = wifiInfoDesc2;
    this.wifiscanImage = wifiscanImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowScanWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowScanWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_how_scan_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowScanWorksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.NoWifiInfoStartErrorContainer;
      View NoWifiInfoStartErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (NoWifiInfoStartErrorContainer == null) {
        break missingId;
      }
      ErrorBannerLayoutBinding binding_NoWifiInfoStartErrorContainer = ErrorBannerLayoutBinding.bind(NoWifiInfoStartErrorContainer);

      id = R.id.parentView;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.scan_now;
      MaterialButton scanNow = ViewBindings.findChildViewById(rootView, id);
      if (scanNow == null) {
        break missingId;
      }

      id = R.id.wifi_cancel_image;
      ImageView wifiCancelImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiCancelImage == null) {
        break missingId;
      }

      id = R.id.wifi_info_container;
      LinearLayout wifiInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoContainer == null) {
        break missingId;
      }

      id = R.id.wifi_info_desc1;
      TextView wifiInfoDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoDesc1 == null) {
        break missingId;
      }

      id = R.id.wifi_info_desc2;
      TextView wifiInfoDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoDesc2 == null) {
        break missingId;
      }

      id = R.id.wifiscan_image;
      ImageView wifiscanImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiscanImage == null) {
        break missingId;
      }
      return new FragmentHowScanWorksBinding((LinearLayout) rootView, binding_NoWifiInfoStartErrorContainer, parentView, scanNow, wifiCancelImage, wifiInfoContainer, wifiInfoDesc1, wifiInfoDesc2, wifiscanImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
