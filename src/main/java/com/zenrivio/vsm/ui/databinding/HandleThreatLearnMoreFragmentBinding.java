/*
 * Holds typed references to the views of the handle_threat_learn_more_fragment layout so callers
 * avoid repeated findViewById calls. An instance comes from inflate, which inflates the layout and
 * hands the root to bind, or from calling bind directly on a root that is already inflated. bind
 * looks up each required child by id, wraps the toolbar view in its own PpsToolbarBinding, and
 * throws if any child is absent, so a built instance never has null fields. The root is also
 * exposed as layoutParent, so both fields point at the same RelativeLayout.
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
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

public final class HandleThreatLearnMoreFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnGotIt;

  @NonNull
  public final ImageView imgDisableAPpArrow;

  @NonNull
  public final ImageView imgThreatLearnMoreIcon;

  @NonNull
  public final ImageView imgTrustAppArrow;

  @NonNull
  public final ImageView imgUninstallAppsArrow;

  /**
   * Same object as rootView, since bind casts the root itself rather than searching for it.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout llDisableApp;

  @NonNull
  public final LinearLayout llTrustApps;

  @NonNull
  public final LinearLayout llUninstallApps;

  @NonNull
  public final TextView threatLearMoreDesc;

  @NonNull
  public final TextView threatLearMoreTitle;

  @NonNull
  public final TextView threatOptionsTitle;

  /**
   * Nested binding for the included toolbar layout; its inner views are reached through this
   * object rather than through a plain View.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvDisableAppDesc;

  @NonNull
  public final TextView tvTrusApptDesc;

  @NonNull
  public final TextView tvUninstallAppsDesc;

  private HandleThreatLearnMoreFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnGotIt, @NonNull ImageView imgDisableAPpArrow,
      @NonNull ImageView imgThreatLearnMoreIcon, @NonNull ImageView imgTrustAppArrow,
      @NonNull ImageView imgUninstallAppsArrow, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout llDisableApp, @NonNull LinearLayout llTrustApps,
      @NonNull LinearLayout llUninstallApps, @NonNull TextView threatLearMoreDesc,
      @NonNull TextView threatLearMoreTitle, @NonNull TextView threatOptionsTitle,
      @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvDisableAppDesc,
      @NonNull TextView tvTrusApptDesc, @NonNull TextView tvUninstallAppsDesc) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.imgDisableAPpArrow = imgDisableAPpArrow;
    this.imgThreatLearnMoreIcon = imgThreatLearnMoreIcon;
    this.imgTrustAppArrow = imgTrustAppArrow;
    this.imgUninstallAppsArrow = imgUninstallAppsArrow;
    this.layoutParent = layoutParent;
    this.llDisableApp = llDisableApp;
    this.llTrustApps = llTrustApps;
    this.llUninstallApps = llUninstallApps;
    this.threatLearMoreDesc = threatLearMoreDesc;
    this.threatLearMoreTitle = threatLearMoreTitle;
    this.threatOptionsTitle = threatOptionsTitle;
    this.toolbar = toolbar;
    this.tvDisableAppDesc = tvDisableAppDesc;
    this.tvTrusApptDesc = tvTrusApptDesc;
    this.tvUninstallAppsDesc = tvUninstallAppsDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandleThreatLearnMoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandleThreatLearnMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so the parent only supplies LayoutParams; attaching
    // separately below keeps the returned root the layout's root rather than the parent, which is
    // what the inflater returns when asked to attach. With attachToParent true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.handle_threat_learn_more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandleThreatLearnMoreFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the labeled block, it still holds
    // the id of the child that was not found.
    int id;
    missingId: {
      id = R.id.btnGotIt;
      // findChildViewById searches the root's children, not the root itself, and the checks run in
      // field order, so only the first missing view is reported.
      MaterialButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.imgDisableAPpArrow;
      ImageView imgDisableAPpArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDisableAPpArrow == null) {
        break missingId;
      }

      id = R.id.imgThreatLearnMoreIcon;
      ImageView imgThreatLearnMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgThreatLearnMoreIcon == null) {
        break missingId;
      }

      id = R.id.imgTrustAppArrow;
      ImageView imgTrustAppArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgTrustAppArrow == null) {
        break missingId;
      }

      id = R.id.imgUninstallAppsArrow;
      ImageView imgUninstallAppsArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgUninstallAppsArrow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not changed here; a root that is not a
      // RelativeLayout fails with ClassCastException instead of the missing-view error.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.llDisableApp;
      LinearLayout llDisableApp = ViewBindings.findChildViewById(rootView, id);
      if (llDisableApp == null) {
        break missingId;
      }

      id = R.id.llTrustApps;
      LinearLayout llTrustApps = ViewBindings.findChildViewById(rootView, id);
      if (llTrustApps == null) {
        break missingId;
      }

      id = R.id.llUninstallApps;
      LinearLayout llUninstallApps = ViewBindings.findChildViewById(rootView, id);
      if (llUninstallApps == null) {
        break missingId;
      }

      id = R.id.threatLearMoreDesc;
      TextView threatLearMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (threatLearMoreDesc == null) {
        break missingId;
      }

      id = R.id.threatLearMoreTitle;
      TextView threatLearMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (threatLearMoreTitle == null) {
        break missingId;
      }

      id = R.id.threatOptionsTitle;
      TextView threatOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (threatOptionsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and then handed to PpsToolbarBinding.bind, which
      // binds the views inside that included layout.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tvDisableAppDesc;
      TextView tvDisableAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableAppDesc == null) {
        break missingId;
      }

      id = R.id.tvTrusApptDesc;
      TextView tvTrusApptDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTrusApptDesc == null) {
        break missingId;
      }

      id = R.id.tvUninstallAppsDesc;
      TextView tvUninstallAppsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstallAppsDesc == null) {
        break missingId;
      }

      return new HandleThreatLearnMoreFragmentBinding((RelativeLayout) rootView, btnGotIt,
          imgDisableAPpArrow, imgThreatLearnMoreIcon, imgTrustAppArrow, imgUninstallAppsArrow,
          layoutParent, llDisableApp, llTrustApps, llUninstallApps, threatLearMoreDesc,
          threatLearMoreTitle, threatOptionsTitle, binding_toolbar, tvDisableAppDesc, tvTrusApptDesc,
          tvUninstallAppsDesc);
    }
    // Example: if llTrustApps is missing, btnGotIt through llDisableApp are found, id becomes
    // R.id.llTrustApps, the break skips the constructor, and getResourceName turns that id into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
