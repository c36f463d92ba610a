package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.trusted_wifi_info_bottom_sheet, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class TrustedWifiInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton gotItBtn;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final ImageView wifiCancelImage;

  @NonNull
  public final LinearLayout wifiInfoContainer;

  @NonNull
  public final ImageView wifiscanImage;

  private TrustedWifiInfoBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton gotItBtn, @NonNull LinearLayout parentView, @NonNull ImageView wifiCancelImage, @NonNull LinearLayout wifiInfoContainer, @NonNull ImageView wifiscanImage) {
    this.rootView = rootView;
    this.gotItBtn = gotItBtn;
    this.parentView = parentView;
    this.wifiCancelImage = wifiCancelImage;
    this.wifiInfoContainer = wifiInfoContainer;
    this.wifiscanImage = wifiscanImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrustedWifiInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrustedWifiInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trusted_wifi_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrustedWifiInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.got_it_btn;
      MaterialButton gotItBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotItBtn == null) {
        break missingId;
      }

      id = R.id.parentView;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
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

      id = R.id.wifiscan_image;
      ImageView wifiscanImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiscanImage == null) {
        break missingId;
      }
      return new TrustedWifiInfoBottomSheetBinding((LinearLayout) rootView, gotItBtn, parentView, wifiCancelImage, wifiInfoContainer, wifiscanImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
