/*
 * Binds the views of the schedule_scan_setting_fragment layout under a LinearLayout root: a
 * toolbar, a title, two radio buttons with their containers and a start-time text field. inflate
 * creates the view tree and passes it to bind; bind resolves each child by id in field order and
 * throws NullPointerException with the resource name of the first child not found. The toolbar is
 * wrapped in its own PpsToolbarBinding, and the root is exposed both by getRoot and as
 * layoutParent.
 */
package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.EditText;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

public final class ScheduleScanSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etStartTime;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout llRbCustomScanContainer;

  @NonNull
  public final LinearLayout llRbDefaultScanContainer;

  @NonNull
  public final TextView ossTitle;

  /**
   * A platform android.widget.RadioButton, unlike the other views, which use the project's own
   * widget classes.
   */
  @NonNull
  public final RadioButton rbDefaultScan;

  @NonNull
  public final RadioButton rbSetScheduleTime;

  /**
   * Nested binding for the included toolbar; its own views are reached through it.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  private ScheduleScanSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etStartTime, @NonNull LinearLayout layoutParent,
      @NonNull LinearLayout llRbCustomScanContainer, @NonNull LinearLayout llRbDefaultScanContainer,
      @NonNull TextView ossTitle, @NonNull RadioButton rbDefaultScan,
      @NonNull RadioButton rbSetScheduleTime, @NonNull PpsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.etStartTime = etStartTime;
    this.layoutParent = layoutParent;
    this.llRbCustomScanContainer = llRbCustomScanContainer;
    this.llRbDefaultScanContainer = llRbDefaultScanContainer;
    this.ossTitle = ossTitle;
    this.rbDefaultScan = rbDefaultScan;
    this.rbSetScheduleTime = rbSetScheduleTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleScanSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleScanSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView means the method returns the inflated LinearLayout
    // rather than the parent; with attachToParent true a null parent would fail at addView.
    View root = inflater.inflate(R.layout.schedule_scan_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleScanSettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies the view that returned
    // null.
    missingId: {
      id = R.id.etStartTime;
      EditText etStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      // The root is cast, not searched for, since findChildViewById only looks among children; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.llRbCustomScanContainer;
      LinearLayout llRbCustomScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRbCustomScanContainer == null) {
        break missingId;
      }

      id = R.id.llRbDefaultScanContainer;
      LinearLayout llRbDefaultScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRbDefaultScanContainer == null) {
        break missingId;
      }

      // Layout id oss_title maps to the field ossTitle.
      id = R.id.oss_title;
      TextView ossTitle = ViewBindings.findChildViewById(rootView, id);
      if (ossTitle == null) {
        break missingId;
      }

      id = R.id.rbDefaultScan;
      RadioButton rbDefaultScan = ViewBindings.findChildViewById(rootView, id);
      if (rbDefaultScan == null) {
        break missingId;
      }

      id = R.id.rbSetScheduleTime;
      RadioButton rbSetScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (rbSetScheduleTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      return new ScheduleScanSettingFragmentBinding((LinearLayout) rootView, etStartTime,
          layoutParent, llRbCustomScanContainer, llRbDefaultScanContainer, ossTitle, rbDefaultScan,
          rbSetScheduleTime, binding_toolbar);
    }
    // Example: if rbSetScheduleTime is absent, the five earlier lookups succeed, id is
    // R.id.rbSetScheduleTime, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
