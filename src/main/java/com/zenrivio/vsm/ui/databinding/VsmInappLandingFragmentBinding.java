/*
 * Gives typed references to the views of the landing screen layout. Either inflate overload loads
 * the layout and passes its root to bind, which looks up each required child by id, wraps the
 * three included sub-layouts in their own binding objects, and builds one holder whose fields
 * never change afterwards. The root must be a RelativeLayout, and layoutParent is that same root
 * rather than a child. If a required view is absent, bind stops at the first gap in lookup order
 * and throws, so a holder never carries a null field.
 */
package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarWithIconBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

public final class VsmInappLandingFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomScheduledScanParent;

  @NonNull
  public final TextView desc;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for a child,
   * so both references point at one view.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final ImageView outerRing;

  @NonNull
  public final RelativeLayout scanIdleStateContainer;

  /**
   * A nested binding rather than a view; its own fields reach the views inside the included card
   * layout, and it was built by that binding's bind before this holder existed.
   */
  @NonNull
  public final ScheduleScanStatusCardBinding scheduleScanCardInclude;

  @NonNull
  public final TextView startScanView;

  @NonNull
  public final ThreatsListStatusCardBinding threatsListStatusInclude;

  @NonNull
  public final TextView title;

  @NonNull
  public final PpsToolbarWithIconBinding toolbar;

  @NonNull
  public final TextView tvHowDoesScanWork;

  /**
   * Reached only from bind after every lookup has succeeded, so each argument is non-null as the
   * annotations state.
   */
  private VsmInappLandingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomScheduledScanParent, @NonNull TextView desc,
      @NonNull RelativeLayout layoutParent, @NonNull ImageView outerRing,
      @NonNull RelativeLayout scanIdleStateContainer,
      @NonNull ScheduleScanStatusCardBinding scheduleScanCardInclude,
      @NonNull TextView startScanView,
      @NonNull ThreatsListStatusCardBinding threatsListStatusInclude, @NonNull TextView title,
      @NonNull PpsToolbarWithIconBinding toolbar, @NonNull TextView tvHowDoesScanWork) {
    this.rootView = rootView;
    this.bottomScheduledScanParent = bottomScheduledScanParent;
    this.desc = desc;
    this.layoutParent = layoutParent;
    this.outerRing = outerRing;
    this.scanIdleStateContainer = scanIdleStateContainer;
    this.scheduleScanCardInclude = scheduleScanCardInclude;
    this.startScanView = startScanView;
    this.threatsListStatusInclude = threatsListStatusInclude;
    this.title = title;
    this.toolbar = toolbar;
    this.tvHowDoesScanWork = tvHowDoesScanWork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsmInappLandingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsmInappLandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching inside inflate would make it return the parent, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.vsm_inapp_landing_fragment, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly; the
    // one-argument overload always passes false and never reaches this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsmInappLandingFragmentBinding bind(@NonNull View rootView) {
    // Reassigned just before each lookup, so when a lookup fails and control leaves the labelled
    // block, id still names the view that was not found.
    int id;
    // The labelled block has one exit for failure: any null lookup breaks out to the error code
    // after it, while a complete set of views returns from inside.
    missingId: {
      id = R.id.bottom_scheduled_scan_parent;
      FrameLayout bottomScheduledScanParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomScheduledScanParent == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // A cast with no lookup; a root of another class would throw ClassCastException here rather
      // than the missing-view error.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.outer_ring;
      ImageView outerRing = ViewBindings.findChildViewById(rootView, id);
      if (outerRing == null) {
        break missingId;
      }

      id = R.id.scanIdleStateContainer;
      RelativeLayout scanIdleStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanIdleStateContainer == null) {
        break missingId;
      }

      id = R.id.scheduleScanCardInclude;
      View scheduleScanCardInclude = ViewBindings.findChildViewById(rootView, id);
      if (scheduleScanCardInclude == null) {
        break missingId;
      }
      // Binding the included layout can itself throw if that layout lacks one of its own required
      // views.
      ScheduleScanStatusCardBinding binding_scheduleScanCardInclude = ScheduleScanStatusCardBinding.bind(scheduleScanCardInclude);

      id = R.id.startScanView;
      TextView startScanView = ViewBindings.findChildViewById(rootView, id);
      if (startScanView == null) {
        break missingId;
      }

      id = R.id.threatsListStatusInclude;
      View threatsListStatusInclude = ViewBindings.findChildViewById(rootView, id);
      if (threatsListStatusInclude == null) {
        break missingId;
      }
      ThreatsListStatusCardBinding binding_threatsListStatusInclude = ThreatsListStatusCardBinding.bind(threatsListStatusInclude);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarWithIconBinding binding_toolbar = PpsToolbarWithIconBinding.bind(toolbar);

      id = R.id.tvHowDoesScanWork;
      TextView tvHowDoesScanWork = ViewBindings.findChildViewById(rootView, id);
      if (tvHowDoesScanWork == null) {
        break missingId;
      }

      return new VsmInappLandingFragmentBinding((RelativeLayout) rootView, bottomScheduledScanParent,
          desc, layoutParent, outerRing, scanIdleStateContainer, binding_scheduleScanCardInclude,
          startScanView, binding_threatsListStatusInclude, title, binding_toolbar,
          tvHowDoesScanWork);
    }
    // Example: if desc is absent, id holds R.id.desc and getResourceName returns a name of the
    // form package:id/desc, which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
