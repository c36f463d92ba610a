/*
 * Binds the fragment_app_rating_dialog layout: a ConstraintLayout root holding a rating bar, a
 * Lottie animation view, a title, a subtitle and two buttons. Both inflate methods inflate that
 * layout unattached, optionally add it to the parent, and then pass it to bind. bind resolves the
 * children in a fixed order, treats the root as the dialog entry, and throws with the id of the
 * first view it cannot find. On success the private constructor stores every reference once.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ConstraintLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RatingBarView;
import com.android.mcafee.widget.TextView;

public final class FragmentAppRatingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatingBarView appRatingBar;

  @NonNull
  public final MaterialButton cancelAction;

  /**
   * The same object as rootView, so changes to either field's view affect the whole layout root.
   */
  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final LottieAnimationView ratingBarFace;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final MaterialButton submitRatingAction;

  @NonNull
  public final TextView title;

  @NonNull
  public static FragmentAppRatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout parameters; the attach happens through
    // addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_rating_dialog, parent, false);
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

  private FragmentAppRatingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatingBarView appRatingBar, @NonNull MaterialButton cancelAction,
      @NonNull ConstraintLayout dialog, @NonNull LottieAnimationView ratingBarFace,
      @NonNull TextView subTitle, @NonNull MaterialButton submitRatingAction,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appRatingBar = appRatingBar;
    this.cancelAction = cancelAction;
    this.dialog = dialog;
    this.ratingBarFace = ratingBarFace;
    this.subTitle = subTitle;
    this.submitRatingAction = submitRatingAction;
    this.title = title;
  }


  @NonNull
  public static FragmentAppRatingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving by break reaches the throw below; finishing the block returns a binding in which
    // every field is non-null.
    missingId: {
      id = R.id.app_rating_bar;
      RatingBarView appRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (appRatingBar == null) {
        break missingId;
      }

      id = R.id.cancel_action;
      MaterialButton cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      // Taken from the root by cast between the cancel_action and rating_bar_face lookups. Because
      // the cast runs before the remaining lookups, a root of another type fails here with
      // ClassCastException even if a later view is missing.
      ConstraintLayout dialog = (ConstraintLayout) rootView;

      id = R.id.rating_bar_face;
      LottieAnimationView ratingBarFace = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarFace == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.submit_rating_action;
      MaterialButton submitRatingAction = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and dialog are the same object.
      return new FragmentAppRatingDialogBinding((ConstraintLayout) rootView, appRatingBar,
          cancelAction, dialog, ratingBarFace, subTitle, submitRatingAction, title);
    }
    // Example: if rating_bar_face is absent, the app_rating_bar and cancel_action lookups succeed,
    // id equals R.id.rating_bar_face at the break, and getResourceName turns it into a name of the
    // form package:id/rating_bar_face for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
