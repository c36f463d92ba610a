package com.android.mcafee.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.R;

/** View binding for pps_toolbar. */
public final class PpsToolbarBinding implements ViewBinding {
  @NonNull
  private final com.android.mcafee.widget.Toolbar rootView;

  @NonNull
  public final com.android.mcafee.widget.TextView toolbarTitle;

  private PpsToolbarBinding(@NonNull com.android.mcafee.widget.Toolbar rootView, @NonNull com.android.mcafee.widget.TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public com.android.mcafee.widget.Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static PpsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PpsToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pps_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpsToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarTitle;
      com.android.mcafee.widget.TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      return new PpsToolbarBinding((com.android.mcafee.widget.Toolbar) rootView, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
