package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ProgressBar;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/** Holds the views of the vsm_scan_progress_state_ui layout: the running scan's state, percent and current object. */
public final class VsmScanProgressStateUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar scanProgressBar;

  @NonNull
  public final LinearLayout scanProgressRoot;

  @NonNull
  public final TextView tvScanPercent;

  @NonNull
  public final TextView tvScanState;

  @NonNull
  public final TextView tvScanningObject;

  private VsmScanProgressStateUiBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar scanProgressBar, @NonNull LinearLayout scanProgressRoot, @NonNull TextView tvScanPercent, @NonNull TextView tvScanState, @NonNull TextView tvScanningObject) {
    this.rootView = rootView;
    this.scanProgressBar = scanProgressBar;
    this.scanProgressRoot = scanProgressRoot;
    this.tvScanPercent = tvScanPercent;
    this.tvScanState = tvScanState;
    this.tvScanningObject = tvScanningObject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsmScanProgressStateUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsmScanProgressStateUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vsm_scan_progress_state_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsmScanProgressStateUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scanProgressBar;
      ProgressBar scanProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (scanProgressBar == null) {
        break missingId;
      }

      LinearLayout scanProgressRoot = (LinearLayout) rootView;

      id = R.id.tvScanPercent;
      TextView tvScanPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvScanPercent == null) {
        break missingId;
      }

      id = R.id.tvScanState;
      TextView tvScanState = ViewBindings.findChildViewById(rootView, id);
      if (tvScanState == null) {
        break missingId;
      }

      id = R.id.tvScanningObject;
      TextView tvScanningObject = ViewBindings.findChildViewById(rootView, id);
      if (tvScanningObject == null) {
        break missingId;
      }

      return new VsmScanProgressStateUiBinding((LinearLayout) rootView, scanProgressBar, scanProgressRoot, tvScanPercent, tvScanState, tvScanningObject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
