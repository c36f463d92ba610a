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
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.trust_wifi_remove_bottom_sheet, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class TrustWifiRemoveBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton maybeLaterBtn;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView removedWifiSsid;

  @NonNull
  public final MaterialButton turnOnVpnBtn;

  @NonNull
  public final ImageView wifiCancelImage;

  @NonNull
  public final TextView wifiInfoDesc2;

  @NonNull
  public final TextView wifiLearnmoreTitle;

  @NonNull
  public final ImageView wifiscanImage;

  private TrustWifiRemoveBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton maybeLaterBtn, @NonNull LinearLayout parentView, @NonNull TextView removedWifiSsid, @NonNull MaterialButton turnOnVpnBtn, @NonNull ImageView wifiCancelImage, @NonNull TextView wifiInfoDesc2, @NonNull TextView wifiLearnmoreTitle, @NonNull ImageView wifiscanImage) {
    this.rootView = rootView;
    this.maybeLaterBtn = maybeLaterBtn;
    this.parentView = parentView;
    this.removedWifiSsid = removedWifiSsid;
    this.turnOnVpnBtn = turnOnVpnBtn;
    this.wifiCancelImage = wifiCancelImage;
    this.wifiInfoDesc2 = wifiInfoDesc2;
    this.wifiLearnmoreTitle = wifiLearnmoreTitle;
    this.wifiscanImage = wifiscanImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrustWifiRemoveBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrustWifiRemoveBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trust_wifi_remove_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrustWifiRemoveBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.maybe_later_btn;
      MaterialButton maybeLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (maybeLaterBtn == null) {
        break missingId;
      }

      id = R.id.parentView;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.removed_wifi_ssid;
      TextView removedWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (removedWifiSsid == null) {
        break missingId;
      }

      id = R.id.turn_on_vpn_btn;
      MaterialButton turnOnVpnBtn = ViewBindings.findChildViewById(rootView, id);
      if (turnOnVpnBtn == null) {
        break missingId;
      }

      id = R.id.wifi_cancel_image;
      ImageView wifiCancelImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiCancelImage == null) {
        break missingId;
      }

      id = R.id.wifi_info_desc2;
      TextView wifiInfoDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoDesc2 == null) {
        break missingId;
      }

      id = R.id.wifi_learnmore_title;
      TextView wifiLearnmoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (wifiLearnmoreTitle == null) {
        break missingId;
      }

      id = R.id.wifiscan_image;
      ImageView wifiscanImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiscanImage == null) {
        break missingId;
      }
      return new TrustWifiRemoveBottomSheetBinding((LinearLayout) rootView, maybeLaterBtn, parentView, removedWifiSsid, turnOnVpnBtn, wifiCancelImage, wifiInfoDesc2, wifiLearnmoreTitle, wifiscanImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
