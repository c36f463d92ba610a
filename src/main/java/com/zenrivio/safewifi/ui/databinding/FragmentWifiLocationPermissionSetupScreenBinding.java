package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.CardView;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.fragment_wifi_location_permission_setup_screen, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentWifiLocationPermissionSetupScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnTellMeMore;

  @NonNull
  public final ScrollView containerView;

  @NonNull
  public final LinearLayout ctaPanel;

  @NonNull
  public final CardView errorLayout;

  @NonNull
  public final ImageView ivAndroidPermissionGraphic;

  @NonNull
  public final LinearLayout llNewLocationPermissionDesc;

  @NonNull
  public final LinearLayout llOldLocationPermissionDesc;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvLocationPermissionDesc1;

  @NonNull
  public final TextView tvLocationPermissionDesc2;

  @NonNull
  public final TextView tvLocationPermissionDesc3;

  @NonNull
  public final TextView tvLocationPermissionSubtitle;

  @NonNull
  public final TextView tvLocationPermissionTitle;

  @NonNull
  public final TextView tvOldLocationPermissionDesc;

  private FragmentWifiLocationPermissionSetupScreenBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnContinue, @NonNull MaterialButton btnTellMeMore, @NonNull ScrollView containerView, @NonNull LinearLayout ctaPanel, @NonNull CardView errorLayout, @NonNull ImageView ivAndroidPermissionGraphic, @NonNull LinearLayout llNewLocationPermissionDesc, @NonNull LinearLayout llOldLocationPermissionDesc, @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvLocationPermissionDesc1, @NonNull TextView tvLocationPermissionDesc2, @NonNull TextView tvLocationPermissionDesc3, @NonNull TextView tvLocationPermissionSubtitle, @NonNull TextView tvLocationPermissionTitle, @NonNull TextView tvOldLocationPermissionDesc) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnTellMeMore = btnTellMeMore;
    this.containerView = containerView;
    this.ctaPanel = ctaPanel;
    this.errorLayout = errorLayout;
    this.ivAndroidPermissionGraphic = ivAndroidPermissionGraphic;
    this.llNewLocationPermissionDesc = llNewLocationPermissionDesc;
    this.llOldLocationPermissionDesc = llOldLocationPermissionDesc;
    this.toolbar = toolbar;
    this.tvLocationPermissionDesc1 = tvLocationPermissionDesc1;
    this.tvLocationPermissionDesc2 = tvLocationPermissionDesc2;
    this.tvLocationPermissionDesc3 = tvLocationPermissionDesc3;
    this.tvLocationPermissionSubtitle = tvLocationPermissionSubtitle;
    this.tvLocationPermissionTitle = tvLocationPermissionTitle;
    this.tvOldLocationPermissionDesc = tvOldLocationPermissionDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiLocationPermissionSetupScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiLocationPermissionSetupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_location_permission_setup_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiLocationPermissionSetupScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_tell_me_more;
      MaterialButton btnTellMeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnTellMeMore == null) {
        break missingId;
      }

      id = R.id.containerView;
      ScrollView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.cta_panel;
      LinearLayout ctaPanel = ViewBindings.findChildViewById(rootView, id);
      if (ctaPanel == null) {
        break missingId;
      }

      id = R.id.error_layout;
      CardView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.iv_android_permission_graphic;
      ImageView ivAndroidPermissionGraphic = ViewBindings.findChildViewById(rootView, id);
      if (ivAndroidPermissionGraphic == null) {
        break missingId;
      }

      id = R.id.ll_new_location_permission_desc;
      LinearLayout llNewLocationPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (llNewLocationPermissionDesc == null) {
        break missingId;
      }

      id = R.id.ll_old_location_permission_desc;
      LinearLayout llOldLocationPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (llOldLocationPermissionDesc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tv_location_permission_desc1;
      TextView tvLocationPermissionDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermissionDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_location_permission_desc2;
      TextView tvLocationPermissionDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermissionDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_location_permission_desc3;
      TextView tvLocationPermissionDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermissionDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_location_permission_subtitle;
      TextView tvLocationPermissionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermissionSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_location_permission_title;
      TextView tvLocationPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_old_location_permission_desc;
      TextView tvOldLocationPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOldLocationPermissionDesc == null) {
        break missingId;
      }
      return new FragmentWifiLocationPermissionSetupScreenBinding((RelativeLayout) rootView, btnContinue, btnTellMeMore, containerView, ctaPanel, errorLayout, ivAndroidPermissionGraphic, llNewLocationPermissionDesc, llOldLocationPermissionDesc, binding_toolbar, tvLocationPermissionDesc1, tvLocationPermissionDesc2, tvLocationPermissionDesc3, tvLocationPermissionSubtitle, tvLocationPermissionTitle, tvOldLocationPermissionDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
