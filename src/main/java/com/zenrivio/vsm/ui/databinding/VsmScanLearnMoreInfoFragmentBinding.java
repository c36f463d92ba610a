/*
 * Gives typed references to the views of the scan learn-more layout. The inflate overloads load
 * that layout and pass the root to bind, which finds the titles, description, list, image, both
 * buttons and their container by id, and wraps the toolbar include in its own binding. The root
 * must be a RelativeLayout and doubles as layoutParent. The first required view that cannot be
 * found ends bind with an exception naming that view's resource, so a returned holder has every
 * field set.
 */
package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

public final class VsmScanLearnMoreInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutLearnMoreTitle;

  /**
   * bind only fetches this list and attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView avLearnMoreList;

  @NonNull
  public final MaterialButton btnAvScanLater;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ImageView imgDwsVerifyEmailStatus;

  /**
   * The same object as the root, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout scanActionsContainer;

  @NonNull
  public final TextView scanLearMoreDesc;

  @NonNull
  public final TextView scanLearMoreTitle;

  /**
   * A nested binding; its fields reach the views of the included toolbar layout.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private VsmScanLearnMoreInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutLearnMoreTitle, @NonNull RecyclerView avLearnMoreList,
      @NonNull MaterialButton btnAvScanLater, @NonNull MaterialButton btnContinue,
      @NonNull ImageView imgDwsVerifyEmailStatus, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout scanActionsContainer, @NonNull TextView scanLearMoreDesc,
      @NonNull TextView scanLearMoreTitle, @NonNull PpsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.aboutLearnMoreTitle = aboutLearnMoreTitle;
    this.avLearnMoreList = avLearnMoreList;
    this.btnAvScanLater = btnAvScanLater;
    this.btnContinue = btnContinue;
    this.imgDwsVerifyEmailStatus = imgDwsVerifyEmailStatus;
    this.layoutParent = layoutParent;
    this.scanActionsContainer = scanActionsContainer;
    this.scanLearMoreDesc = scanLearMoreDesc;
    this.scanLearMoreTitle = scanLearMoreTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsmScanLearnMoreInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsmScanLearnMoreInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects; asking
    // the inflater to attach would hand back the parent instead.
    View root = inflater.inflate(R.layout.vsm_scan_learn_more_info_fragment, parent, false);
    // A true flag with a null parent would fail at addView, so callers that attach must also pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsmScanLearnMoreInfoFragmentBinding bind(@NonNull View rootView) {
    // Updated right before each lookup, so the failure path knows which id was missing.
    int id;
    // Any failed lookup leaves this block early and falls through to the exception below.
    missingId: {
      id = R.id.aboutLearnMoreTitle;
      TextView aboutLearnMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutLearnMoreTitle == null) {
        break missingId;
      }

      id = R.id.avLearnMoreList;
      // RecyclerView comes from androidx rather than the widget package used for the other views,
      // but the lookup works the same way.
      RecyclerView avLearnMoreList = ViewBindings.findChildViewById(rootView, id);
      if (avLearnMoreList == null) {
        break missingId;
      }

      id = R.id.btnAvScanLater;
      MaterialButton btnAvScanLater = ViewBindings.findChildViewById(rootView, id);
      if (btnAvScanLater == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.imgDwsVerifyEmailStatus;
      ImageView imgDwsVerifyEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgDwsVerifyEmailStatus == null) {
        break missingId;
      }

      // A cast with no lookup; a root of another class throws ClassCastException here.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.scanActionsContainer;
      LinearLayout scanActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanActionsContainer == null) {
        break missingId;
      }

      id = R.id.scanLearMoreDesc;
      TextView scanLearMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (scanLearMoreDesc == null) {
        break missingId;
      }

      id = R.id.scanLearMoreTitle;
      TextView scanLearMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanLearMoreTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Building the toolbar binding can throw if the included toolbar layout lacks a view it
      // requires.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      return new VsmScanLearnMoreInfoFragmentBinding((RelativeLayout) rootView, aboutLearnMoreTitle,
          avLearnMoreList, btnAvScanLater, btnContinue, imgDwsVerifyEmailStatus, layoutParent,
          scanActionsContainer, scanLearMoreDesc, scanLearMoreTitle, binding_toolbar);
    }
    // Example: with scanActionsContainer absent, id holds R.id.scanActionsContainer and the
    // message ends with a name of the form package:id/scanActionsContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
