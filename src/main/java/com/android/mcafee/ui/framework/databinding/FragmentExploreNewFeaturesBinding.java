/*
 * Binds the explore-new-features screen layout, whose root is a RelativeLayout, to typed fields.
 * Both inflate overloads inflate the layout without attaching and pass the root to bind. bind
 * looks up 28 child views by ID in a fixed sequence and stops at the first one it cannot find,
 * throwing a NullPointerException that names it. The toolbar child is not stored as a view;
 * PpsToolbarBinding.bind wraps it in a nested binding, so toolbar views are reached through that
 * object. All fields are final and are assigned only in the private constructor, which only bind
 * calls.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

/**
 * Holds one reference for each ID the layout must contain; because the fields are public and
 * final, callers read views directly but cannot replace them after binding.
 */
public final class FragmentExploreNewFeaturesBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, as the ViewBinding interface requires; it is the same
   * view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView exploreNewFeaturesSubTitle1;

  @NonNull
  public final TextView exploreNewFeaturesSubTitle2;

  @NonNull
  public final TextView exploreNewFeaturesTitle;

  @NonNull
  public final MaterialButton gotIt;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final ImageView imgExploreNewFeatures;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout layoutAuthBugFixes;

  @NonNull
  public final LinearLayout layoutBugFixes;

  @NonNull
  public final LinearLayout layoutCustomVpn;

  @NonNull
  public final LinearLayout layoutDwmAddAsset;

  @NonNull
  public final LinearLayout layoutMonitoring;

  @NonNull
  public final LinearLayout layoutPscore;

  @NonNull
  public final LinearLayout layoutSafeBrowsing;

  @NonNull
  public final LinearLayout layoutSmoothExp;

  @NonNull
  public final LinearLayout layoutTargetedAvscans;

  @NonNull
  public final LinearLayout layoutVpn;

  @NonNull
  public final LinearLayout layoutVpnKillSwitch;

  @NonNull
  public final TextView pscoreInfoText;

  @NonNull
  public final TextView pscoreSubtitle1;

  @NonNull
  public final TextView pscoreSubtitle2;

  /**
   * scrollContent and scrollView are separate lookups; bind checks only that both IDs resolve
   * somewhere under the root, not how they are nested.
   */
  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested binding rather than a view: its root is the child found under R.id.toolbar, and
   * PpsToolbarBinding.bind fills in its own fields.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvRetiredFeaturesDesc;

  @NonNull
  public final TextView tvRetiredFeaturesTitle;

  @NonNull
  public final TextView tvUpdatesGeo;

  /**
   * Private, so instances come only from bind; the arguments arrive in the order bind looked them
   * up, and each looked-up view has already passed a null check.
   */
  private FragmentExploreNewFeaturesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView exploreNewFeaturesSubTitle1,
      @NonNull TextView exploreNewFeaturesSubTitle2, @NonNull TextView exploreNewFeaturesTitle,
      @NonNull MaterialButton gotIt, @NonNull ImageView imgDown,
      @NonNull ImageView imgExploreNewFeatures, @NonNull TextView infoText,
      @NonNull LinearLayout layoutAuthBugFixes, @NonNull LinearLayout layoutBugFixes,
      @NonNull LinearLayout layoutCustomVpn, @NonNull LinearLayout layoutDwmAddAsset,
      @NonNull LinearLayout layoutMonitoring, @NonNull LinearLayout layoutPscore,
      @NonNull LinearLayout layoutSafeBrowsing, @NonNull LinearLayout layoutSmoothExp,
      @NonNull LinearLayout layoutTargetedAvscans, @NonNull LinearLayout layoutVpn,
      @NonNull LinearLayout layoutVpnKillSwitch, @NonNull TextView pscoreInfoText,
      @NonNull TextView pscoreSubtitle1, @NonNull TextView pscoreSubtitle2,
      @NonNull LinearLayout scrollContent, @NonNull NestedScrollView scrollView,
      @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvRetiredFeaturesDesc,
      @NonNull TextView tvRetiredFeaturesTitle, @NonNull TextView tvUpdatesGeo) {
    this.rootView = rootView;
    this.container = container;
    this.exploreNewFeaturesSubTitle1 = exploreNewFeaturesSubTitle1;
    this.exploreNewFeaturesSubTitle2 = exploreNewFeaturesSubTitle2;
    this.exploreNewFeaturesTitle = exploreNewFeaturesTitle;
    this.gotIt = gotIt;
    this.imgDown = imgDown;
    this.imgExploreNewFeatures = imgExploreNewFeatures;
    this.infoText = infoText;
    this.layoutAuthBugFixes = layoutAuthBugFixes;
    this.layoutBugFixes = layoutBugFixes;
    this.layoutCustomVpn = layoutCustomVpn;
    this.layoutDwmAddAsset = layoutDwmAddAsset;
    this.layoutMonitoring = layoutMonitoring;
    this.layoutPscore = layoutPscore;
    this.layoutSafeBrowsing = layoutSafeBrowsing;
    this.layoutSmoothExp = layoutSmoothExp;
    this.layoutTargetedAvscans = layoutTargetedAvscans;
    this.layoutVpn = layoutVpn;
    this.layoutVpnKillSwitch = layoutVpnKillSwitch;
    this.pscoreInfoText = pscoreInfoText;
    this.pscoreSubtitle1 = pscoreSubtitle1;
    this.pscoreSubtitle2 = pscoreSubtitle2;
    this.scrollContent = scrollContent;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvRetiredFeaturesDesc = tvRetiredFeaturesDesc;
    this.tvRetiredFeaturesTitle = tvRetiredFeaturesTitle;
    this.tvUpdatesGeo = tvUpdatesGeo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreNewFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent layout parameters are applied and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreNewFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, so inflate returns the layout root itself; a
    // non-null parent still provides layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_explore_new_features, parent, false);
    // Attaching by hand after inflating keeps the return value pointing at the root; a true flag
    // with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreNewFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, and because id is
    // reassigned just before each search, it holds the ID whose lookup came back null.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the root's descendants for this ID; the result is cast to the
      // declared type on assignment, so a view of another class under the ID throws
      // ClassCastException rather than breaking.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.explore_new_features_sub_title1;
      TextView exploreNewFeaturesSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (exploreNewFeaturesSubTitle1 == null) {
        break missingId;
      }

      id = R.id.explore_new_features_sub_title2;
      TextView exploreNewFeaturesSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (exploreNewFeaturesSubTitle2 == null) {
        break missingId;
      }

      id = R.id.explore_new_features_title;
      TextView exploreNewFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreNewFeaturesTitle == null) {
        break missingId;
      }

      id = R.id.got_it;
      MaterialButton gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.img_down;
      ImageView imgDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.img_explore_new_features;
      ImageView imgExploreNewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (imgExploreNewFeatures == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The eleven layout_ containers from here on are looked up one by one; reordering these
      // blocks changes only which missing ID gets reported first, not the result when all of them
      // are present.
      id = R.id.layout_auth_bug_fixes;
      LinearLayout layoutAuthBugFixes = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthBugFixes == null) {
        break missingId;
      }

      id = R.id.layout_bug_fixes;
      LinearLayout layoutBugFixes = ViewBindings.findChildViewById(rootView, id);
      if (layoutBugFixes == null) {
        break missingId;
      }

      id = R.id.layout_custom_vpn;
      LinearLayout layoutCustomVpn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomVpn == null) {
        break missingId;
      }

      id = R.id.layout_dwm_add_asset;
      LinearLayout layoutDwmAddAsset = ViewBindings.findChildViewById(rootView, id);
      if (layoutDwmAddAsset == null) {
        break missingId;
      }

      id = R.id.layout_monitoring;
      LinearLayout layoutMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonitoring == null) {
        break missingId;
      }

      id = R.id.layout_pscore;
      LinearLayout layoutPscore = ViewBindings.findChildViewById(rootView, id);
      if (layoutPscore == null) {
        break missingId;
      }

      id = R.id.layout_safe_browsing;
      LinearLayout layoutSafeBrowsing = ViewBindings.findChildViewById(rootView, id);
      if (layoutSafeBrowsing == null) {
        break missingId;
      }

      id = R.id.layout_smooth_exp;
      LinearLayout layoutSmoothExp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmoothExp == null) {
        break missingId;
      }

      id = R.id.layout_targeted_avscans;
      LinearLayout layoutTargetedAvscans = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetedAvscans == null) {
        break missingId;
      }

      id = R.id.layout_vpn;
      LinearLayout layoutVpn = ViewBindings.findChildViewById(rootView, id);
      if (layoutVpn == null) {
        break missingId;
      }

      id = R.id.layout_vpn_kill_switch;
      LinearLayout layoutVpnKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutVpnKillSwitch == null) {
        break missingId;
      }

      id = R.id.pscore_info_text;
      TextView pscoreInfoText = ViewBindings.findChildViewById(rootView, id);
      if (pscoreInfoText == null) {
        break missingId;
      }

      id = R.id.pscore_subtitle1;
      TextView pscoreSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (pscoreSubtitle1 == null) {
        break missingId;
      }

      id = R.id.pscore_subtitle2;
      TextView pscoreSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (pscoreSubtitle2 == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Looks up R.id.scrollView, which is camel case unlike the snake_case IDs around it, so an
      // ID renamed in the layout must match this spelling exactly.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only its presence is checked here; the nested binding on
      // the next line resolves its typed children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so it is never handed null from here; any exception it
      // throws propagates out of this method as is and bypasses the missing-ID message below.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tv_retired_features_desc;
      TextView tvRetiredFeaturesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRetiredFeaturesDesc == null) {
        break missingId;
      }

      id = R.id.tv_retired_features_title;
      TextView tvRetiredFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRetiredFeaturesTitle == null) {
        break missingId;
      }

      id = R.id.tv_updates_geo;
      TextView tvUpdatesGeo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatesGeo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of the wrong type fails with
      // ClassCastException only after all 28 lookups succeed.
      return new FragmentExploreNewFeaturesBinding((RelativeLayout) rootView, container,
          exploreNewFeaturesSubTitle1, exploreNewFeaturesSubTitle2, exploreNewFeaturesTitle,
          gotIt, imgDown, imgExploreNewFeatures, infoText, layoutAuthBugFixes, layoutBugFixes,
          layoutCustomVpn, layoutDwmAddAsset, layoutMonitoring, layoutPscore, layoutSafeBrowsing,
          layoutSmoothExp, layoutTargetedAvscans, layoutVpn, layoutVpnKillSwitch,
          pscoreInfoText, pscoreSubtitle1, pscoreSubtitle2, scrollContent, scrollView,
          binding_toolbar, tvRetiredFeaturesDesc, tvRetiredFeaturesTitle, tvUpdatesGeo);
    }
    // Reached only through a break. Example: with layout_vpn absent, the first seventeen lookups
    // pass, the eighteenth breaks, and the message ends with the resource name getResourceName
    // gives for R.id.layout_vpn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
