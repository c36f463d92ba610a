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
 * View binding for R.layout.fragment_location_device_setting_screen, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentLocationDeviceSettingScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton goToSettingBtn;

  @NonNull
  public final TextView howToListItem1;

  @NonNull
  public final TextView howToListItem2;

  @NonNull
  public final TextView howToListItem3;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private FragmentLocationDeviceSettingScreenBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton goToSettingBtn, @NonNull TextView howToListItem1, @NonNull TextView howToListItem2, @NonNull TextView howToListItem3, @NonNull LinearLayout linearLayout2, @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.goToSettingBtn = goToSettingBtn;
    this.howToListItem1 = howToListItem1;
    this.howToListItem2 = howToListItem2;
    this.howToListItem3 = howToListItem3;
    this.linearLayout2 = linearLayout2;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationDeviceSettingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDeviceSettingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_device_setting_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationDeviceSettingScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_to_setting_btn;
      MaterialButton goToSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingBtn == null) {
        break missingId;
      }

      id = R.id.howToListItem1;
      TextView howToListItem1 = ViewBindings.findChildViewById(rootView, id);
      if (howToListItem1 == null) {
        break missingId;
      }

      id = R.id.howToListItem2;
      TextView howToListItem2 = ViewBindings.findChildViewById(rootView, id);
      if (howToListItem2 == null) {
        break missingId;
      }

      id = R.id.howToListItem3;
      TextView howToListItem3 = ViewBindings.findChildViewById(rootView, id);
      if (howToListItem3 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new FragmentLocationDeviceSettingScreenBinding((LinearLayout) rootView, goToSettingBtn, howToListItem1, howToListItem2, howToListItem3, linearLayout2, binding_toolbar, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
