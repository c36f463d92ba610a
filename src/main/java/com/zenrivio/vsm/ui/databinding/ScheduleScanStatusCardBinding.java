package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

/** Holds the views of the schedule_scan_status_card layout: when the next scheduled scan runs. */
public final class ScheduleScanStatusCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scheduleScanCard;

  @NonNull
  public final TextView tvScheduleScanTime;

  @NonNull
  public final TextView tvScheduleScanTitle;

  private ScheduleScanStatusCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout scheduleScanCard, @NonNull TextView tvScheduleScanTime, @NonNull TextView tvScheduleScanTitle) {
    this.rootView = rootView;
    this.scheduleScanCard = scheduleScanCard;
    this.tvScheduleScanTime = tvScheduleScanTime;
    this.tvScheduleScanTitle = tvScheduleScanTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleScanStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleScanStatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_scan_status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleScanStatusCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout scheduleScanCard = (LinearLayout) rootView;

      id = R.id.tvScheduleScanTime;
      TextView tvScheduleScanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleScanTime == null) {
        break missingId;
      }

      id = R.id.tvScheduleScanTitle;
      TextView tvScheduleScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleScanTitle == null) {
        break missingId;
      }

      return new ScheduleScanStatusCardBinding((LinearLayout) rootView, scheduleScanCard, tvScheduleScanTime, tvScheduleScanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
