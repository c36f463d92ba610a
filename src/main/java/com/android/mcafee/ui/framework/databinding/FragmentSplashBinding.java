/*
 * Binds the fragment_splash layout, a RelativeLayout root with eleven required descendants, to
 * typed public fields. The error page and the two animation views are wrapped in their own
 * bindings, and the rest are kept as plain widgets. inflate builds the layout and always passes
 * its root to bind. bind looks up the views one by one in a fixed order, stops at the first one it
 * cannot find, and throws with that view's resource name, so no partly filled instance is ever
 * returned.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentErrorSupportBinding errorPageLayout;

  @NonNull
  public final ImageView imgSecondaryLogo;

  @NonNull
  public final LinearLayout llSecondaryLogo;

  /**
   * This and splashLoaderAnim share the AnimationLayoutBinding type but are separate objects, each
   * bound to its own container found by its own id.
   */
  @NonNull
  public final AnimationLayoutBinding primaryLogoAnim;

  @NonNull
  public final RelativeLayout rlPrimaryLogo;

  @NonNull
  public final RelativeLayout rlSplashLoader;

  /**
   * splashA, splashB and splashEvent are three distinct button views. Nothing here gives them
   * listeners or text.
   */
  @NonNull
  public final MaterialButton splashA;

  @NonNull
  public final MaterialButton splashB;

  @NonNull
  public final MaterialButton splashEvent;

  @NonNull
  public final AnimationLayoutBinding splashLoaderAnim;

  @NonNull
  public final TextView tvProvidedBy;

  /**
   * Private constructor: every instance comes from bind, which has already checked that all twelve
   * arguments are non-null.
   */
  private FragmentSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentErrorSupportBinding errorPageLayout, @NonNull ImageView imgSecondaryLogo,
      @NonNull LinearLayout llSecondaryLogo, @NonNull AnimationLayoutBinding primaryLogoAnim,
      @NonNull RelativeLayout rlPrimaryLogo, @NonNull RelativeLayout rlSplashLoader,
      @NonNull MaterialButton splashA, @NonNull MaterialButton splashB,
      @NonNull MaterialButton splashEvent, @NonNull AnimationLayoutBinding splashLoaderAnim,
      @NonNull TextView tvProvidedBy) {
    this.rootView = rootView;
    this.errorPageLayout = errorPageLayout;
    this.imgSecondaryLogo = imgSecondaryLogo;
    this.llSecondaryLogo = llSecondaryLogo;
    this.primaryLogoAnim = primaryLogoAnim;
    this.rlPrimaryLogo = rlPrimaryLogo;
    this.rlSplashLoader = rlSplashLoader;
    this.splashA = splashA;
    this.splashB = splashB;
    this.splashEvent = splashEvent;
    this.splashLoaderAnim = splashLoaderAnim;
    this.tvProvidedBy = tvProvidedBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of the parent. That root
    // is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view being sought. The
    // error path below therefore reports the first missing view in this order. For example, if
    // only splash_B is absent, the message names splash_B.
    missingId: {
      id = R.id.error_page_layout;
      View errorPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorPageLayout == null) {
        break missingId;
      }
      // The nested bind runs before the later checks, so a missing view further down discards this
      // finished nested binding.
      FragmentErrorSupportBinding binding_errorPageLayout = FragmentErrorSupportBinding.bind(errorPageLayout);

      id = R.id.img_secondaryLogo;
      ImageView imgSecondaryLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSecondaryLogo == null) {
        break missingId;
      }

      id = R.id.ll_secondaryLogo;
      LinearLayout llSecondaryLogo = ViewBindings.findChildViewById(rootView, id);
      if (llSecondaryLogo == null) {
        break missingId;
      }

      id = R.id.primaryLogoAnim;
      // The animation containers are found as plain View, because only the nested binding needs
      // their contents.
      View primaryLogoAnim = ViewBindings.findChildViewById(rootView, id);
      if (primaryLogoAnim == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_primaryLogoAnim = AnimationLayoutBinding.bind(primaryLogoAnim);

      id = R.id.rl_primaryLogo;
      RelativeLayout rlPrimaryLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlPrimaryLogo == null) {
        break missingId;
      }

      id = R.id.rl_splashLoader;
      RelativeLayout rlSplashLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlSplashLoader == null) {
        break missingId;
      }

      id = R.id.splash_A;
      MaterialButton splashA = ViewBindings.findChildViewById(rootView, id);
      if (splashA == null) {
        break missingId;
      }

      id = R.id.splash_B;
      MaterialButton splashB = ViewBindings.findChildViewById(rootView, id);
      if (splashB == null) {
        break missingId;
      }

      id = R.id.splash_event;
      MaterialButton splashEvent = ViewBindings.findChildViewById(rootView, id);
      if (splashEvent == null) {
        break missingId;
      }

      id = R.id.splashLoaderAnim;
      View splashLoaderAnim = ViewBindings.findChildViewById(rootView, id);
      if (splashLoaderAnim == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_splashLoaderAnim = AnimationLayoutBinding.bind(splashLoaderAnim);

      id = R.id.tv_provided_by;
      TextView tvProvidedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvProvidedBy == null) {
        break missingId;
      }

      // The cast assumes the root of fragment_splash is this RelativeLayout type; any other root
      // throws ClassCastException.
      return new FragmentSplashBinding((RelativeLayout) rootView, binding_errorPageLayout,
          imgSecondaryLogo, llSecondaryLogo, binding_primaryLogoAnim, rlPrimaryLogo, rlSplashLoader,
          splashA, splashB, splashEvent, binding_splashLoaderAnim, tvProvidedBy);
    }
    // The id is turned back into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
