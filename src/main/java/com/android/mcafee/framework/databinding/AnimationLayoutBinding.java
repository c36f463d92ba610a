package com.android.mcafee.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.mcafee.framework.R;

/** View binding for animation_layout. */
public final class AnimationLayoutBinding implements ViewBinding {
  @NonNull
  private final com.airbnb.lottie.LottieAnimationView rootView;

  private AnimationLayoutBinding(@NonNull com.airbnb.lottie.LottieAnimationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public com.airbnb.lottie.LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.animation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AnimationLayoutBinding((com.airbnb.lottie.LottieAnimationView) rootView);
  }
}
