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
 * View binding for R.layout.fragment_wifi_landing, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentWifiLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final MaterialButton scanNowBtn;

  @NonNull
  public final TextView tellMeMore;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvPsSuggestion;

  private FragmentWifiLandingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView2, @NonNull MaterialButton scanNowBtn, @NonNull TextView tellMeMore, @NonNull TextView textView1, @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvPsSuggestion) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.scanNowBtn = scanNowBtn;
    this.tellMeMore = tellMeMore;
    this.textView1 = textView1;
    this.toolbar = toolbar;
    this.tvPsSuggestion = tvPsSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.scan_now_btn;
      MaterialButton scanNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanNowBtn == null) {
        break missingId;
      }

      id = R.id.tell_me_more;
      TextView tellMeMore = ViewBindings.findChildViewById(rootView, id);
      if (tellMeMore == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tv_ps_suggestion;
      TextView tvPsSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvPsSuggestion == null) {
        break missingId;
      }
      return new FragmentWifiLandingBinding((LinearLayout) rootView, imageView2, scanNowBtn, tellMeMore, textView1, binding_toolbar, tvPsSuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
