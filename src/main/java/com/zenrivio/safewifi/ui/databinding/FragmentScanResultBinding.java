/*
 * Holds typed references to the views of the scan-result layout so callers can reach them without
 * repeated lookups. inflate() turns the layout resource into a view tree and hands the root to
 * bind(). bind() finds each required child by id, wraps the nested subscription card and toolbar
 * in their own bindings, and builds the object only if every view is present. A missing view stops
 * binding with a NullPointerException naming that id. The root must be a RelativeLayout, since
 * bind() casts it, and getRoot() returns that same view.
 */
package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.ConstraintLayout;
import com.android.mcafee.widget.FrameLayout;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

public final class FragmentScanResultBinding implements ViewBinding {
  /**
   * The view bind() received, kept under its RelativeLayout type; every other field is a
   * descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final FrameLayout bottomActionLayout;

  @NonNull
  public final FrameLayout bottomSubscriptionLayout;

  @NonNull
  public final MaterialButton gotItBtn;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView infoTextview;

  @NonNull
  public final TextView lastScantxtview;

  @NonNull
  public final TextView lastScantxtview2;

  @NonNull
  public final MaterialButton maybeLaterBtn;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView scanResult;

  @NonNull
  public final RelativeLayout scanResultBg;

  @NonNull
  public final TextView scanResultDesc1;

  @NonNull
  public final TextView scanResultDesc2;

  @NonNull
  public final TextView scanResultNotificationDesc;

  @NonNull
  public final TextView scanResultNotificationTitle;

  @NonNull
  public final TextView scanResultTitle;

  /**
   * A nested binding, not a view: its own views are looked up by
   * WifiSubscriptionStatusCardBinding.bind() on the subParentLayout child.
   */
  @NonNull
  public final WifiSubscriptionStatusCardBinding subParentLayout;

  /**
   * Also a nested binding, built by PpsToolbarBinding.bind() from the child with id toolbar.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView wifiSsidTxtview;

  /**
   * Private, so instances come only from bind(), which has already checked that no argument is
   * null.
   */
  private FragmentScanResultBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull FrameLayout bottomActionLayout,
      @NonNull FrameLayout bottomSubscriptionLayout, @NonNull MaterialButton gotItBtn,
      @NonNull ImageView imageView2, @NonNull TextView infoTextview,
      @NonNull TextView lastScantxtview, @NonNull TextView lastScantxtview2,
      @NonNull MaterialButton maybeLaterBtn, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView scanResult, @NonNull RelativeLayout scanResultBg,
      @NonNull TextView scanResultDesc1, @NonNull TextView scanResultDesc2,
      @NonNull TextView scanResultNotificationDesc,
      @NonNull TextView scanResultNotificationTitle, @NonNull TextView scanResultTitle,
      @NonNull WifiSubscriptionStatusCardBinding subParentLayout,
      @NonNull PpsToolbarBinding toolbar, @NonNull TextView wifiSsidTxtview) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bottomActionLayout = bottomActionLayout;
    this.bottomSubscriptionLayout = bottomSubscriptionLayout;
    this.gotItBtn = gotItBtn;
    this.imageView2 = imageView2;
    this.infoTextview = infoTextview;
    this.lastScantxtview = lastScantxtview;
    this.lastScantxtview2 = lastScantxtview2;
    this.maybeLaterBtn = maybeLaterBtn;
    this.relativeLayout = relativeLayout;
    this.scanResult = scanResult;
    this.scanResultBg = scanResultBg;
    this.scanResultDesc1 = scanResultDesc1;
    this.scanResultDesc2 = scanResultDesc2;
    this.scanResultNotificationDesc = scanResultNotificationDesc;
    this.scanResultNotificationTitle = scanResultNotificationTitle;
    this.scanResultTitle = scanResultTitle;
    this.subParentLayout = subParentLayout;
    this.toolbar = toolbar;
    this.wifiSsidTxtview = wifiSsidTxtview;
  }

  /**
   * Returns the same view passed to bind(), typed as RelativeLayout rather than View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root element's layout parameters are not
   * resolved against any parent.
   */
  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand afterwards, so the same root is returned and
    // bound whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_scan_result, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order, so when several are missing the error names the first
   * one in this list, for example action_layout before got_it_btn.
   */
  @NonNull
  public static FragmentScanResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_layout;
      // findChildViewById searches the root's descendants, not only its direct children, and
      // returns null when the id is absent.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.bottom_action_layout;
      FrameLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.bottom_subscription_layout;
      FrameLayout bottomSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.got_it_btn;
      MaterialButton gotItBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotItBtn == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.info_textview;
      TextView infoTextview = ViewBindings.findChildViewById(rootView, id);
      if (infoTextview == null) {
        break missingId;
      }

      id = R.id.lastScantxtview;
      TextView lastScantxtview = ViewBindings.findChildViewById(rootView, id);
      if (lastScantxtview == null) {
        break missingId;
      }

      id = R.id.lastScantxtview2;
      TextView lastScantxtview2 = ViewBindings.findChildViewById(rootView, id);
      if (lastScantxtview2 == null) {
        break missingId;
      }

      id = R.id.maybe_later_btn;
      MaterialButton maybeLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (maybeLaterBtn == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.scan_result;
      TextView scanResult = ViewBindings.findChildViewById(rootView, id);
      if (scanResult == null) {
        break missingId;
      }

      id = R.id.scan_result_bg;
      RelativeLayout scanResultBg = ViewBindings.findChildViewById(rootView, id);
      if (scanResultBg == null) {
        break missingId;
      }

      id = R.id.scan_result_desc1;
      TextView scanResultDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (scanResultDesc1 == null) {
        break missingId;
      }

      id = R.id.scan_result_desc2;
      TextView scanResultDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (scanResultDesc2 == null) {
        break missingId;
      }

      id = R.id.scan_result_notification_desc;
      TextView scanResultNotificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (scanResultNotificationDesc == null) {
        break missingId;
      }

      id = R.id.scan_result_notification_title;
      TextView scanResultNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanResultNotificationTitle == null) {
        break missingId;
      }

      id = R.id.scan_result_title;
      TextView scanResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanResultTitle == null) {
        break missingId;
      }

      id = R.id.subParentLayout;
      // Looked up as a plain View because the included layout is wrapped in its own binding just
      // below.
      View subParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (subParentLayout == null) {
        break missingId;
      }
      // The nested bind() runs its own checks and may throw for a missing view inside the card
      // before the remaining ids here are checked.
      WifiSubscriptionStatusCardBinding binding_subParentLayout = WifiSubscriptionStatusCardBinding.bind(subParentLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The same holds for the toolbar: a failure inside PpsToolbarBinding.bind() surfaces before
      // wifi_ssid_txtview is checked.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.wifi_ssid_txtview;
      TextView wifiSsidTxtview = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsidTxtview == null) {
        break missingId;
      }

      // Reached only when all twenty children were found; the cast throws ClassCastException if
      // the layout root is not this RelativeLayout type.
      return new FragmentScanResultBinding((RelativeLayout) rootView, actionLayout,
          bottomActionLayout, bottomSubscriptionLayout, gotItBtn, imageView2, infoTextview,
          lastScantxtview, lastScantxtview2, maybeLaterBtn, relativeLayout, scanResult,
          scanResultBg, scanResultDesc1, scanResultDesc2, scanResultNotificationDesc,
          scanResultNotificationTitle, scanResultTitle, binding_subParentLayout, binding_toolbar,
          wifiSsidTxtview);
    }
    // Reached only through a break, with id holding the first missing view; getResourceName gives
    // the full name, in the form <package>:id/scan_result, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
