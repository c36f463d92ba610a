package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/** Holds the views of the vsm_scan_idle_state_ui layout: the scan shield (outer ring and the start-scan button inside it). */
public final class VsmScanIdleStateUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView outerRing;

  @NonNull
  public final RelativeLayout scanIdleState;

  @NonNull
  public final TextView startScanView;

  private VsmScanIdleStateUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView outerRing, @NonNull RelativeLayout scanIdleState, @NonNull TextView startScanView) {
    this.rootView = rootView;
    this.outerRing = outerRing;
    this.scanIdleState = scanIdleState;
    this.startScanView = startScanView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsmScanIdleStateUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsmScanIdleStateUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vsm_scan_idle_state_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsmScanIdleStateUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.outerRing;
      ImageView outerRing = ViewBindings.findChildViewById(rootView, id);
      if (outerRing == null) {
        break missingId;
      }

      RelativeLayout scanIdleState = (RelativeLayout) rootView;

      id = R.id.startScanView;
      TextView startScanView = ViewBindings.findChildViewById(rootView, id);
      if (startScanView == null) {
        break missingId;
      }

      return new VsmScanIdleStateUiBinding((RelativeLayout) rootView, outerRing, scanIdleState, startScanView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
