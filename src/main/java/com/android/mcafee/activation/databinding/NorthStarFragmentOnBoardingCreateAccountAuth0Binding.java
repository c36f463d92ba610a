/*
 * Binds one inflated screen layout to typed fields so callers can reach its views without repeated
 * id lookups. Both inflate overloads inflate the layout, optionally add it to a parent, and hand
 * the root to bind. bind looks up each required child in a fixed order and wraps two included
 * sub-layouts in their own binding objects. The first view it cannot find stops the lookups and
 * raises a NullPointerException naming that view's resource. The root must be a RelativeLayout,
 * and it is stored both as rootView and as createAccountAuth0Parent.
 */
package com.android.mcafee.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.activation.R;
import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.EditText;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextInputLayout;
import com.android.mcafee.widget.TextView;

public final class NorthStarFragmentOnBoardingCreateAccountAuth0Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as createAccountAuth0Parent, because bind passes
   * the root cast to RelativeLayout for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout adEmailLayout;

  @NonNull
  public final EditText adEtEmail;

  @NonNull
  public final MaterialButton btnActivationCodeNext;

  @NonNull
  public final MaterialButton btnGoBack;

  @NonNull
  public final RelativeLayout btnSendEmailContainer;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final RelativeLayout createAccountAuth0Parent;

  @NonNull
  public final ScrollView createAccountAuth0Scrollview;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final TextView errorDescDetail;

  @NonNull
  public final RelativeLayout errorPage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ImageView imgErrorSupport;

  @NonNull
  public final ImageView imgInfoIcon;

  /**
   * Holds a binding for an included layout rather than a view, so that layout's children are
   * reached through this object.
   */
  @NonNull
  public final AnimationLayoutBinding imgLoadPage;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final RelativeLayout layoutActivationCode;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView titleTextView;

  /**
   * Like imgLoadPage, this is a nested binding built from the toolbar view, not the view itself.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded; each
   * field is therefore non-null once an object exists.
   */
  private NorthStarFragmentOnBoardingCreateAccountAuth0Binding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout adEmailLayout, @NonNull EditText adEtEmail,
      @NonNull MaterialButton btnActivationCodeNext, @NonNull MaterialButton btnGoBack,
      @NonNull RelativeLayout btnSendEmailContainer, @NonNull MaterialButton btnTryAgain,
      @NonNull RelativeLayout createAccountAuth0Parent,
      @NonNull ScrollView createAccountAuth0Scrollview, @NonNull TextView errorDesc,
      @NonNull TextView errorDescDetail, @NonNull RelativeLayout errorPage,
      @NonNull TextView errorTitle, @NonNull ImageView imgErrorSupport,
      @NonNull ImageView imgInfoIcon, @NonNull AnimationLayoutBinding imgLoadPage,
      @NonNull TextView infoTextView, @NonNull RelativeLayout layoutActivationCode,
      @NonNull ProgressBar progress, @NonNull TextView titleTextView,
      @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.adEmailLayout = adEmailLayout;
    this.adEtEmail = adEtEmail;
    this.btnActivationCodeNext = btnActivationCodeNext;
    this.btnGoBack = btnGoBack;
    this.btnSendEmailContainer = btnSendEmailContainer;
    this.btnTryAgain = btnTryAgain;
    this.createAccountAuth0Parent = createAccountAuth0Parent;
    this.createAccountAuth0Scrollview = createAccountAuth0Scrollview;
    this.errorDesc = errorDesc;
    this.errorDescDetail = errorDescDetail;
    this.errorPage = errorPage;
    this.errorTitle = errorTitle;
    this.imgErrorSupport = imgErrorSupport;
    this.imgInfoIcon = imgInfoIcon;
    this.imgLoadPage = imgLoadPage;
    this.infoTextView = infoTextView;
    this.layoutActivationCode = layoutActivationCode;
    this.progress = progress;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static NorthStarFragmentOnBoardingCreateAccountAuth0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorthStarFragmentOnBoardingCreateAccountAuth0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view manually below, so the
    // inflated root, and not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.north_star_fragment_on_boarding_create_account_auth0, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in a fixed order and the first missing one decides the error message. The
   * root itself must be a RelativeLayout: after the first six lookups succeed, the cast below
   * throws ClassCastException if it is not.
   */
  @NonNull
  public static NorthStarFragmentOnBoardingCreateAccountAuth0Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Each failed check breaks out of this labeled block and skips the return. Control then falls
    // through to the error path, with id still holding the id that was not found.
    missingId: {
      id = R.id.ad_Email_layout;
      TextInputLayout adEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (adEmailLayout == null) {
        break missingId;
      }

      id = R.id.adEtEmail;
      EditText adEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (adEtEmail == null) {
        break missingId;
      }

      id = R.id.btnActivationCode_next;
      MaterialButton btnActivationCodeNext = ViewBindings.findChildViewById(rootView, id);
      if (btnActivationCodeNext == null) {
        break missingId;
      }

      id = R.id.btnGoBack;
      MaterialButton btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnSendEmailContainer;
      RelativeLayout btnSendEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmailContainer == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // No lookup is needed here, because this entry refers to the root itself rather than a
      // descendant.
      RelativeLayout createAccountAuth0Parent = (RelativeLayout) rootView;

      id = R.id.create_account_auth0_scrollview;
      ScrollView createAccountAuth0Scrollview = ViewBindings.findChildViewById(rootView, id);
      if (createAccountAuth0Scrollview == null) {
        break missingId;
      }

      id = R.id.errorDesc;
      TextView errorDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.errorDescDetail;
      TextView errorDescDetail = ViewBindings.findChildViewById(rootView, id);
      if (errorDescDetail == null) {
        break missingId;
      }

      id = R.id.errorPage;
      RelativeLayout errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.img_error_support;
      ImageView imgErrorSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorSupport == null) {
        break missingId;
      }

      id = R.id.img_info_icon;
      ImageView imgInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoIcon == null) {
        break missingId;
      }

      id = R.id.imgLoadPage;
      // Fetched as a plain View, because it is the root of an included layout and is handed to
      // that layout's own binding below.
      View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadPage == null) {
        break missingId;
      }
      // AnimationLayoutBinding.bind runs its own required-view checks, so a missing view inside
      // the included layout fails there, not through this method's missingId path.
      AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.layout_activation_code;
      RelativeLayout layoutActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivationCode == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // As with imgLoadPage, the toolbar's inner views are checked by PpsToolbarBinding.bind,
      // which can fail on its own.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when all twenty lookups and both nested binds have succeeded.
      return new NorthStarFragmentOnBoardingCreateAccountAuth0Binding((RelativeLayout) rootView,
          adEmailLayout, adEtEmail, btnActivationCodeNext, btnGoBack, btnSendEmailContainer,
          btnTryAgain, createAccountAuth0Parent, createAccountAuth0Scrollview, errorDesc,
          errorDescDetail, errorPage, errorTitle, imgErrorSupport, imgInfoIcon,
          binding_imgLoadPage, infoTextView, layoutActivationCode, progress, titleTextView,
          binding_toolbar, tvPrivacy);
    }
    // Turns the numeric id into its full resource name for the message. For example, if the
    // tvPrivacy lookup failed, id still holds R.id.tvPrivacy and that entry's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
