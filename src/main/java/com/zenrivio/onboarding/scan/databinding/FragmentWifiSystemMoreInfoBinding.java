package com.zenrivio.onboarding.scan.databinding;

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
import com.android.mcafee.widget.TextView;
import com.zenrivio.onboarding.scan.R;

/** Holds the views of the fragment_wifi_system_more_info layout: the toolbar, the questions about the scan with their folding answers, and the scan now / later buttons. */
public final class FragmentWifiSystemMoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAvScanLater;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ImageView imgBackupMyFilesArrow;

  @NonNull
  public final ImageView imgDwsVerifyEmailStatus;

  @NonNull
  public final ImageView imgHowLongScanPerformArrow;

  @NonNull
  public final ImageView imgHowScanDrainBatteryArrow;

  @NonNull
  public final ImageView imgHowScanWorkArrow;

  @NonNull
  public final ImageView imgHowToResolveThreatFoundArrow;

  @NonNull
  public final ImageView imgScanAutomaticallyArrow;

  @NonNull
  public final ImageView imgScanMyFilesArrow;

  @NonNull
  public final ImageView imgSetupScanArrow;

  @NonNull
  public final ImageView imgWhatAreThreatsArrow;

  @NonNull
  public final LinearLayout llBackupMyFilesContainer;

  @NonNull
  public final LinearLayout llHowLongScanPerformContainer;

  @NonNull
  public final LinearLayout llHowScanDrainBatterykContainer;

  @NonNull
  public final LinearLayout llHowScanWorkContainer;

  @NonNull
  public final LinearLayout llHowToResolveThreatFoundContainer;

  @NonNull
  public final LinearLayout llScanAutomaticallyContainer;

  @NonNull
  public final LinearLayout llScanMyFilesContainer;

  @NonNull
  public final LinearLayout llSetupScanContainer;

  @NonNull
  public final LinearLayout llWhatAreThreatsContainer;

  @NonNull
  public final LinearLayout scanActionsContainer;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvBackupMyFilesDetails;

  @NonNull
  public final TextView tvHowLongScanPerformDetails;

  @NonNull
  public final TextView tvHowScanDrainBatteryDetails;

  @NonNull
  public final TextView tvHowScanWorkDetails;

  @NonNull
  public final TextView tvHowToResolveThreatFoundDetails;

  @NonNull
  public final TextView tvScanAutomaticallyDetails;

  @NonNull
  public final TextView tvScanMyFilesDetails;

  @NonNull
  public final TextView tvSetupScanDetails;

  @NonNull
  public final TextView tvWhatAreThreatsDetails;

  private FragmentWifiSystemMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAvScanLater, @NonNull MaterialButton btnContinue, @NonNull ImageView imgBackupMyFilesArrow, @NonNull ImageView imgDwsVerifyEmailStatus, @NonNull ImageView imgHowLongScanPerformArrow, @NonNull ImageView imgHowScanDrainBatteryArrow, @NonNull ImageView imgHowScanWorkArrow, @NonNull ImageView imgHowToResolveThreatFoundArrow, @NonNull ImageView imgScanAutomaticallyArrow, @NonNull ImageView imgScanMyFilesArrow, @NonNull ImageView imgSetupScanArrow, @NonNull ImageView imgWhatAreThreatsArrow, @NonNull LinearLayout llBackupMyFilesContainer, @NonNull LinearLayout llHowLongScanPerformContainer, @NonNull LinearLayout llHowScanDrainBatterykContainer, @NonNull LinearLayout llHowScanWorkContainer, @NonNull LinearLayout llHowToResolveThreatFoundContainer, @NonNull LinearLayout llScanAutomaticallyContainer, @NonNull LinearLayout llScanMyFilesContainer, @NonNull LinearLayout llSetupScanContainer, @NonNull LinearLayout llWhatAreThreatsContainer, @NonNull LinearLayout scanActionsContainer, @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvBackupMyFilesDetails, @NonNull TextView tvHowLongScanPerformDetails, @NonNull TextView tvHowScanDrainBatteryDetails, @NonNull TextView tvHowScanWorkDetails, @NonNull TextView tvHowToResolveThreatFoundDetails, @NonNull TextView tvScanAutomaticallyDetails, @NonNull TextView tvScanMyFilesDetails, @NonNull TextView tvSetupScanDetails, @NonNull TextView tvWhatAreThreatsDetails) {
    this.rootView = rootView;
    this.btnAvScanLater = btnAvScanLater;
    this.btnContinue = btnContinue;
    this.imgBackupMyFilesArrow = imgBackupMyFilesArrow;
    this.imgDwsVerifyEmailStatus = imgDwsVerifyEmailStatus;
    this.imgHowLongScanPerformArrow = imgHowLongScanPerformArrow;
    this.imgHowScanDrainBatteryArrow = imgHowScanDrainBatteryArrow;
    this.imgHowScanWorkArrow = imgHowScanWorkArrow;
    this.imgHowToResolveThreatFoundArrow = imgHowToResolveThreatFoundArrow;
    this.imgScanAutomaticallyArrow = imgScanAutomaticallyArrow;
    this.imgScanMyFilesArrow = imgScanMyFilesArrow;
    this.imgSetupScanArrow = imgSetupScanArrow;
    this.imgWhatAreThreatsArrow = imgWhatAreThreatsArrow;
    this.llBackupMyFilesContainer = llBackupMyFilesContainer;
    this.llHowLongScanPerformContainer = llHowLongScanPerformContainer;
    this.llHowScanDrainBatterykContainer = llHowScanDrainBatterykContainer;
    this.llHowScanWorkContainer = llHowScanWorkContainer;
    this.llHowToResolveThreatFoundContainer = llHowToResolveThreatFoundContainer;
    this.llScanAutomaticallyContainer = llScanAutomaticallyContainer;
    this.llScanMyFilesContainer = llScanMyFilesContainer;
    this.llSetupScanContainer = llSetupScanContainer;
    this.llWhatAreThreatsContainer = llWhatAreThreatsContainer;
    this.scanActionsContainer = scanActionsContainer;
    this.toolbar = toolbar;
    this.tvBackupMyFilesDetails = tvBackupMyFilesDetails;
    this.tvHowLongScanPerformDetails = tvHowLongScanPerformDetails;
    this.tvHowScanDrainBatteryDetails = tvHowScanDrainBatteryDetails;
    this.tvHowScanWorkDetails = tvHowScanWorkDetails;
    this.tvHowToResolveThreatFoundDetails = tvHowToResolveThreatFoundDetails;
    this.tvScanAutomaticallyDetails = tvScanAutomaticallyDetails;
    this.tvScanMyFilesDetails = tvScanMyFilesDetails;
    this.tvSetupScanDetails = tvSetupScanDetails;
    this.tvWhatAreThreatsDetails = tvWhatAreThreatsDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiSystemMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiSystemMoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_system_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiSystemMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.imgBackupMyFilesArrow;
      ImageView imgBackupMyFilesArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgBackupMyFilesArrow == null) {
        break missingId;
      }

      id = R.id.imgDwsVerifyEmailStatus;
      ImageView imgDwsVerifyEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgDwsVerifyEmailStatus == null) {
        break missingId;
      }

      id = R.id.imgHowLongScanPerformArrow;
      ImageView imgHowLongScanPerformArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgHowLongScanPerformArrow == null) {
        break missingId;
      }

      id = R.id.imgHowScanDrainBatteryArrow;
      ImageView imgHowScanDrainBatteryArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgHowScanDrainBatteryArrow == null) {
        break missingId;
      }

      id = R.id.imgHowScanWorkArrow;
      ImageView imgHowScanWorkArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgHowScanWorkArrow == null) {
        break missingId;
      }

      id = R.id.imgHowToResolveThreatFoundArrow;
      ImageView imgHowToResolveThreatFoundArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgHowToResolveThreatFoundArrow == null) {
        break missingId;
      }

      id = R.id.imgScanAutomaticallyArrow;
      ImageView imgScanAutomaticallyArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgScanAutomaticallyArrow == null) {
        break missingId;
      }

      id = R.id.imgScanMyFilesArrow;
      ImageView imgScanMyFilesArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgScanMyFilesArrow == null) {
        break missingId;
      }

      id = R.id.imgSetupScanArrow;
      ImageView imgSetupScanArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgSetupScanArrow == null) {
        break missingId;
      }

      id = R.id.imgWhatAreThreatsArrow;
      ImageView imgWhatAreThreatsArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgWhatAreThreatsArrow == null) {
        break missingId;
      }

      id = R.id.llBackupMyFilesContainer;
      LinearLayout llBackupMyFilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBackupMyFilesContainer == null) {
        break missingId;
      }

      id = R.id.llHowLongScanPerformContainer;
      LinearLayout llHowLongScanPerformContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHowLongScanPerformContainer == null) {
        break missingId;
      }

      id = R.id.llHowScanDrainBatterykContainer;
      LinearLayout llHowScanDrainBatterykContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHowScanDrainBatterykContainer == null) {
        break missingId;
      }

      id = R.id.llHowScanWorkContainer;
      LinearLayout llHowScanWorkContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHowScanWorkContainer == null) {
        break missingId;
      }

      id = R.id.llHowToResolveThreatFoundContainer;
      LinearLayout llHowToResolveThreatFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHowToResolveThreatFoundContainer == null) {
        break missingId;
      }

      id = R.id.llScanAutomaticallyContainer;
      LinearLayout llScanAutomaticallyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScanAutomaticallyContainer == null) {
        break missingId;
      }

      id = R.id.llScanMyFilesContainer;
      LinearLayout llScanMyFilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScanMyFilesContainer == null) {
        break missingId;
      }

      id = R.id.llSetupScanContainer;
      LinearLayout llSetupScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSetupScanContainer == null) {
        break missingId;
      }

      id = R.id.llWhatAreThreatsContainer;
      LinearLayout llWhatAreThreatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWhatAreThreatsContainer == null) {
        break missingId;
      }

      id = R.id.scanActionsContainer;
      LinearLayout scanActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanActionsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tvBackupMyFilesDetails;
      TextView tvBackupMyFilesDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupMyFilesDetails == null) {
        break missingId;
      }

      id = R.id.tvHowLongScanPerformDetails;
      TextView tvHowLongScanPerformDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvHowLongScanPerformDetails == null) {
        break missingId;
      }

      id = R.id.tvHowScanDrainBatteryDetails;
      TextView tvHowScanDrainBatteryDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvHowScanDrainBatteryDetails == null) {
        break missingId;
      }

      id = R.id.tvHowScanWorkDetails;
      TextView tvHowScanWorkDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvHowScanWorkDetails == null) {
        break missingId;
      }

      id = R.id.tvHowToResolveThreatFoundDetails;
      TextView tvHowToResolveThreatFoundDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToResolveThreatFoundDetails == null) {
        break missingId;
      }

      id = R.id.tvScanAutomaticallyDetails;
      TextView tvScanAutomaticallyDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvScanAutomaticallyDetails == null) {
        break missingId;
      }

      id = R.id.tvScanMyFilesDetails;
      TextView tvScanMyFilesDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvScanMyFilesDetails == null) {
        break missingId;
      }

      id = R.id.tvSetupScanDetails;
      TextView tvSetupScanDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupScanDetails == null) {
        break missingId;
      }

      id = R.id.tvWhatAreThreatsDetails;
      TextView tvWhatAreThreatsDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatAreThreatsDetails == null) {
        break missingId;
      }

      return new FragmentWifiSystemMoreInfoBinding((LinearLayout) rootView, btnAvScanLater, btnContinue, imgBackupMyFilesArrow, imgDwsVerifyEmailStatus, imgHowLongScanPerformArrow, imgHowScanDrainBatteryArrow, imgHowScanWorkArrow, imgHowToResolveThreatFoundArrow, imgScanAutomaticallyArrow, imgScanMyFilesArrow, imgSetupScanArrow, imgWhatAreThreatsArrow, llBackupMyFilesContainer, llHowLongScanPerformContainer, llHowScanDrainBatterykContainer, llHowScanWorkContainer, llHowToResolveThreatFoundContainer, llScanAutomaticallyContainer, llScanMyFilesContainer, llSetupScanContainer, llWhatAreThreatsContainer, scanActionsContainer, binding_toolbar, tvBackupMyFilesDetails, tvHowLongScanPerformDetails, tvHowScanDrainBatteryDetails, tvHowScanWorkDetails, tvHowToResolveThreatFoundDetails, tvScanAutomaticallyDetails, tvScanMyFilesDetails, tvSetupScanDetails, tvWhatAreThreatsDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
