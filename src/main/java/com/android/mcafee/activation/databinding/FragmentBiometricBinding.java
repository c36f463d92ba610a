/*
 * Binds the views of the biometric fragment layout to typed fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from the layout and hands its root to bind. bind
 * finds each required child by id, wraps the toolbar child in its own binding, and returns one
 * object holding them all. getRoot returns the top RelativeLayout. Instances come only from these
 * static factories, because the constructor is private.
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
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;

public final class FragmentBiometricBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnBiometric;

  @NonNull
  public final RelativeLayout imgContainer;

  @NonNull
  public final TextView tile;

  /**
   * Holds a nested binding over the included toolbar view, not the view itself.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final RelativeLayout txtContainer;

  @NonNull
  public final TextView txtDesc;

  private FragmentBiometricBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnBiometric, @NonNull RelativeLayout imgContainer,
      @NonNull TextView tile, @NonNull PpsToolbarBinding toolbar, @NonNull TextView txtCancel,
      @NonNull RelativeLayout txtContainer, @NonNull TextView txtDesc) {
    this.rootView = rootView;
    this.btnBiometric = btnBiometric;
    this.imgContainer = imgContainer;
    this.tile = tile;
    this.toolbar = toolbar;
    this.txtCancel = txtCancel;
    this.txtContainer = txtContainer;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. Attaching is done by hand below, and bind receives the right view either way.
    View root = inflater.inflate(R.layout.fragment_biometric, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometricBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required view is looked up in order, and the first null breaks out of this block with
    // id still set to that view's id. For example, if txt_cancel is absent, the first four lookups
    // succeed, the break leaves id at R.id.txt_cancel, and the exception below names it; later ids
    // are never checked.
    missingId: {
      id = R.id.btn_biometric;
      MaterialButton btnBiometric = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBiometric == null) {
        break missingId;
      }

      id = R.id.img_container;
      RelativeLayout imgContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.tile;
      TextView tile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only reached once the toolbar view has been found, so the nested bind never receives null.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.txt_cancel;
      TextView txtCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_container;
      RelativeLayout txtContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtContainer == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a root of another
      // type throws ClassCastException here.
      return new FragmentBiometricBinding((RelativeLayout) rootView, btnBiometric, imgContainer,
          tile, binding_toolbar, txtCancel, txtContainer, txtDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
