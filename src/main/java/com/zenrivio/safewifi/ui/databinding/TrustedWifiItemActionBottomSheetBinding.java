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
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.trusted_wifi_item_action_bottom_sheet, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class TrustedWifiItemActionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView twDeleteIcon;

  @NonNull
  public final TextView twDeleteTextview;

  @NonNull
  public final TextView twEditTextview;

  @NonNull
  public final ImageView wifiCancelImage;

  private TrustedWifiItemActionBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView editIcon, @NonNull ImageView twDeleteIcon, @NonNull TextView twDeleteTextview, @NonNull TextView twEditTextview, @NonNull ImageView wifiCancelImage) {
    this.rootView = rootView;
    this.editIcon = editIcon;
    this.twDeleteIcon = twDeleteIcon;
    this.twDeleteTextview = twDeleteTextview;
    this.twEditTextview = twEditTextview;
    this.wifiCancelImage = wifiCancelImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrustedWifiItemActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrustedWifiItemActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trusted_wifi_item_action_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrustedWifiItemActionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.tw_delete_icon;
      ImageView twDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (twDeleteIcon == null) {
        break missingId;
      }

      id = R.id.tw_delete_textview;
      TextView twDeleteTextview = ViewBindings.findChildViewById(rootView, id);
      if (twDeleteTextview == null) {
        break missingId;
      }

      id = R.id.tw_edit_textview;
      TextView twEditTextview = ViewBindings.findChildViewById(rootView, id);
      if (twEditTextview == null) {
        break missingId;
      }

      id = R.id.wifi_cancel_image;
      ImageView wifiCancelImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiCancelImage == null) {
        break missingId;
      }
      return new TrustedWifiItemActionBottomSheetBinding((LinearLayout) rootView, editIcon, twDeleteIcon, twDeleteTextview, twEditTextview, wifiCancelImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
