package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/** Holds the views of the threat_info_bottom_sheet layout: a threat's details (type, name, package or path, date, advice) and its actions. */
public final class ThreatInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteFile;

  @NonNull
  public final MaterialButton btnTrustApp;

  @NonNull
  public final MaterialButton btnTrustFile;

  @NonNull
  public final MaterialButton btnUninstallApp;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final TextView threatInstallDate;

  @NonNull
  public final TextView threatName;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvThreatPackageName;

  @NonNull
  public final TextView tvThreatTypeName;

  @NonNull
  public final TextView tvThreatsDescInfo1;

  @NonNull
  public final TextView tvTreatInstalledDate;

  private ThreatInfoBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDeleteFile, @NonNull MaterialButton btnTrustApp, @NonNull MaterialButton btnTrustFile, @NonNull MaterialButton btnUninstallApp, @NonNull LinearLayout layoutParent, @NonNull LinearLayout sourceContainer, @NonNull TextView threatInstallDate, @NonNull TextView threatName, @NonNull TextView tvPackageName, @NonNull TextView tvThreatPackageName, @NonNull TextView tvThreatTypeName, @NonNull TextView tvThreatsDescInfo1, @NonNull TextView tvTreatInstalledDate) {
    this.rootView = rootView;
    this.btnDeleteFile = btnDeleteFile;
    this.btnTrustApp = btnTrustApp;
    this.btnTrustFile = btnTrustFile;
    this.btnUninstallApp = btnUninstallApp;
    this.layoutParent = layoutParent;
    this.sourceContainer = sourceContainer;
    this.threatInstallDate = threatInstallDate;
    this.threatName = threatName;
    this.tvPackageName = tvPackageName;
    this.tvThreatPackageName = tvThreatPackageName;
    this.tvThreatTypeName = tvThreatTypeName;
    this.tvThreatsDescInfo1 = tvThreatsDescInfo1;
    this.tvTreatInstalledDate = tvTreatInstalledDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreatInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreatInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.threat_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreatInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDeleteFile;
      MaterialButton btnDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFile == null) {
        break missingId;
      }

      id = R.id.btnTrustApp;
      MaterialButton btnTrustApp = ViewBindings.findChildViewById(rootView, id);
      if (btnTrustApp == null) {
        break missingId;
      }

      id = R.id.btnTrustFile;
      MaterialButton btnTrustFile = ViewBindings.findChildViewById(rootView, id);
      if (btnTrustFile == null) {
        break missingId;
      }

      id = R.id.btnUninstallApp;
      MaterialButton btnUninstallApp = ViewBindings.findChildViewById(rootView, id);
      if (btnUninstallApp == null) {
        break missingId;
      }

      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.sourceContainer;
      LinearLayout sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = R.id.threatInstallDate;
      TextView threatInstallDate = ViewBindings.findChildViewById(rootView, id);
      if (threatInstallDate == null) {
        break missingId;
      }

      id = R.id.threatName;
      TextView threatName = ViewBindings.findChildViewById(rootView, id);
      if (threatName == null) {
        break missingId;
      }

      id = R.id.tvPackageName;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tvThreatPackageName;
      TextView tvThreatPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvThreatPackageName == null) {
        break missingId;
      }

      id = R.id.tvThreatTypeName;
      TextView tvThreatTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThreatTypeName == null) {
        break missingId;
      }

      id = R.id.tvThreatsDescInfo1;
      TextView tvThreatsDescInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvThreatsDescInfo1 == null) {
        break missingId;
      }

      id = R.id.tvTreatInstalledDate;
      TextView tvTreatInstalledDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatInstalledDate == null) {
        break missingId;
      }

      return new ThreatInfoBottomSheetBinding((LinearLayout) rootView, btnDeleteFile, btnTrustApp, btnTrustFile, btnUninstallApp, layoutParent, sourceContainer, threatInstallDate, threatName, tvPackageName, tvThreatPackageName, tvThreatTypeName, tvThreatsDescInfo1, tvTreatInstalledDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
