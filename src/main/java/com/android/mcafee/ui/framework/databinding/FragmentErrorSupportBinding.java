package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;

/** View binding for fragment_error_support. */
public final class FragmentErrorSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnGoBack;

  @NonNull
  public final MaterialButton btnSendLogs;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final TextView errorDescDetail;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ImageView imgErrorSupport;

  private FragmentErrorSupportBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnGoBack,
      @NonNull MaterialButton btnSendLogs, @NonNull MaterialButton btnTryAgain, @NonNull TextView errorDesc,
      @NonNull TextView errorDescDetail, @NonNull TextView errorTitle, @NonNull ImageView imgErrorSupport) {
    this.rootView = rootView;
    this.btnGoBack = btnGoBack;
    this.btnSendLogs = btnSendLogs;
    this.btnTryAgain = btnTryAgain;
    this.errorDesc = errorDesc;
    this.errorDescDetail = errorDescDetail;
    this.errorTitle = errorTitle;
    this.imgErrorSupport = imgErrorSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_error_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnGoBack;
      MaterialButton btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }
      id = R.id.btnSendLogs;
      MaterialButton btnSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLogs == null) {
        break missingId;
      }
      id = R.id.btnTryAgain;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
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
      return new FragmentErrorSupportBinding((LinearLayout) rootView, btnGoBack, btnSendLogs, btnTryAgain,
          errorDesc, errorDescDetail, errorTitle, imgErrorSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
