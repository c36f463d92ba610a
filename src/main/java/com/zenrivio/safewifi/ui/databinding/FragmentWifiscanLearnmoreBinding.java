package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.android.mcafee.framework.databinding.ErrorBannerLayoutBinding;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.fragment_wifiscan_learnmore, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class FragmentWifiscanLearnmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorBannerLayoutBinding NoWifiInfoErrorContainer;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final RelativeLayout contentViewRL;

  @NonNull
  public final MaterialButton scanNow;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView wifiCancelImage;

  @NonNull
  public final DotsIndicator wifiDotsIndicator;

  @NonNull
  public final LinearLayout wifiInfoContainer;

  @NonNull
  public final TextView wifiInfoDesc1;

  @NonNull
  public final TextView wifiInfoDesc2;

  @NonNull
  public final TextView wifiLearnmoreTitle;

  @NonNull
  public final ImageView wifiscanImage;

  private FragmentWifiscanLearnmoreBinding(@NonNull LinearLayout rootView, @NonNull ErrorBannerLayoutBinding NoWifiInfoErrorContainer, @NonNull MaterialButton buttonNext, @NonNull RelativeLayout contentViewRL, @NonNull MaterialButton scanNow, @NonNull ViewPager2 viewPager, @NonNull ImageView wifiCancelImage, @NonNull DotsIndicator wifiDotsIndicator, @NonNull LinearLayout wifiInfoContainer, @NonNull TextView wifiInfoDesc1, @NonNull TextView wifiInfoDesc2, @NonNull TextView wifiLearnmoreTitle, @NonNull ImageView wifiscanImage) {
    this.rootView = rootView;
    this.NoWifiInfoErrorContainer = NoWifiInfoErrorContainer;
    this.buttonNext = buttonNext;
    this.contentViewRL = contentViewRL;
    this.scanNow = scanNow;
    this.viewPager = viewPager;
    this.wifiCancelImage = wifiCancelImage;
    this.wifiDotsIndicator = wifiDotsIndicator;
    this.wifiInfoContainer = wifiInfoContainer;
    this.wifiInfoDesc1 = wifiInfoDesc1;
    this.wifiInfoDesc2 = wifiInfoDesc2;
    this.wifiLearnmoreTitle = wifiLearnmoreTitle;
    this.wifiscanImage = wifiscanImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiscanLearnmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiscanLearnmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifiscan_learnmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiscanLearnmoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.NoWifiInfoErrorContainer;
      View NoWifiInfoErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (NoWifiInfoErrorContainer == null) {
        break missingId;
      }
      ErrorBannerLayoutBinding binding_NoWifiInfoErrorContainer = ErrorBannerLayoutBinding.bind(NoWifiInfoErrorContainer);

      id = R.id.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.contentViewRL;
      RelativeLayout contentViewRL = ViewBindings.findChildViewById(rootView, id);
      if (contentViewRL == null) {
        break missingId;
      }

      id = R.id.scan_now;
      MaterialButton scanNow = ViewBindings.findChildViewById(rootView, id);
      if (scanNow == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.wifi_cancel_image;
      ImageView wifiCancelImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiCancelImage == null) {
        break missingId;
      }

      id = R.id.wifi_dots_indicator;
      DotsIndicator wifiDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wifiDotsIndicator == null) {
        break missingId;
      }

      id = R.id.wifi_info_container;
      LinearLayout wifiInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoContainer == null) {
        break missingId;
      }

      id = R.id.wifi_info_desc1;
      TextView wifiInfoDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoDesc1 == null) {
        break missingId;
      }

      id = R.id.wifi_info_desc2;
      TextView wifiInfoDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoDesc2 == null) {
        break missingId;
      }

      id = R.id.wifi_learnmore_title;
      TextView wifiLearnmoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (wifiLearnmoreTitle == null) {
        break missingId;
      }

      id = R.id.wifiscan_image;
      ImageView wifiscanImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiscanImage == null) {
        break missingId;
      }
      return new FragmentWifiscanLearnmoreBinding((LinearLayout) rootView, binding_NoWifiInfoErrorContainer, buttonNext, contentViewRL, scanNow, viewPager, wifiCancelImage, wifiDotsIndicator, wifiInfoContainer, wifiInfoDesc1, wifiInfoDesc2, wifiLearnmoreTitle, wifiscanImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
