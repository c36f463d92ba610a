package com.zenrivio.sdk.billingui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.mcafee.widget.LinearLayout;
import com.zenrivio.sdk.billingui.R;

/** View binding for item_compare_plan_explore_feature: the plan list's explore-features row. */
public final class ItemComparePlanExploreFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout planExploreFeatureParent;

  private ItemComparePlanExploreFeatureBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.planExploreFeatureParent = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComparePlanExploreFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComparePlanExploreFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_compare_plan_explore_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComparePlanExploreFeatureBinding bind(@NonNull View rootView) {
    return new ItemComparePlanExploreFeatureBinding((LinearLayout) rootView);
  }
}
