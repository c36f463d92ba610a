package com.zenrivio.onboarding.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.onboarding.scan.R;
import com.zenrivio.onboarding.scan.ui.utils.CircularProgressBar;

/** Holds the views of the fragment_main_scan layout: the onboarding scan's title, progress ring with its percent and step icon, the Wi-Fi animation, the item scanned and the status. */
public final class FragmentMainScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressBar circularProgressbar;

  @NonNull
  public final AnimationLayoutBinding imgScanProgress;

  @NonNull
  public final ImageView innerCircle;

  @NonNull
  public final ImageView innerCircle2;

  @NonNull
  public final ImageView outerCircle;

  @NonNull
  public final RelativeLayout rlScanProgress;

  @NonNull
  public final RelativeLayout scanCircularAnimation;

  @NonNull
  public final TextView scanPercentage;

  @NonNull
  public final ImageView scanSecondTopCircle;

  @NonNull
  public final ImageView scanTopCircle;

  @NonNull
  public final TextView tvScanItemName;

  @NonNull
  public final TextView tvScanStatus;

  @NonNull
  public final TextView tvScanTitleText;

  @NonNull
  public final ImageView wifiIcon;

  private FragmentMainScanBinding(@NonNull RelativeLayout rootView, @NonNull CircularProgressBar circularProgressbar, @NonNull AnimationLayoutBinding imgScanProgress, @NonNull ImageView innerCircle, @NonNull ImageView innerCircle2, @NonNull ImageView outerCircle, @NonNull RelativeLayout rlScanProgress, @NonNull RelativeLayout scanCircularAnimation, @NonNull TextView scanPercentage, @NonNull ImageView scanSecondTopCircle, @NonNull ImageView scanTopCircle, @NonNull TextView tvScanItemName, @NonNull TextView tvScanStatus, @NonNull TextView tvScanTitleText, @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.circularProgressbar = circularProgressbar;
    this.imgScanProgress = imgScanProgress;
    this.innerCircle = innerCircle;
    this.innerCircle2 = innerCircle2;
    this.outerCircle = outerCircle;
    this.rlScanProgress = rlScanProgress;
    this.scanCircularAnimation = scanCircularAnimation;
    this.scanPercentage = scanPercentage;
    this.scanSecondTopCircle = scanSecondTopCircle;
    this.scanTopCircle = scanTopCircle;
    this.tvScanItemName = tvScanItemName;
    this.tvScanStatus = tvScanStatus;
    this.tvScanTitleText = tvScanTitleText;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circularProgressbar;
      CircularProgressBar circularProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressbar == null) {
        break missingId;
      }

      id = R.id.imgScanProgress;
      View imgScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgScanProgress == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_imgScanProgress = AnimationLayoutBinding.bind(imgScanProgress);

      id = R.id.innerCircle;
      ImageView innerCircle = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle == null) {
        break missingId;
      }

      id = R.id.innerCircle2;
      ImageView innerCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle2 == null) {
        break missingId;
      }

      id = R.id.outerCircle;
      ImageView outerCircle = ViewBindings.findChildViewById(rootView, id);
      if (outerCircle == null) {
        break missingId;
      }

      id = R.id.rlScanProgress;
      RelativeLayout rlScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlScanProgress == null) {
        break missingId;
      }

      id = R.id.scanCircularAnimation;
      RelativeLayout scanCircularAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scanCircularAnimation == null) {
        break missingId;
      }

      id = R.id.scanPercentage;
      TextView scanPercentage = ViewBindings.findChildViewById(rootView, id);
      if (scanPercentage == null) {
        break missingId;
      }

      id = R.id.scanSecondTopCircle;
      ImageView scanSecondTopCircle = ViewBindings.findChildViewById(rootView, id);
      if (scanSecondTopCircle == null) {
        break missingId;
      }

      id = R.id.scanTopCircle;
      ImageView scanTopCircle = ViewBindings.findChildViewById(rootView, id);
      if (scanTopCircle == null) {
        break missingId;
      }

      id = R.id.tvScanItemName;
      TextView tvScanItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvScanItemName == null) {
        break missingId;
      }

      id = R.id.tvScanStatus;
      TextView tvScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStatus == null) {
        break missingId;
      }

      id = R.id.tvScanTitleText;
      TextView tvScanTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTitleText == null) {
        break missingId;
      }

      id = R.id.wifiIcon;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      return new FragmentMainScanBinding((RelativeLayout) rootView, circularProgressbar, binding_imgScanProgress, innerCircle, innerCircle2, outerCircle, rlScanProgress, scanCircularAnimation, scanPercentage, scanSecondTopCircle, scanTopCircle, tvScanItemName, tvScanStatus, tvScanTitleText, wifiIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
