package com.android.mcafee.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.activation.R;
import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.ui.framework.databinding.FragmentErrorSupportBinding;
import com.android.mcafee.widget.RelativeLayout;

/**
 * Typed references to the views of the post_registration_set_up_fragment layout: the loading
 * animation and the error page, both included layouts.
 */
public final class PostRegistrationSetUpFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentErrorSupportBinding errorPage;

  @NonNull
  public final AnimationLayoutBinding imgLoadPage;

  private PostRegistrationSetUpFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentErrorSupportBinding errorPage, @NonNull AnimationLayoutBinding imgLoadPage) {
    this.rootView = rootView;
    this.errorPage = errorPage;
    this.imgLoadPage = imgLoadPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostRegistrationSetUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostRegistrationSetUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_registration_set_up_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostRegistrationSetUpFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorPage;
      View errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }
      FragmentErrorSupportBinding binding_errorPage = FragmentErrorSupportBinding.bind(errorPage);

      id = R.id.imgLoadPage;
      View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadPage == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

      return new PostRegistrationSetUpFragmentBinding((RelativeLayout) rootView, binding_errorPage,
          binding_imgLoadPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
