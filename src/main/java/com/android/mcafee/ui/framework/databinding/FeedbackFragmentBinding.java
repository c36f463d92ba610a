/*
 * Connects the views of the feedback_fragment layout to typed fields, so callers can reach them
 * without doing their own lookups. Callers either use one of the two inflate methods, which both
 * end in bind, or pass an already inflated root straight to bind. bind looks up each required
 * child in a fixed order and wraps the included toolbar in its own binding. It throws on the first
 * view it cannot find. The private constructor only stores the references, so every field is set
 * once and never changes.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.EditText;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.android.mcafee.widget.View;

/**
 * An instance exists only after bind has found every required view, so each public field refers to
 * a view that is present in the layout.
 */
public final class FeedbackFragmentBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to RelativeLayout; getRoot returns it, and the other
   * fields are views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtonContainer;

  @NonNull
  public final MaterialButton btnSendFeedback;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etOpenAppFeedbackText;

  @NonNull
  public final EditText etShouldChangeFeedbackText;

  @NonNull
  public final LinearLayout feedbackDataContainer;

  @NonNull
  public final TextView feedbackDesc;

  @NonNull
  public final RelativeLayout feedbackStatusContainer;

  @NonNull
  public final ImageView imgFeedbackNegative;

  @NonNull
  public final ImageView imgFeedbackNeutral;

  @NonNull
  public final ImageView imgFeedbackPositive;

  @NonNull
  public final ScrollView pageScrollview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView screenTitle;

  /**
   * Holds a binding for the included toolbar layout, not a view; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  /**
   * Delegates with no parent and no attach, so the returned root has no parent until the caller
   * adds it somewhere.
   */
  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters; the attach is done separately just below, and bind runs on the new root either
    // way.
    android.view.View root = inflater.inflate(R.layout.feedback_fragment, parent, false);
    // When attachToParent is true a parent must be given, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor stores them without further checks.
   */
  private FeedbackFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomButtonContainer, @NonNull MaterialButton btnSendFeedback,
      @NonNull View divider, @NonNull EditText etOpenAppFeedbackText,
      @NonNull EditText etShouldChangeFeedbackText, @NonNull LinearLayout feedbackDataContainer,
      @NonNull TextView feedbackDesc, @NonNull RelativeLayout feedbackStatusContainer,
      @NonNull ImageView imgFeedbackNegative, @NonNull ImageView imgFeedbackNeutral,
      @NonNull ImageView imgFeedbackPositive, @NonNull ScrollView pageScrollview,
      @NonNull ProgressBar progress, @NonNull TextView screenTitle,
      @NonNull PpsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomButtonContainer = bottomButtonContainer;
    this.btnSendFeedback = btnSendFeedback;
    this.divider = divider;
    this.etOpenAppFeedbackText = etOpenAppFeedbackText;
    this.etShouldChangeFeedbackText = etShouldChangeFeedbackText;
    this.feedbackDataContainer = feedbackDataContainer;
    this.feedbackDesc = feedbackDesc;
    this.feedbackStatusContainer = feedbackStatusContainer;
    this.imgFeedbackNegative = imgFeedbackNegative;
    this.imgFeedbackNeutral = imgFeedbackNeutral;
    this.imgFeedbackPositive = imgFeedbackPositive;
    this.pageScrollview = pageScrollview;
    this.progress = progress;
    this.screenTitle = screenTitle;
    this.toolbar = toolbar;
  }


  /**
   * The id variable is set before every lookup, so when a lookup returns null and control breaks
   * out of the missingId block, id still holds the id of the view that was missing. Lookups run in
   * the order shown, so when several views are missing only the first one is reported.
   */
  @NonNull
  public static FeedbackFragmentBinding bind(@NonNull android.view.View rootView) {
    int id;
    // Leaving this block by break skips the return and falls through to the throw below; reaching
    // its end means all fifteen views were found.
    missingId: {
      id = R.id.bottomButtonContainer;
      // The result is assigned to the field's widget type, so a view with this id but a different
      // class fails with ClassCastException instead of being reported as missing.
      RelativeLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.btnSendFeedback;
      MaterialButton btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_open_app_feedback_text;
      EditText etOpenAppFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (etOpenAppFeedbackText == null) {
        break missingId;
      }

      id = R.id.et_should_change_feedback_text;
      EditText etShouldChangeFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (etShouldChangeFeedbackText == null) {
        break missingId;
      }

      id = R.id.feedback_data_container;
      LinearLayout feedbackDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDataContainer == null) {
        break missingId;
      }

      id = R.id.feedback_desc;
      TextView feedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDesc == null) {
        break missingId;
      }

      id = R.id.feedback_status_container;
      RelativeLayout feedbackStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackStatusContainer == null) {
        break missingId;
      }

      id = R.id.img_feedback_negative;
      ImageView imgFeedbackNegative = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedbackNegative == null) {
        break missingId;
      }

      id = R.id.img_feedback_neutral;
      ImageView imgFeedbackNeutral = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedbackNeutral == null) {
        break missingId;
      }

      id = R.id.img_feedback_positive;
      ImageView imgFeedbackPositive = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedbackPositive == null) {
        break missingId;
      }

      id = R.id.page_scrollview;
      ScrollView pageScrollview = ViewBindings.findChildViewById(rootView, id);
      if (pageScrollview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is the root of an included layout, so it is fetched as a plain View and then
      // wrapped by PpsToolbarBinding.bind; any exception from that call propagates out of this
      // method.
      android.view.View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      // The root is cast here, after all the lookups have succeeded, so a root that is not this
      // RelativeLayout type fails with ClassCastException rather than with the missing-view
      // message.
      return new FeedbackFragmentBinding((RelativeLayout) rootView, bottomButtonContainer,
          btnSendFeedback, divider, etOpenAppFeedbackText, etShouldChangeFeedbackText,
          feedbackDataContainer, feedbackDesc, feedbackStatusContainer, imgFeedbackNegative,
          imgFeedbackNeutral, imgFeedbackPositive, pageScrollview, progress, screenTitle,
          binding_toolbar);
    }
    // Example: if btnSendFeedback is absent, the first lookup succeeds, the second returns null,
    // id still equals R.id.btnSendFeedback, and getResourceName gives a name of the form
    // package:id/btnSendFeedback, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
