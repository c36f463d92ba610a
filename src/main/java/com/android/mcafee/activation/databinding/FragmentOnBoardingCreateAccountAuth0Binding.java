/*
 * Exposes every view of the account-creation onboarding layout as a typed field: the email input,
 * action buttons, error page parts, a loading animation, a progress bar, texts and the toolbar.
 * inflate builds the tree and passes its root to bind. bind looks up twenty children in a fixed
 * order, wraps the loading animation and toolbar views in their own bindings, and throws on the
 * first one missing. The root is stored twice, as rootView and as createAccountAuth0Parent, so
 * both fields always refer to the same object.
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

public final class FragmentOnBoardingCreateAccountAuth0Binding implements ViewBinding {
  /**
   * Typed as the app's RelativeLayout widget, not the platform one; bind casts the inflated root
   * to this type.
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

  /**
   * Same object as rootView; it is never looked up by id, so it can never be reported missing.
   */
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
   * Nested binding over the loading animation view found under imgLoadPage, not the view itself.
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
   * Nested binding built from the toolbar view once it has been found.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvPrivacy;

  private FragmentOnBoardingCreateAccountAuth0Binding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout adEmailLayout, @NonNull EditText adEtEmail,
      @NonNull MaterialButton btnActivationCodeNext, @NonNull MaterialButton btnGoBack,
      @NonNull RelativeLayout btnSendEmailContainer, @NonNull MaterialButton btnTryAgain,
      @NonNull RelativeLayout createAccountAuth0Parent, @NonNull ScrollView createAccountAuth0Scrollview,
      @NonNull TextView errorDesc, @NonNull TextView errorDescDetail,
      @NonNull RelativeLayout errorPage, @NonNull TextView errorTitle,
      @NonNull ImageView imgErrorSupport, @NonNull ImageView imgInfoIcon,
      @NonNull AnimationLayoutBinding imgLoadPage, @NonNull TextView infoTextView,
      @NonNull RelativeLayout layoutActivationCode, @NonNull ProgressBar progress,
      @NonNull TextView titleTextView, @NonNull PpsToolbarBinding toolbar,
      @NonNull TextView tvPrivacy) {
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

  @NonNull
  public static FragmentOnBoardingCreateAccountAuth0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingCreateAccountAuth0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false on this call, so the returned view is the layout root. When
    // attachToParent is true, the root is added to parent by hand, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_on_boarding_create_account_auth0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingCreateAccountAuth0Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and the first null exits this block with id holding that
    // view's id. For example, if every view through errorTitle exists but img_error_support does
    // not, eleven lookups succeed and the break leaves id at R.id.img_error_support. Only that
    // name appears in the exception, and the views after it are never checked.
    missingId: {
      id = R.id.ad_Email_layout;
      TextInputLayout adEmailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (adEmailLayout == null) {
        break missingId;
      }

      id = R.id.adEtEmail;
      EditText adEtEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (adEtEmail == null) {
        break missingId;
      }

      id = R.id.btnActivationCode_next;
      MaterialButton btnActivationCodeNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActivationCodeNext == null) {
        break missingId;
      }

      id = R.id.btnGoBack;
      MaterialButton btnGoBack = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnSendEmailContainer;
      RelativeLayout btnSendEmailContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmailContainer == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      MaterialButton btnTryAgain = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The parent layout is the root view itself.
      RelativeLayout createAccountAuth0Parent = (RelativeLayout) rootView;

      // The root cast just above runs before this lookup. A root of the wrong type therefore fails
      // with ClassCastException after the first six views are found, whether or not the later
      // views exist.
      id = R.id.create_account_auth0_scrollview;
      ScrollView createAccountAuth0Scrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (createAccountAuth0Scrollview == null) {
        break missingId;
      }

      id = R.id.errorDesc;
      TextView errorDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.errorDescDetail;
      TextView errorDescDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorDescDetail == null) {
        break missingId;
      }

      id = R.id.errorPage;
      RelativeLayout errorPage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.img_error_support;
      ImageView imgErrorSupport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgErrorSupport == null) {
        break missingId;
      }

      id = R.id.img_info_icon;
      ImageView imgInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgInfoIcon == null) {
        break missingId;
      }

      id = R.id.imgLoadPage;
      View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadPage == null) {
        break missingId;
      }
      // Only reached when the animation view exists, so the nested bind never receives null.
      AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

      id = R.id.infoTextView;
      TextView infoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.layout_activation_code;
      RelativeLayout layoutActivationCode = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActivationCode == null) {
        break missingId;
      }

      // progress and the scrollview are platform widgets, while the other views are cast to the
      // app's own widget classes. A layout using a different type for any id fails with
      // ClassCastException.
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // As with the animation, the toolbar's nested binding is built only from a view that was
      // found.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tvPrivacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // createAccountAuth0Parent is passed both as the root and as its own field, which is what
      // makes the two fields identical.
      return new FragmentOnBoardingCreateAccountAuth0Binding(createAccountAuth0Parent,
          adEmailLayout, adEtEmail, btnActivationCodeNext, btnGoBack, btnSendEmailContainer,
          btnTryAgain, createAccountAuth0Parent, createAccountAuth0Scrollview, errorDesc,
          errorDescDetail, errorPage, errorTitle, imgErrorSupport, imgInfoIcon, binding_imgLoadPage,
          infoTextView, layoutActivationCode, progress, titleTextView, binding_toolbar, tvPrivacy);
    }
    // After any break, id names the missing view, and getResourceName supplies its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
