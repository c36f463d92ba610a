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
 * View binding for R.layout.fragment_wifi_error, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentWifiErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton goToSettingBtn;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final PpsToolbarBinding inputInclude;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvDesc;

  private FragmentWifiErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton goToSettingBtn, @NonNull ImageView imageView4, @NonNull PpsToolbarBinding inputInclude, @NonNull TextView textView5, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.goToSettingBtn = goToSettingBtn;
    this.imageView4 = imageView4;
    this.inputInclude = inputInclude;
    this.textView5 = textView5;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_to_setting_btn;
      MaterialButton goToSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingBtn == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.input_include;
      View inputInclude = ViewBindings.findChildViewById(rootView, id);
      if (inputInclude == null) {
        break missingId;
      }
      PpsToolbarBinding binding_inputInclude = PpsToolbarBinding.bind(inputInclude);

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      return new FragmentWifiErrorBinding((LinearLayout) rootView, goToSettingBtn, imageView4, binding_inputInclude, textView5, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
