package com.android.mcafee.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.R;

/** View binding for error_banner_layout. */
public final class ErrorBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final com.android.mcafee.widget.LinearLayout rootView;

  @NonNull
  public final com.android.mcafee.widget.TextView errorLayoutTitle;

  @NonNull
  public final com.android.mcafee.widget.TextView errorLayoutDesc;

  @NonNull
  public final com.android.mcafee.widget.TextView errorDialogDismiss;

  private ErrorBannerLayoutBinding(@NonNull com.android.mcafee.widget.LinearLayout rootView, @NonNull com.android.mcafee.widget.TextView errorLayoutTitle, @NonNull com.android.mcafee.widget.TextView errorLayoutDesc, @NonNull com.android.mcafee.widget.TextView errorDialogDismiss) {
    this.rootView = rootView;
    this.errorLayoutTitle = errorLayoutTitle;
    this.errorLayoutDesc = errorLayoutDesc;
    this.errorDialogDismiss = errorDialogDismiss;
  }

  @Override
  @NonNull
  public com.android.mcafee.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorLayoutTitle;
      com.android.mcafee.widget.TextView errorLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutTitle == null) {
        break missingId;
      }
      id = R.id.errorLayoutDesc;
      com.android.mcafee.widget.TextView errorLayoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutDesc == null) {
        break missingId;
      }
      id = R.id.errorDialogDismiss;
      com.android.mcafee.widget.TextView errorDialogDismiss = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogDismiss == null) {
        break missingId;
      }
      return new ErrorBannerLayoutBinding((com.android.mcafee.widget.LinearLayout) rootView, errorLayoutTitle, errorLayoutDesc, errorDialogDismiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
