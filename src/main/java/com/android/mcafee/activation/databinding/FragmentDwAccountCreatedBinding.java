package com.android.mcafee.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.activation.R;
import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

/**
 * Typed references to the views of the fragment_dw_account_created layout (account created).
 */
public final class FragmentDwAccountCreatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountCreatedTitle;

  @NonNull
  public final MaterialButton btnAccountCreatedNext;

  @NonNull
  public final RelativeLayout dwAccCreateParent;

  @NonNull
  public final AnimationLayoutBinding imgBottomLayout;

  @NonNull
  public final AnimationLayoutBinding imgCheckMarkLayout;

  private FragmentDwAccountCreatedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountCreatedTitle, @NonNull MaterialButton btnAccountCreatedNext,
      @NonNull AnimationLayoutBinding imgBottomLayout,
      @NonNull AnimationLayoutBinding imgCheckMarkLayout) {
    this.rootView = rootView;
    this.accountCreatedTitle = accountCreatedTitle;
    this.btnAccountCreatedNext = btnAccountCreatedNext;
    this.dwAccCreateParent = rootView;
    this.imgBottomLayout = imgBottomLayout;
    this.imgCheckMarkLayout = imgCheckMarkLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDwAccountCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDwAccountCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dw_account_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDwAccountCreatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_created_title;
      TextView accountCreatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatedTitle == null) {
        break missingId;
      }

      id = R.id.btn_account_created_next;
      MaterialButton btnAccountCreatedNext = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountCreatedNext == null) {
        break missingId;
      }

      id = R.id.img_bottom_layout;
      View imgBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomLayout == null) {
        break missingId;
      }

      id = R.id.img_check_mark_layout;
      View imgCheckMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckMarkLayout == null) {
        break missingId;
      }

      return new FragmentDwAccountCreatedBinding((RelativeLayout) rootView, accountCreatedTitle,
          btnAccountCreatedNext, AnimationLayoutBinding.bind(imgBottomLayout),
          AnimationLayoutBinding.bind(imgCheckMarkLayout));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
