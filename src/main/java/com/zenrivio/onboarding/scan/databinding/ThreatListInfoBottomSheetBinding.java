package com.zenrivio.onboarding.scan.databinding;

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
import com.zenrivio.onboarding.scan.R;

/** Holds the views of the threat_list_info_bottom_sheet layout: an onboarding threat's details and its actions. */
public final class ThreatListInfoBottomSheetBinding implements ViewBinding {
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
  public final View divider;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final TextView threatInstallDate;

  @NonNull
  public final LinearLayout threatListInfoContentParent;

  @NonNull
  public final LinearLayout threatListInfoParent;

  @NonNull
  public final TextView threatName;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvThreatPackageName;

  @NonNull
  public final TextView tvThreatTypeName;

  @NonNull
  public final TextView tvTreatInstalledDate;

  private ThreatListInfoBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDeleteFile, @NonNull MaterialButton btnTrustApp, @NonNull MaterialButton btnTrustFile, @NonNull MaterialButton btnUninstallApp, @NonNull View divider, @NonNull LinearLayout parentView, @NonNull LinearLayout sourceContainer, @NonNull TextView threatInstallDate, @NonNull LinearLayout threatListInfoContentParent, @NonNull LinearLayout threatListInfoParent, @NonNull TextView threatName, @NonNull TextView tvPackageName, @NonNull TextView tvThreatPackageName, @NonNull TextView tvThreatTypeName, @NonNull TextView tvTreatInstalledDate) {
    this.rootView = rootView;
    this.btnDeleteFile = btnDeleteFile;
    this.btnTrustApp = btnTrustApp;
    this.btnTrustFile = btnTrustFile;
    this.btnUninstallApp = btnUninstallApp;
    this.divider = divider;
    this.parentView = parentView;
    this.sourceContainer = sourceContainer;
    this.threatInstallDate = threatInstallDate;
    this.threatListInfoContentParent = threatListInfoContentParent;
    this.threatListInfoParent = threatListInfoParent;
    this.threatName = threatName;
    this.tvPackageName = tvPackageName;
    this.tvThreatPackageName = tvThreatPackageName;
    this.tvThreatTypeName = tvThreatTypeName;
    this.tvTreatInstalledDate = tvTreatInstalledDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreatListInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreatListInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.threat_list_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreatListInfoBottomSheetBinding bind(@NonNull View rootView) {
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      LinearLayout parentView = (LinearLayout) rootView;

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

      id = R.id.threatListInfoContentParent;
      LinearLayout threatListInfoContentParent = ViewBindings.findChildViewById(rootView, id);
      if (threatListInfoContentParent == null) {
        break missingId;
      }

      id = R.id.threatListInfoParent;
      LinearLayout threatListInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (threatListInfoParent == null) {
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

      id = R.id.tvTreatInstalledDate;
      TextView tvTreatInstalledDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatInstalledDate == null) {
        break missingId;
      }

      return new ThreatListInfoBottomSheetBinding((LinearLayout) rootView, btnDeleteFile, btnTrustApp, btnTrustFile, btnUninstallApp, divider, parentView, sourceContainer, threatInstallDate, threatListInfoContentParent, threatListInfoParent, threatName, tvPackageName, tvThreatPackageName, tvThreatTypeName, tvTreatInstalledDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
