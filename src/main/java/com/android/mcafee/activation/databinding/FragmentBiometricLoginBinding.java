/*
 * Gives typed access to the biometric login layout: its button, face container and lock image.
 * inflate creates the view tree and delegates to bind. bind checks that each of the three children
 * exists and fails by naming the first one missing. getRoot returns the top RelativeLayout.
 */
package com.android.mcafee.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.activation.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.MaterialButton;

public final class FragmentBiometricLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnBiometric;

  @NonNull
  public final RelativeLayout containerFace;

  @NonNull
  public final ImageView imgLock;

  private FragmentBiometricLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnBiometric, @NonNull RelativeLayout containerFace,
      @NonNull ImageView imgLock) {
    this.rootView = rootView;
    this.btnBiometric = btnBiometric;
    this.containerFace = containerFace;
    this.imgLock = imgLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometricLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometricLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. The view is
    // attached afterward only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_biometric_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometricLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order: button, face container, then lock image. A null result breaks
    // out with id left at the failing lookup, so only the first missing view is reported.
    missingId: {
      id = R.id.btn_biometric;
      MaterialButton btnBiometric = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBiometric == null) {
        break missingId;
      }

      id = R.id.container_face;
      RelativeLayout containerFace = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFace == null) {
        break missingId;
      }

      id = R.id.img_lock;
      // The cast expects the app's own ImageView widget class; a view of any other class under
      // this id throws ClassCastException.
      ImageView imgLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      return new FragmentBiometricLoginBinding((RelativeLayout) rootView, btnBiometric,
          containerFace, imgLock);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
