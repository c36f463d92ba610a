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
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/** Holds the views of the threats_list_status_card layout: the result of the last scan (icon, status, when). */
public final class ThreatsListStatusCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThreatStatusIcon;

  @NonNull
  public final LinearLayout threatListStatusCardContainer;

  @NonNull
  public final TextView tvScanTime;

  @NonNull
  public final TextView tvThreatStatus;

  private ThreatsListStatusCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThreatStatusIcon, @NonNull LinearLayout threatListStatusCardContainer, @NonNull TextView tvScanTime, @NonNull TextView tvThreatStatus) {
    this.rootView = rootView;
    this.imgThreatStatusIcon = imgThreatStatusIcon;
    this.threatListStatusCardContainer = threatListStatusCardContainer;
    this.tvScanTime = tvScanTime;
    this.tvThreatStatus = tvThreatStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreatsListStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreatsListStatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.threats_list_status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreatsListStatusCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgThreatStatusIcon;
      ImageView imgThreatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgThreatStatusIcon == null) {
        break missingId;
      }

      LinearLayout threatListStatusCardContainer = (LinearLayout) rootView;

      id = R.id.tvScanTime;
      TextView tvScanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTime == null) {
        break missingId;
      }

      id = R.id.tvThreatStatus;
      TextView tvThreatStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvThreatStatus == null) {
        break missingId;
      }

      return new ThreatsListStatusCardBinding((LinearLayout) rootView, imgThreatStatusIcon, threatListStatusCardContainer, tvScanTime, tvThreatStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
