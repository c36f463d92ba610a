/*
 * Holds typed references to the views of the fragment_post_eula_services layout, so callers do not
 * have to look each one up by id. A caller either inflates the layout, which then hands the new
 * root to bind, or passes an existing root straight to bind. bind checks each required child in a
 * fixed order and throws as soon as one is absent, so a returned instance always has every field
 * set. The error page and the progress animation are wrapped in their own binding objects, while
 * the progress container and the title are kept as plain views.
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
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class FragmentPostEulaServicesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentErrorSupportBinding errorPageLayout;

  @NonNull
  public final AnimationLayoutBinding imgProgress;

  @NonNull
  public final RelativeLayout rlProgressLayout;

  @NonNull
  public final TextView tvPostEulaTitle;

  /**
   * Private, so the checks in bind are the only way to build an instance.
   */
  private FragmentPostEulaServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentErrorSupportBinding errorPageLayout,
      @NonNull AnimationLayoutBinding imgProgress, @NonNull RelativeLayout rlProgressLayout,
      @NonNull TextView tvPostEulaTitle) {
    this.rootView = rootView;
    this.errorPageLayout = errorPageLayout;
    this.imgProgress = imgProgress;
    this.rlProgressLayout = rlProgressLayout;
    this.tvPostEulaTitle = tvPostEulaTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostEulaServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostEulaServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params. With false, the
    // inflater returns the new root rather than the parent, and bind needs that root. Attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.fragment_post_eula_services, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostEulaServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the last lookup, so a break leaves it naming the view that was
    // missing. For example, if imgProgress is absent, the message names it, and rl_progress_layout
    // and tv_post_eula_title are never checked.
    missingId: {
      id = R.id.error_page_layout;
      View errorPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorPageLayout == null) {
        break missingId;
      }
      // The nested binding is built right away; if a later lookup fails, it is simply dropped.
      FragmentErrorSupportBinding binding_errorPageLayout = FragmentErrorSupportBinding.bind(errorPageLayout);

      id = R.id.imgProgress;
      View imgProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgProgress == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_imgProgress = AnimationLayoutBinding.bind(imgProgress);

      id = R.id.rl_progress_layout;
      RelativeLayout rlProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressLayout == null) {
        break missingId;
      }

      id = R.id.tv_post_eula_title;
      TextView tvPostEulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostEulaTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not this RelativeLayout type.
      return new FragmentPostEulaServicesBinding((RelativeLayout) rootView, binding_errorPageLayout,
          binding_imgProgress, rlProgressLayout, tvPostEulaTitle);
    }
    // This is reached only through a break, which turns the missing id back into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
