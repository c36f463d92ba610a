/*
 * Gives typed references to the views of the main scan screen layout. Inflating goes through
 * inflate, which hands the new root to bind; bind fetches the buttons, text, containers and
 * divider by id and turns four included layouts (scan progress state, subscription card, threats
 * list card and toolbar) into nested binding objects. The root must be a RelativeLayout, which
 * also serves as layoutParent. Lookups run in a fixed order, and the first missing view aborts the
 * whole bind with an exception, so callers either get every field set or no holder at all.
 */
package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.FrameLayout;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

public final class VsmMainScanFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomLayoutParent;

  @NonNull
  public final LinearLayout btnScanProgressActions;

  @NonNull
  public final FrameLayout btnScanProgressActionsParent;

  @NonNull
  public final MaterialButton btnSeeResults;

  @NonNull
  public final MaterialButton btnStopScan;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  /**
   * Points at the root itself, not at a child found by id.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  /**
   * A nested binding for the included progress layout; its own fields reach the views that the
   * include brings in.
   */
  @NonNull
  public final VsmScanProgressStateUiBinding scanProgressContainer;

  @NonNull
  public final TextView scanStopThreatsText;

  @NonNull
  public final FrameLayout subscriptionLayoutParent;

  @NonNull
  public final SubscriptionStatusCardBinding subscriptionStatusCardInclude;

  @NonNull
  public final ThreatsListStatusCardBinding threatsListCardInclude;

  @NonNull
  public final PpsToolbarBinding toolbar;

  /**
   * Reached only from bind, after all fourteen references have been found and any nested bindings
   * built.
   */
  private VsmMainScanFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomLayoutParent, @NonNull LinearLayout btnScanProgressActions,
      @NonNull FrameLayout btnScanProgressActionsParent, @NonNull MaterialButton btnSeeResults,
      @NonNull MaterialButton btnStopScan, @NonNull View divider,
      @NonNull RelativeLayout layoutParent,
      @NonNull VsmScanProgressStateUiBinding scanProgressContainer,
      @NonNull TextView scanStopThreatsText, @NonNull FrameLayout subscriptionLayoutParent,
      @NonNull SubscriptionStatusCardBinding subscriptionStatusCardInclude,
      @NonNull ThreatsListStatusCardBinding threatsListCardInclude,
      @NonNull PpsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomLayoutParent = bottomLayoutParent;
    this.btnScanProgressActions = btnScanProgressActions;
    this.btnScanProgressActionsParent = btnScanProgressActionsParent;
    this.btnSeeResults = btnSeeResults;
    this.btnStopScan = btnStopScan;
    this.divider = divider;
    this.layoutParent = layoutParent;
    this.scanProgressContainer = scanProgressContainer;
    this.scanStopThreatsText = scanStopThreatsText;
    this.subscriptionLayoutParent = subscriptionLayoutParent;
    this.subscriptionStatusCardInclude = subscriptionStatusCardInclude;
    this.threatsListCardInclude = threatsListCardInclude;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsmMainScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsmMainScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, because the inflater would then return the parent and bind
    // would look for children in the wrong view; the parent still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.vsm_main_scan_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsmMainScanFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block to the error code below; only a full set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.bottom_layout_parent;
      // The found view is cast to FrameLayout on assignment; a view of another class with this id
      // would throw ClassCastException instead of the missing-view message.
      FrameLayout bottomLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutParent == null) {
        break missingId;
      }

      id = R.id.btnScanProgressActions;
      LinearLayout btnScanProgressActions = ViewBindings.findChildViewById(rootView, id);
      if (btnScanProgressActions == null) {
        break missingId;
      }

      id = R.id.btnScanProgressActions_parent;
      FrameLayout btnScanProgressActionsParent = ViewBindings.findChildViewById(rootView, id);
      if (btnScanProgressActionsParent == null) {
        break missingId;
      }

      id = R.id.btnSeeResults;
      MaterialButton btnSeeResults = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeResults == null) {
        break missingId;
      }

      id = R.id.btnStopScan;
      MaterialButton btnStopScan = ViewBindings.findChildViewById(rootView, id);
      if (btnStopScan == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never trigger the
      // missing-view path.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.scanProgressContainer;
      View scanProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanProgressContainer == null) {
        break missingId;
      }
      // Binding the included layout may throw on its own if one of that layout's required views is
      // absent.
      VsmScanProgressStateUiBinding binding_scanProgressContainer = VsmScanProgressStateUiBinding.bind(scanProgressContainer);

      id = R.id.scanStopThreatsText;
      TextView scanStopThreatsText = ViewBindings.findChildViewById(rootView, id);
      if (scanStopThreatsText == null) {
        break missingId;
      }

      id = R.id.subscription_layout_parent;
      FrameLayout subscriptionLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayoutParent == null) {
        break missingId;
      }

      id = R.id.subscriptionStatusCardInclude;
      View subscriptionStatusCardInclude = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusCardInclude == null) {
        break missingId;
      }
      SubscriptionStatusCardBinding binding_subscriptionStatusCardInclude = SubscriptionStatusCardBinding.bind(subscriptionStatusCardInclude);

      id = R.id.threatsListCardInclude;
      View threatsListCardInclude = ViewBindings.findChildViewById(rootView, id);
      if (threatsListCardInclude == null) {
        break missingId;
      }
      ThreatsListStatusCardBinding binding_threatsListCardInclude = ThreatsListStatusCardBinding.bind(threatsListCardInclude);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The last lookup; once it succeeds, every required view has been found.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      return new VsmMainScanFragmentBinding((RelativeLayout) rootView, bottomLayoutParent,
          btnScanProgressActions, btnScanProgressActionsParent, btnSeeResults, btnStopScan, divider,
          layoutParent, binding_scanProgressContainer, scanStopThreatsText,
          subscriptionLayoutParent, binding_subscriptionStatusCardInclude,
          binding_threatsListCardInclude, binding_toolbar);
    }
    // Example: if btnStopScan is absent, the earlier lookups succeed, id holds R.id.btnStopScan,
    // and the message ends with a name of the form package:id/btnStopScan; later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
