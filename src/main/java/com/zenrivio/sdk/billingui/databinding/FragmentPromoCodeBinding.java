package com.zenrivio.sdk.billingui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.widget.EditText;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextView;
import com.zenrivio.sdk.billingui.R;

/** View binding for fragment_promo_code: the promo code bottom sheet. */
public final class FragmentPromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout promoCodeParent;
  @NonNull
  public final TextView twPromoTitle;
  @NonNull
  public final EditText promoEditText;
  @NonNull
  public final MaterialButton applyButton;

  private FragmentPromoCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView twPromoTitle,
      @NonNull EditText promoEditText, @NonNull MaterialButton applyButton) {
    this.rootView = rootView;
    this.promoCodeParent = rootView;
    this.twPromoTitle = twPromoTitle;
    this.promoEditText = promoEditText;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodeBinding bind(@NonNull View rootView) {
    TextView twPromoTitle = ViewBindings.findChildViewById(rootView, R.id.tw_promo_title);
    EditText promoEditText = ViewBindings.findChildViewById(rootView, R.id.promoEditText);
    MaterialButton applyButton = ViewBindings.findChildViewById(rootView, R.id.applyButton);
    if (twPromoTitle == null || promoEditText == null || applyButton == null) {
      throw new NullPointerException("fragment_promo_code lacks a view its binding needs");
    }
    return new FragmentPromoCodeBinding((LinearLayout) rootView, twPromoTitle, promoEditText,
        applyButton);
  }
}
