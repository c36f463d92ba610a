package com.android.mcafee.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.mcafee.activation.R;
import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Typed references to the views of the fragment_onboard_flow layout (the quick tour). bind fills
 * every field or throws, so none is ever null afterwards.
 */
public final class FragmentOnboardFlowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull public final RelativeLayout bottomBtnPanel;
  @NonNull public final LinearLayout bottomPanel;
  @NonNull public final TextView desc;
  @NonNull public final DotsIndicator dotsIndicator;
  @NonNull public final ImageView imgBack;
  @NonNull public final ImageView imgMcafeeBrand;
  @NonNull public final AnimationLayoutBinding imgProgress;
  @NonNull public final ImageView imgQuickTourBumpOut;
  @NonNull public final ImageView imgQuickTourPeek;
  @NonNull public final TextView infoText;
  @NonNull public final RelativeLayout onBoardingContainer;
  @NonNull public final RelativeLayout onBoardingSpinnerContainer;
  @NonNull public final TextView pageNumber;
  @NonNull public final TextView title;
  @NonNull public final LinearLayout titleDesc;
  @NonNull public final TextView tvProvidedBy;
  @NonNull public final TextView tvSkip;
  @NonNull public final LinearLayout viewTextActionData;
  @NonNull public final ViewPager2 viewPager;

  private FragmentOnboardFlowBinding(@NonNull RelativeLayout rootView, @NonNull View[] views,
      @NonNull AnimationLayoutBinding imgProgress) {
    this.rootView = rootView;
    this.bottomBtnPanel = (RelativeLayout) views[0];
    this.bottomPanel = (LinearLayout) views[1];
    this.desc = (TextView) views[2];
    this.dotsIndicator = (DotsIndicator) views[3];
    this.imgBack = (ImageView) views[4];
    this.imgMcafeeBrand = (ImageView) views[5];
    this.imgQuickTourBumpOut = (ImageView) views[6];
    this.imgQuickTourPeek = (ImageView) views[7];
    this.infoText = (TextView) views[8];
    this.onBoardingContainer = (RelativeLayout) views[9];
    this.onBoardingSpinnerContainer = (RelativeLayout) views[10];
    this.pageNumber = (TextView) views[11];
    this.title = (TextView) views[12];
    this.titleDesc = (LinearLayout) views[13];
    this.tvProvidedBy = (TextView) views[14];
    this.tvSkip = (TextView) views[15];
    this.viewTextActionData = (LinearLayout) views[16];
    this.viewPager = (ViewPager2) views[17];
    this.imgProgress = imgProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardFlowBinding bind(@NonNull View rootView) {
    // In the order of the constructor's views array.
    int[] ids = {R.id.bottomBtnPanel, R.id.bottomPanel, R.id.desc, R.id.dotsIndicator, R.id.imgBack,
        R.id.imgMcafeeBrand, R.id.imgQuickTourBumpOut, R.id.imgQuickTourPeek, R.id.infoText,
        R.id.onBoardingContainer, R.id.onBoardingSpinnerContainer, R.id.pageNumber, R.id.title,
        R.id.titleDesc, R.id.tvProvidedBy, R.id.tvSkip, R.id.viewTextActionData, R.id.viewPager};
    View[] views = new View[ids.length];
    int id = 0;
    missingId: {
      for (int i = 0; i < ids.length; i++) {
        id = ids[i];
        views[i] = ViewBindings.findChildViewById(rootView, id);
        if (views[i] == null) {
          break missingId;
        }
      }
      id = R.id.imgProgress;
      View imgProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgProgress == null) {
        break missingId;
      }
      return new FragmentOnboardFlowBinding((RelativeLayout) rootView, views,
          AnimationLayoutBinding.bind(imgProgress));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
