/*
 * Gives typed access to the four required views of settings_fragment: a progress container, a
 * title, a page container and the settings RecyclerView. Unlike the other fragment bindings here,
 * it has no nested binding, so each field is the view that was found. Either inflate path ends in
 * bind, which checks the ids in declaration order and, on the first miss, throws a
 * NullPointerException carrying that view's resource name.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final LinearLayout settingPageContainer;

  @NonNull
  public final RecyclerView settingsList;

  /**
   * Private, so only bind creates instances, and it passes only non-null views.
   */
  private SettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressContainer, @NonNull TextView screenTitle,
      @NonNull LinearLayout settingPageContainer, @NonNull RecyclerView settingsList) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.screenTitle = screenTitle;
    this.settingPageContainer = settingPageContainer;
    this.settingsList = settingsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the return value is the layout root itself, which bind needs; the parent only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup leaves id set to the view it was looking for. For example, if
    // setting_page_container is missing, the message names it and settings_List is never looked
    // up.
    missingId: {
      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.setting_page_container;
      LinearLayout settingPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingPageContainer == null) {
        break missingId;
      }

      id = R.id.settings_List;
      RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      // The cast requires the root of settings_fragment to be this RelativeLayout type.
      return new SettingsFragmentBinding((RelativeLayout) rootView, progressContainer,
          screenTitle, settingPageContainer, settingsList);
    }
    // getResourceName turns the numeric id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
