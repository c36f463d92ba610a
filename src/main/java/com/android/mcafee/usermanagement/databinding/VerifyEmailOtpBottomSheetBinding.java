package com.android.mcafee.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.usermanagement.R;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.PinView;
import com.android.mcafee.widget.TextInputLayout;
import com.android.mcafee.widget.TextView;

/** Holds one reference per id-bearing view of verify_email_otp_bottom_sheet. */
public final class VerifyEmailOtpBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEmailOtpVerify;

  @NonNull
  public final PinView emailOtpPinview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilEmailOtp;

  @NonNull
  public final TextView tvGetNewCode;

  @NonNull
  public final TextView tvSecurityCodeSent;

  @NonNull
  public final TextView verifyOtpResendCode;

  @NonNull
  public final TextView verifyOtpSheetDesc;

  private VerifyEmailOtpBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEmailOtpVerify, @NonNull PinView emailOtpPinview,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout tilEmailOtp,
      @NonNull TextView tvGetNewCode, @NonNull TextView tvSecurityCodeSent,
      @NonNull TextView verifyOtpResendCode, @NonNull TextView verifyOtpSheetDesc) {
    this.rootView = rootView;
    this.btnEmailOtpVerify = btnEmailOtpVerify;
    this.emailOtpPinview = emailOtpPinview;
    this.progressBar = progressBar;
    this.tilEmailOtp = tilEmailOtp;
    this.tvGetNewCode = tvGetNewCode;
    this.tvSecurityCodeSent = tvSecurityCodeSent;
    this.verifyOtpResendCode = verifyOtpResendCode;
    this.verifyOtpSheetDesc = verifyOtpSheetDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyEmailOtpBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyEmailOtpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.verify_email_otp_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyEmailOtpBottomSheetBinding bind(@NonNull android.view.View rootView) {
    int id;
    missingId: {
      id = R.id.btn_email_otp_verify;
      MaterialButton btnEmailOtpVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailOtpVerify == null) {
        break missingId;
      }

      id = R.id.email_otp_pinview;
      PinView emailOtpPinview = ViewBindings.findChildViewById(rootView, id);
      if (emailOtpPinview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.til_email_otp;
      TextInputLayout tilEmailOtp = ViewBindings.findChildViewById(rootView, id);
      if (tilEmailOtp == null) {
        break missingId;
      }

      id = R.id.tv_get_new_code;
      TextView tvGetNewCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetNewCode == null) {
        break missingId;
      }

      id = R.id.tv_security_code_sent;
      TextView tvSecurityCodeSent = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityCodeSent == null) {
        break missingId;
      }

      id = R.id.verify_otp_resend_code;
      TextView verifyOtpResendCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpResendCode == null) {
        break missingId;
      }

      id = R.id.verify_otp_sheet_desc;
      TextView verifyOtpSheetDesc = ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpSheetDesc == null) {
        break missingId;
      }

      return new VerifyEmailOtpBottomSheetBinding((LinearLayout) rootView, btnEmailOtpVerify,
          emailOtpPinview, progressBar, tilEmailOtp, tvGetNewCode, tvSecurityCodeSent,
          verifyOtpResendCode, verifyOtpSheetDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
