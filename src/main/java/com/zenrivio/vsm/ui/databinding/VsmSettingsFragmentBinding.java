/*
 * Gives typed references to the views of the settings screen layout, whose root is a
 * NestedScrollView. inflate loads the layout without attaching and passes the root to bind, which
 * finds the icon, title and settings list by id and wraps the toolbar include in its own binding.
 * The root is stored twice, as rootView and as layoutParent. A missing required view makes bind
 * throw with that view's resource name instead of returning a partial holder.
 */
package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

public final class VsmSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imgVSMSettingIcon;

  /**
   * The same object as rootView, cast in bind rather than found by id.
   */
  @NonNull
  public final NestedScrollView layoutParent;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final PpsToolbarBinding toolbar;

  /**
   * Fetched by id only; bind sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView vsmSettingsList;

  private VsmSettingsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imgVSMSettingIcon, @NonNull NestedScrollView layoutParent,
      @NonNull TextView screenTitle, @NonNull PpsToolbarBinding toolbar,
      @NonNull RecyclerView vsmSettingsList) {
    this.rootView = rootView;
    this.imgVSMSettingIcon = imgVSMSettingIcon;
    this.layoutParent = layoutParent;
    this.screenTitle = screenTitle;
    this.toolbar = toolbar;
    this.vsmSettingsList = vsmSettingsList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VsmSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsmSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root that bind needs instead of
    // the parent.
    View root = inflater.inflate(R.layout.vsm_settings_fragment, parent, false);
    // Attaching requires a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsmSettingsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a failure it names the view that was missing.
    int id;
    missingId: {
      id = R.id.imgVSMSettingIcon;
      ImageView imgVSMSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgVSMSettingIcon == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here before any later
      // lookup runs.
      NestedScrollView layoutParent = (NestedScrollView) rootView;

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.vsmSettingsList;
      RecyclerView vsmSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (vsmSettingsList == null) {
        break missingId;
      }

      return new VsmSettingsFragmentBinding((NestedScrollView) rootView, imgVSMSettingIcon,
          layoutParent, screenTitle, binding_toolbar, vsmSettingsList);
    }
    // Example: if vsmSettingsList is absent, id holds R.id.vsmSettingsList and the message ends
    // with a name of the form package:id/vsmSettingsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
