package com.android.mcafee.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.activation.R;
import com.android.mcafee.widget.EditText;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextInputLayout;
import com.android.mcafee.widget.TextView;

/**
 * Typed references to the views of the fragment_onboarding_signup layout (the e-mail sign-up
 * screen). bind fills every field or throws, so none is ever null afterwards.
 */
public final class FragmentOnboardingSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final OnboardingBrandingBinding obBranding;
  @NonNull public final MaterialButton obBtnCreateAccount;
  @NonNull public final TextView obDoItLater;
  @NonNull public final EditText obEtEmail;
  @NonNull public final TextInputLayout obEtEmailLayout;
  @NonNull public final ImageView obImage;
  @NonNull public final TextView obPageMarker;
  @NonNull public final TextView obSignIn;
  @NonNull public final TextView obSignupDesc;

  private FragmentOnboardingSignupBinding(@NonNull LinearLayout rootView,
      @NonNull OnboardingBrandingBinding obBranding, @NonNull View[] views) {
    this.rootView = rootView;
    this.obBranding = obBranding;
    this.obBtnCreateAccount = (MaterialButton) views[0];
    this.obDoItLater = (TextView) views[1];
    this.obEtEmail = (EditText) views[2];
    this.obEtEmailLayout = (TextInputLayout) views[3];
    this.obImage = (ImageView) views[4];
    this.obPageMarker = (TextView) views[5];
    this.obSignIn = (TextView) views[6];
    this.obSignupDesc = (TextView) views[7];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSignupBinding bind(@NonNull View rootView) {
    // In the order of the constructor's views array.
    int[] ids = {R.id.ob_btn_create_account, R.id.ob_do_it_later, R.id.ob_et_email,
        R.id.ob_et_email_layout, R.id.ob_image, R.id.ob_page_marker, R.id.ob_sign_in,
        R.id.ob_signup_desc};
    View[] views = new View[ids.length];
    int id = R.id.ob_branding;
    missingId: {
      View obBranding = ViewBindings.findChildViewById(rootView, id);
      if (obBranding == null) {
        break missingId;
      }
      for (int i = 0; i < ids.length; i++) {
        id = ids[i];
        views[i] = ViewBindings.findChildViewById(rootView, id);
        if (views[i] == null) {
          break missingId;
        }
      }
      return new FragmentOnboardingSignupBinding((LinearLayout) rootView,
          OnboardingBrandingBinding.bind(obBranding), views);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
