package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.fragment_wifi_disconnect_success, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentWifiDisconnectSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSuccessIcon;

  @NonNull
  public final MaterialButton thanksButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final PpsToolbarBinding toolbar;

  private FragmentWifiDisconnectSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSuccessIcon, @NonNull MaterialButton thanksButton, @NonNull TextView title, @NonNull PpsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imgSuccessIcon = imgSuccessIcon;
    this.thanksButton = thanksButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiDisconnectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiDisconnectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_disconnect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiDisconnectSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgSuccessIcon;
      ImageView imgSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccessIcon == null) {
        break missingId;
      }

      id = R.id.thanksButton;
      MaterialButton thanksButton = ViewBindings.findChildViewById(rootView, id);
      if (thanksButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);
      return new FragmentWifiDisconnectSuccessBinding((LinearLayout) rootView, imgSuccessIcon, thanksButton, title, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
