/*
 * Wraps the trial_expired_fragment layout so a screen can reach its sign-out button, progress
 * views, containers, texts and two nested layouts through typed fields. inflate builds the tree
 * and hands the root to bind. bind resolves ten ids in a fixed order and wraps the two include
 * roots in their own bindings. A binding is returned only once every lookup has succeeded.
 * Otherwise a NullPointerException reports the first id that could not be found.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.framework.databinding.ErrorBannerLayoutBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class TrialExpiredFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level container, exposed only through getRoot; every other field refers to a
   * view beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSignOut;

  /**
   * Not a view but the binding of an included layout: bind finds the include root by
   * error_container and wraps it, so the banner's inner views are reached through this object.
   */
  @NonNull
  public final ErrorBannerLayoutBinding errorContainer;

  /**
   * Also an included-layout binding, built from the view found by img_load_page rather than
   * holding that view directly.
   */
  @NonNull
  public final AnimationLayoutBinding imgLoadPage;

  @NonNull
  public final ImageView imgTrialExpired;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final RelativeLayout signOutContainer;

  @NonNull
  public final RelativeLayout trialExpiredContainer;

  @NonNull
  public final TextView trialPeriodExpireDesc;

  @NonNull
  public final TextView trialPeriodExpireTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view and nested binding passed in.
   */
  private TrialExpiredFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSignOut, @NonNull ErrorBannerLayoutBinding errorContainer,
      @NonNull AnimationLayoutBinding imgLoadPage, @NonNull ImageView imgTrialExpired,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressContainer,
      @NonNull RelativeLayout signOutContainer, @NonNull RelativeLayout trialExpiredContainer,
      @NonNull TextView trialPeriodExpireDesc, @NonNull TextView trialPeriodExpireTitle) {
    this.rootView = rootView;
    this.btnSignOut = btnSignOut;
    this.errorContainer = errorContainer;
    this.imgLoadPage = imgLoadPage;
    this.imgTrialExpired = imgTrialExpired;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.signOutContainer = signOutContainer;
    this.trialExpiredContainer = trialExpiredContainer;
    this.trialPeriodExpireDesc = trialPeriodExpireDesc;
    this.trialPeriodExpireTitle = trialPeriodExpireTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialExpiredFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialExpiredFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind expects; the parent,
    // when present, only supplies layout params.
    View root = inflater.inflate(R.layout.trial_expired_fragment, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialExpiredFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and every miss breaks out of this block, so once the block
    // is left, id holds the first absent view's id.
    missingId: {
      id = R.id.btn_sign_out;
      MaterialButton btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.error_container;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // Wrapped right after its null check and before the next lookup, so the nested bind only
      // ever receives a found view; nothing here catches what that nested bind throws.
      ErrorBannerLayoutBinding binding_errorContainer = ErrorBannerLayoutBinding.bind(errorContainer);

      id = R.id.img_load_page;
      View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadPage == null) {
        break missingId;
      }
      // Same pattern as the error banner: found as a plain View, then wrapped in its own binding.
      AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

      id = R.id.img_trial_expired;
      ImageView imgTrialExpired = ViewBindings.findChildViewById(rootView, id);
      if (imgTrialExpired == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.sign_out_container;
      RelativeLayout signOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (signOutContainer == null) {
        break missingId;
      }

      id = R.id.trial_expired_container;
      RelativeLayout trialExpiredContainer = ViewBindings.findChildViewById(rootView, id);
      if (trialExpiredContainer == null) {
        break missingId;
      }

      id = R.id.trial_period_expire_desc;
      TextView trialPeriodExpireDesc = ViewBindings.findChildViewById(rootView, id);
      if (trialPeriodExpireDesc == null) {
        break missingId;
      }

      id = R.id.trial_period_expire_title;
      TextView trialPeriodExpireTitle = ViewBindings.findChildViewById(rootView, id);
      if (trialPeriodExpireTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires rootView to be the
      // RelativeLayout type imported here.
      return new TrialExpiredFragmentBinding((RelativeLayout) rootView, btnSignOut,
          binding_errorContainer, binding_imgLoadPage, imgTrialExpired, progress, progressContainer,
          signOutContainer, trialExpiredContainer, trialPeriodExpireDesc, trialPeriodExpireTitle);
    }
    // Example: if btn_sign_out and error_container are found but img_load_page is not, id is
    // R.id.img_load_page and the message ends with that id's full resource name, in the form
    // package:id/img_load_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
