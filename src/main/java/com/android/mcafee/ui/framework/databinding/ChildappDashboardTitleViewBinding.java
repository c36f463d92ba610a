/*
 * Binds the childapp_dashboard_title_view layout, rooted in a ConstraintLayout, to its two text
 * views, title and subtitle. inflate creates the view tree and hands the root to bind. bind finds
 * subTitleText first, then titleText, and builds the holder only if both exist; otherwise it
 * throws, naming the first missing id.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.TextView;

public final class ChildappDashboardTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  private ChildappDashboardTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subTitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildappDashboardTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildappDashboardTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always gets the layout's own root, not the parent.
    // Attaching is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.childapp_dashboard_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildappDashboardTitleViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.subTitleText;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout. Binding any other view throws
      // ClassCastException.
      return new ChildappDashboardTitleViewBinding((ConstraintLayout) rootView, subTitleText,
          titleText);
    }
    // Example: with subTitleText present and titleText absent, id is R.id.titleText when the block
    // is left, so the message names titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
