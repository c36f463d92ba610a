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
 * View binding for R.layout.fragment_device_location_bottom_sheet, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentDeviceLocationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView creditFreezeDesc1;

  @NonNull
  public final ImageView creditFreezeImages;

  @NonNull
  public final TextView creditFreezeTitle;

  @NonNull
  public final MaterialButton gotoGPSSettings;

  private FragmentDeviceLocationBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView creditFreezeDesc1, @NonNull ImageView creditFreezeImages, @NonNull TextView creditFreezeTitle, @NonNull MaterialButton gotoGPSSettings) {
    this.rootView = rootView;
    this.creditFreezeDesc1 = creditFreezeDesc1;
    this.creditFreezeImages = creditFreezeImages;
    this.creditFreezeTitle = creditFreezeTitle;
    this.gotoGPSSettings = gotoGPSSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceLocationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceLocationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_location_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceLocationBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.credit_freeze_desc1;
      TextView creditFreezeDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (creditFreezeDesc1 == null) {
        break missingId;
      }

      id = R.id.creditFreezeImages;
      ImageView creditFreezeImages = ViewBindings.findChildViewById(rootView, id);
      if (creditFreezeImages == null) {
        break missingId;
      }

      id = R.id.credit_freeze_title;
      TextView creditFreezeTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditFreezeTitle == null) {
        break missingId;
      }

      id = R.id.gotoGPSSettings;
      MaterialButton gotoGPSSettings = ViewBindings.findChildViewById(rootView, id);
      if (gotoGPSSettings == null) {
        break missingId;
      }
      return new FragmentDeviceLocationBottomSheetBinding((LinearLayout) rootView, creditFreezeDesc1, creditFreezeImages, creditFreezeTitle, gotoGPSSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
