package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/**
 * Holds the views of the threats_list_fragment layout: the scan results (header, threat list, the
 * no-threat state), the resolve actions and the loading animation.
 */
public final class ThreatsListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout avThreatResultRootContainer;

  @NonNull
  public final MaterialButton btnGoToDashboard;

  @NonNull
  public final MaterialButton btnResolveAllThreats;

  @NonNull
  public final MaterialButton btnThreatsResolveLater;

  @NonNull
  public final MaterialButton btnViewRecommendation;

  @NonNull
  public final View divider;

  @NonNull
  public final AnimationLayoutBinding loadingDataAnim;

  @NonNull
  public final LinearLayout noThreatSmartScanActionButtonContainer;

  @NonNull
  public final LinearLayout noThreatSmartScanContainer;

  @NonNull
  public final View smartScanThreatFoundBottomSpace;

  @NonNull
  public final View smartScanThreatFoundTopSpace;

  @NonNull
  public final LinearLayout threatListTopContainer;

  @NonNull
  public final ImageView threatScreenTopIcon;

  @NonNull
  public final LinearLayout threatsActionContainer;

  @NonNull
  public final RecyclerView threatsList;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvNoThreatsSmartScanActionButtonHint;

  @NonNull
  public final TextView tvNoThreatsText;

  @NonNull
  public final TextView tvThreatListScreenHeaderTitle;

  private ThreatsListFragmentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout avThreatResultRootContainer, @NonNull MaterialButton btnGoToDashboard, @NonNull MaterialButton btnResolveAllThreats, @NonNull MaterialButton btnThreatsResolveLater, @NonNull MaterialButton btnViewRecommendation, @NonNull View divider, @NonNull AnimationLayoutBinding loadingDataAnim, @NonNull LinearLayout noThreatSmartScanActionButtonContainer, @NonNull LinearLayout noThreatSmartScanContainer, @NonNull View smartScanThreatFoundBottomSpace, @NonNull View smartScanThreatFoundTopSpace, @NonNull LinearLayout threatListTopContainer, @NonNull ImageView threatScreenTopIcon, @NonNull LinearLayout threatsActionContainer, @NonNull RecyclerView threatsList, @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvNoThreatsSmartScanActionButtonHint, @NonNull TextView tvNoThreatsText, @NonNull TextView tvThreatListScreenHeaderTitle) {
    this.rootView = rootView;
    this.avThreatResultRootContainer = avThreatResultRootContainer;
    this.btnGoToDashboard = btnGoToDashboard;
    this.btnResolveAllThreats = btnResolveAllThreats;
    this.btnThreatsResolveLater = btnThreatsResolveLater;
    this.btnViewRecommendation = btnViewRecommendation;
    this.divider = divider;
    this.loadingDataAnim = loadingDataAnim;
    this.noThreatSmartScanActionButtonContainer = noThreatSmartScanActionButtonContainer;
    this.noThreatSmartScanContainer = noThreatSmartScanContainer;
    this.smartScanThreatFoundBottomSpace = smartScanThreatFoundBottomSpace;
    this.smartScanThreatFoundTopSpace = smartScanThreatFoundTopSpace;
    this.threatListTopContainer = threatListTopContainer;
    this.threatScreenTopIcon = threatScreenTopIcon;
    this.threatsActionContainer = threatsActionContainer;
    this.threatsList = threatsList;
    this.toolbar = toolbar;
    this.tvNoThreatsSmartScanActionButtonHint = tvNoThreatsSmartScanActionButtonHint;
    this.tvNoThreatsText = tvNoThreatsText;
    this.tvThreatListScreenHeaderTitle = tvThreatListScreenHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreatsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreatsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.threats_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreatsListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout avThreatResultRootContainer = (RelativeLayout) rootView;

      id = R.id.btnGoToDashboard;
      MaterialButton btnGoToDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToDashboard == null) {
        break missingId;
      }

      id = R.id.btnResolveAllThreats;
      MaterialButton btnResolveAllThreats = ViewBindings.findChildViewById(rootView, id);
      if (btnResolveAllThreats == null) {
        break missingId;
      }

      id = R.id.btnThreatsResolveLater;
      MaterialButton btnThreatsResolveLater = ViewBindings.findChildViewById(rootView, id);
      if (btnThreatsResolveLater == null) {
        break missingId;
      }

      id = R.id.btnViewRecommendation;
      MaterialButton btnViewRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (btnViewRecommendation == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.loadingDataAnim;
      View loadingDataAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingDataAnim == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_loadingDataAnim = AnimationLayoutBinding.bind(loadingDataAnim);

      id = R.id.noThreatSmartScanActionButtonContainer;
      LinearLayout noThreatSmartScanActionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (noThreatSmartScanActionButtonContainer == null) {
        break missingId;
      }

      id = R.id.noThreatSmartScanContainer;
      LinearLayout noThreatSmartScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (noThreatSmartScanContainer == null) {
        break missingId;
      }

      id = R.id.smartScanThreatFoundBottomSpace;
      View smartScanThreatFoundBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (smartScanThreatFoundBottomSpace == null) {
        break missingId;
      }

      id = R.id.smartScanThreatFoundTopSpace;
      View smartScanThreatFoundTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (smartScanThreatFoundTopSpace == null) {
        break missingId;
      }

      id = R.id.threatListTopContainer;
      LinearLayout threatListTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (threatListTopContainer == null) {
        break missingId;
      }

      id = R.id.threatScreenTopIcon;
      ImageView threatScreenTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (threatScreenTopIcon == null) {
        break missingId;
      }

      id = R.id.threatsActionContainer;
      LinearLayout threatsActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (threatsActionContainer == null) {
        break missingId;
      }

      id = R.id.threatsList;
      RecyclerView threatsList = ViewBindings.findChildViewById(rootView, id);
      if (threatsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tvNoThreatsSmartScanActionButtonHint;
      TextView tvNoThreatsSmartScanActionButtonHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoThreatsSmartScanActionButtonHint == null) {
        break missingId;
      }

      id = R.id.tvNoThreatsText;
      TextView tvNoThreatsText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoThreatsText == null) {
        break missingId;
      }

      id = R.id.tvThreatListScreenHeaderTitle;
      TextView tvThreatListScreenHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThreatListScreenHeaderTitle == null) {
        break missingId;
      }

      return new ThreatsListFragmentBinding((RelativeLayout) rootView, avThreatResultRootContainer, btnGoToDashboard, btnResolveAllThreats, btnThreatsResolveLater, btnViewRecommendation, divider, binding_loadingDataAnim, noThreatSmartScanActionButtonContainer, noThreatSmartScanContainer, smartScanThreatFoundBottomSpace, smartScanThreatFoundTopSpace, threatListTopContainer, threatScreenTopIcon, threatsActionContainer, threatsList, binding_toolbar, tvNoThreatsSmartScanActionButtonHint, tvNoThreatsText, tvThreatListScreenHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
