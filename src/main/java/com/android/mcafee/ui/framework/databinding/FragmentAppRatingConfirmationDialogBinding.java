/*
 * Binds the fragment_app_rating_confirmation_dialog layout, whose root is a ConstraintLayout
 * holding a rating bar, a title and subtitle, and two buttons. inflate produces the root and
 * passes it to bind. bind resolves the children in order and throws with the first missing id;
 * otherwise it builds a holder whose fields never change.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ConstraintLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RatingBarView;
import com.android.mcafee.widget.TextView;

public final class FragmentAppRatingConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatingBarView appRatingBar;

  /**
   * Refers to the same object as rootView; it is the layout's root, not a child found by lookup.
   */
  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final MaterialButton okAction;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton writeReview;

  @NonNull
  public static FragmentAppRatingConfirmationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppRatingConfirmationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters; addView runs only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_rating_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentAppRatingConfirmationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatingBarView appRatingBar, @NonNull ConstraintLayout dialog,
      @NonNull MaterialButton okAction, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull MaterialButton writeReview) {
    this.rootView = rootView;
    this.appRatingBar = appRatingBar;
    this.dialog = dialog;
    this.okAction = okAction;
    this.subTitle = subTitle;
    this.title = title;
    this.writeReview = writeReview;
  }


  @NonNull
  public static FragmentAppRatingConfirmationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_rating_bar;
      RatingBarView appRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (appRatingBar == null) {
        break missingId;
      }

      // The dialog entry is the root itself, so it is taken by cast instead of lookup and can
      // never be missing; id is left unchanged because no lookup happens. A root of another type
      // fails here with ClassCastException.
      ConstraintLayout dialog = (ConstraintLayout) rootView;

      id = R.id.ok_action;
      MaterialButton okAction = ViewBindings.findChildViewById(rootView, id);
      if (okAction == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.write_review;
      MaterialButton writeReview = ViewBindings.findChildViewById(rootView, id);
      if (writeReview == null) {
        break missingId;
      }

      return new FragmentAppRatingConfirmationDialogBinding((ConstraintLayout) rootView,
          appRatingBar, dialog, okAction, subTitle, title, writeReview);
    }
    // Example: if title is absent while app_rating_bar, ok_action and sub_title exist, id equals
    // R.id.title at the break, and the message ends with a resource name of the form
    // package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
