/*
 * Wraps the show_more_card_item_view layout so callers reach its eleven named child views through
 * typed fields instead of repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up every child in a fixed order and only then calls the
 * private constructor, so a returned binding never holds a null view. If any child is absent, no
 * binding is created and a NullPointerException names the first missing id.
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
import com.android.mcafee.widget.CardView;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class ShowMoreCardItemViewBinding implements ViewBinding {
  /**
   * The layout's top-level card. It is kept private and exposed only through getRoot; each public
   * field below is a view found beneath it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every public view field is final and set once by the constructor, so it points at the same
   * view for the life of this binding.
   */
  @NonNull
  public final MaterialButton btnCardAction;

  @NonNull
  public final TextView cardEstimationTime;

  @NonNull
  public final ImageView imgCardBanner;

  @NonNull
  public final ImageView imgMoreOptions;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RelativeLayout rlMoreInfo;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView showMoreDesc;

  @NonNull
  public final ImageView showMoreIcon;

  @NonNull
  public final TextView showMoreTitle;

  /**
   * Private, so instances come only from bind, directly or through inflate, after every argument
   * has passed its null check.
   */
  private ShowMoreCardItemViewBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnCardAction, @NonNull TextView cardEstimationTime,
      @NonNull ImageView imgCardBanner, @NonNull ImageView imgMoreOptions,
      @NonNull TextView itemDesc, @NonNull TextView itemTitle, @NonNull RelativeLayout rlMoreInfo,
      @NonNull TextView showMore, @NonNull TextView showMoreDesc, @NonNull ImageView showMoreIcon,
      @NonNull TextView showMoreTitle) {
    this.rootView = rootView;
    this.btnCardAction = btnCardAction;
    this.cardEstimationTime = cardEstimationTime;
    this.imgCardBanner = imgCardBanner;
    this.imgMoreOptions = imgMoreOptions;
    this.itemDesc = itemDesc;
    this.itemTitle = itemTitle;
    this.rlMoreInfo = rlMoreInfo;
    this.showMore = showMore;
    this.showMoreDesc = showMoreDesc;
    this.showMoreIcon = showMoreIcon;
    this.showMoreTitle = showMoreTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowMoreCardItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached with no parent-derived layout params, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowMoreCardItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, not the
    // parent, which is what bind needs. A non-null parent still lets the inflater build layout
    // params for the root.
    View root = inflater.inflate(R.layout.show_more_card_item_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowMoreCardItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out on a null result, so after this block id
    // holds the first view that was not found; later lookups are skipped.
    missingId: {
      id = R.id.btn_card_action;
      // The lookup's return type is taken from the variable it is assigned to, so a view with this
      // id but a different class fails with a ClassCastException here, not with the missing-view
      // error.
      MaterialButton btnCardAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCardAction == null) {
        break missingId;
      }

      id = R.id.card_estimation_time;
      TextView cardEstimationTime = ViewBindings.findChildViewById(rootView, id);
      if (cardEstimationTime == null) {
        break missingId;
      }

      id = R.id.img_card_banner;
      ImageView imgCardBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgCardBanner == null) {
        break missingId;
      }

      id = R.id.img_more_options;
      ImageView imgMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreOptions == null) {
        break missingId;
      }

      id = R.id.itemDesc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.rl_more_info;
      RelativeLayout rlMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreInfo == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.show_more_desc;
      TextView showMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (showMoreDesc == null) {
        break missingId;
      }

      id = R.id.show_more_icon;
      ImageView showMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (showMoreIcon == null) {
        break missingId;
      }

      id = R.id.show_more_title;
      TextView showMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (showMoreTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast also requires rootView to be a
      // CardView.
      return new ShowMoreCardItemViewBinding((CardView) rootView, btnCardAction,
          cardEstimationTime, imgCardBanner, imgMoreOptions, itemDesc, itemTitle, rlMoreInfo,
          showMore, showMoreDesc, showMoreIcon, showMoreTitle);
    }
    // Example: if btn_card_action and card_estimation_time are found but img_card_banner is not,
    // id is R.id.img_card_banner and the message ends with its full resource name, in the form
    // package:id/img_card_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
