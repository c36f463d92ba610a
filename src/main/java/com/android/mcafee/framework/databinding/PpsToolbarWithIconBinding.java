package com.android.mcafee.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.R;

/** View binding for pps_toolbar_with_icon. */
public final class PpsToolbarWithIconBinding implements ViewBinding {
  @NonNull
  private final com.android.mcafee.widget.Toolbar rootView;

  @NonNull
  public final com.android.mcafee.widget.TextView toolbarTitle;

  @NonNull
  public final com.android.mcafee.widget.ImageView imgSettingIcon;

  private PpsToolbarWithIconBinding(@NonNull com.android.mcafee.widget.Toolbar rootView, @NonNull com.android.mcafee.widget.TextView toolbarTitle, @NonNull com.android.mcafee.widget.ImageView imgSettingIcon) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
    this.imgSettingIcon = imgSettingIcon;
  }

  @Override
  @NonNull
  public com.android.mcafee.widget.Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static PpsToolbarWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PpsToolbarWithIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pps_toolbar_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpsToolbarWithIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarTitle;
      com.android.mcafee.widget.TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      id = R.id.img_setting_icon;
      com.android.mcafee.widget.ImageView imgSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingIcon == null) {
        break missingId;
      }
      return new PpsToolbarWithIconBinding((com.android.mcafee.widget.Toolbar) rootView, toolbarTitle, imgSettingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
