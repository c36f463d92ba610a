/*
 * Wraps the services_fragment layout: an error banner binding, a title text view and a
 * RecyclerView, all required. inflate creates the layout and passes its root to bind. bind finds
 * the three views in order, wraps the banner container in its own binding, and throws naming the
 * first missing view. The root must be a RelativeLayout of the type imported here.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.ErrorBannerLayoutBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class ServicesFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorBannerLayoutBinding errorContainer;

  @NonNull
  public final TextView screenTitle;

  /**
   * Required RecyclerView; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView servicesList;

  private ServicesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorBannerLayoutBinding errorContainer, @NonNull TextView screenTitle,
      @NonNull RecyclerView servicesList) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.screenTitle = screenTitle;
    this.servicesList = servicesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root rather than the parent, while the parent
    // still supplies layout params; attaching happens next if requested.
    View root = inflater.inflate(R.layout.services_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so breaking out lets the error path report which view was
    // missing. For example, a missing services_List is reported after errorContainer and
    // screenTitle were both found.
    missingId: {
      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The banner's nested binding is made before the other checks and is dropped if a later view
      // is missing.
      ErrorBannerLayoutBinding binding_errorContainer = ErrorBannerLayoutBinding.bind(errorContainer);

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.services_List;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is some other view type.
      return new ServicesFragmentBinding((RelativeLayout) rootView, binding_errorContainer,
          screenTitle, servicesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
