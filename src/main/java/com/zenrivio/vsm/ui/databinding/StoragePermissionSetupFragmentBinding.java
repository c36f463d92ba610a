package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/** Holds the views of the storage_permission_setup_fragment layout: why the scan needs storage access, as expandable questions, and the setup buttons. */
public final class StoragePermissionSetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSetupManuallyLater;

  @NonNull
  public final MaterialButton btnSetupPermission;

  @NonNull
  public final ImageView imgAccessYourStorageArrow;

  @NonNull
  public final ImageView imgAffectMyDevicePerformanceArrow;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDrainMyBatteryArrow;

  @NonNull
  public final ImageView imgStorageInfoIcon;

  @NonNull
  public final ImageView imgWhatDoMyDataArrow;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout llAccessYourStorageContainer;

  @NonNull
  public final LinearLayout llAffectMyDevicePerformanceContainer;

  @NonNull
  public final LinearLayout llDrainMyBatteryContainer;

  @NonNull
  public final LinearLayout llWhatDoMyDataContainer;

  @NonNull
  public final TextView storagePermissionTitle;

  @NonNull
  public final TextView tvAccessYourStorageDetails;

  @NonNull
  public final TextView tvAffectMyDevicePerformanceDetails;

  @NonNull
  public final TextView tvDrainMyBatteryDetails;

  @NonNull
  public final TextView tvQuestion2;

  @NonNull
  public final TextView tvWhatDoMyDataDetails;

  @NonNull
  public final TextView whatWeNeedTitle;

  private StoragePermissionSetupFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSetupManuallyLater, @NonNull MaterialButton btnSetupPermission, @NonNull ImageView imgAccessYourStorageArrow, @NonNull ImageView imgAffectMyDevicePerformanceArrow, @NonNull ImageView imgBack, @NonNull ImageView imgDrainMyBatteryArrow, @NonNull ImageView imgStorageInfoIcon, @NonNull ImageView imgWhatDoMyDataArrow, @NonNull LinearLayout layoutParent, @NonNull LinearLayout llAccessYourStorageContainer, @NonNull LinearLayout llAffectMyDevicePerformanceContainer, @NonNull LinearLayout llDrainMyBatteryContainer, @NonNull LinearLayout llWhatDoMyDataContainer, @NonNull TextView storagePermissionTitle, @NonNull TextView tvAccessYourStorageDetails, @NonNull TextView tvAffectMyDevicePerformanceDetails, @NonNull TextView tvDrainMyBatteryDetails, @NonNull TextView tvQuestion2, @NonNull TextView tvWhatDoMyDataDetails, @NonNull TextView whatWeNeedTitle) {
    this.rootView = rootView;
    this.btnSetupManuallyLater = btnSetupManuallyLater;
    this.btnSetupPermission = btnSetupPermission;
    this.imgAccessYourStorageArrow = imgAccessYourStorageArrow;
    this.imgAffectMyDevicePerformanceArrow = imgAffectMyDevicePerformanceArrow;
    this.imgBack = imgBack;
    this.imgDrainMyBatteryArrow = imgDrainMyBatteryArrow;
    this.imgStorageInfoIcon = imgStorageInfoIcon;
    this.imgWhatDoMyDataArrow = imgWhatDoMyDataArrow;
    this.layoutParent = layoutParent;
    this.llAccessYourStorageContainer = llAccessYourStorageContainer;
    this.llAffectMyDevicePerformanceContainer = llAffectMyDevicePerformanceContainer;
    this.llDrainMyBatteryContainer = llDrainMyBatteryContainer;
    this.llWhatDoMyDataContainer = llWhatDoMyDataContainer;
    this.storagePermissionTitle = storagePermissionTitle;
    this.tvAccessYourStorageDetails = tvAccessYourStorageDetails;
    this.tvAffectMyDevicePerformanceDetails = tvAffectMyDevicePerformanceDetails;
    this.tvDrainMyBatteryDetails = tvDrainMyBatteryDetails;
    this.tvQuestion2 = tvQuestion2;
    this.tvWhatDoMyDataDetails = tvWhatDoMyDataDetails;
    this.whatWeNeedTitle = whatWeNeedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoragePermissionSetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoragePermissionSetupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_permission_setup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoragePermissionSetupFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSetupManuallyLater;
      MaterialButton btnSetupManuallyLater = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupManuallyLater == null) {
        break missingId;
      }

      id = R.id.btnSetupPermission;
      MaterialButton btnSetupPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupPermission == null) {
        break missingId;
      }

      id = R.id.imgAccessYourStorageArrow;
      ImageView imgAccessYourStorageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgAccessYourStorageArrow == null) {
        break missingId;
      }

      id = R.id.imgAffectMyDevicePerformanceArrow;
      ImageView imgAffectMyDevicePerformanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgAffectMyDevicePerformanceArrow == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDrainMyBatteryArrow;
      ImageView imgDrainMyBatteryArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDrainMyBatteryArrow == null) {
        break missingId;
      }

      id = R.id.imgStorageInfoIcon;
      ImageView imgStorageInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStorageInfoIcon == null) {
        break missingId;
      }

      id = R.id.imgWhatDoMyDataArrow;
      ImageView imgWhatDoMyDataArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgWhatDoMyDataArrow == null) {
        break missingId;
      }

      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.llAccessYourStorageContainer;
      LinearLayout llAccessYourStorageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAccessYourStorageContainer == null) {
        break missingId;
      }

      id = R.id.llAffectMyDevicePerformanceContainer;
      LinearLayout llAffectMyDevicePerformanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAffectMyDevicePerformanceContainer == null) {
        break missingId;
      }

      id = R.id.llDrainMyBatteryContainer;
      LinearLayout llDrainMyBatteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDrainMyBatteryContainer == null) {
        break missingId;
      }

      id = R.id.llWhatDoMyDataContainer;
      LinearLayout llWhatDoMyDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWhatDoMyDataContainer == null) {
        break missingId;
      }

      id = R.id.storagePermissionTitle;
      TextView storagePermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvAccessYourStorageDetails;
      TextView tvAccessYourStorageDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessYourStorageDetails == null) {
        break missingId;
      }

      id = R.id.tvAffectMyDevicePerformanceDetails;
      TextView tvAffectMyDevicePerformanceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvAffectMyDevicePerformanceDetails == null) {
        break missingId;
      }

      id = R.id.tvDrainMyBatteryDetails;
      TextView tvDrainMyBatteryDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDrainMyBatteryDetails == null) {
        break missingId;
      }

      id = R.id.tvQuestion2;
      TextView tvQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion2 == null) {
        break missingId;
      }

      id = R.id.tvWhatDoMyDataDetails;
      TextView tvWhatDoMyDataDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatDoMyDataDetails == null) {
        break missingId;
      }

      id = R.id.whatWeNeedTitle;
      TextView whatWeNeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatWeNeedTitle == null) {
        break missingId;
      }

      return new StoragePermissionSetupFragmentBinding((LinearLayout) rootView, btnSetupManuallyLater, btnSetupPermission, imgAccessYourStorageArrow, imgAffectMyDevicePerformanceArrow, imgBack, imgDrainMyBatteryArrow, imgStorageInfoIcon, imgWhatDoMyDataArrow, layoutParent, llAccessYourStorageContainer, llAffectMyDevicePerformanceContainer, llDrainMyBatteryContainer, llWhatDoMyDataContainer, storagePermissionTitle, tvAccessYourStorageDetails, tvAffectMyDevicePerformanceDetails, tvDrainMyBatteryDetails, tvQuestion2, tvWhatDoMyDataDetails, whatWeNeedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
