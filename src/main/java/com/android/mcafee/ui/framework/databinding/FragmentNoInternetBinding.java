/*
 * Binds the no-internet screen layout, whose root is a RelativeLayout, to typed fields. inflate
 * inflates the layout without attaching and passes the root to bind. bind checks five child IDs in
 * order and throws a NullPointerException naming the first one that is absent. The toolbar child
 * becomes a nested PpsToolbarBinding rather than a raw view.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class FragmentNoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final ImageView imgNoInternetGraphic;

  /**
   * Nested binding wrapping the view found under R.id.toolbar; its own fields hold the toolbar's
   * inner views.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvNoInternet;

  @NonNull
  public final TextView tvNoInternetDesc;

  /**
   * Private, so only bind creates instances, after each looked-up view has passed a null check.
   */
  private FragmentNoInternetBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnTryAgain, @NonNull ImageView imgNoInternetGraphic,
      @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvNoInternet,
      @NonNull TextView tvNoInternetDesc) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imgNoInternetGraphic = imgNoInternetGraphic;
    this.toolbar = toolbar;
    this.tvNoInternet = tvNoInternet;
    this.tvNoInternetDesc = tvNoInternetDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so the returned view is the layout root; when attachToParent
    // is true, the root is added to parent next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view; for example, if
    // only tvNoInternetDesc is absent, four lookups pass and the fifth breaks with id equal to
    // R.id.tvNoInternetDesc.
    missingId: {
      id = R.id.btn_try_again;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.imgNoInternetGraphic;
      ImageView imgNoInternetGraphic = ViewBindings.findChildViewById(rootView, id);
      if (imgNoInternetGraphic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Checked only for presence as a View; PpsToolbarBinding.bind binds its children, and any
      // exception it throws is not turned into the missing-ID message.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tvNoInternet;
      TextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      id = R.id.tvNoInternetDesc;
      TextView tvNoInternetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternetDesc == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type fails with
      // ClassCastException only after all five lookups succeed.
      return new FragmentNoInternetBinding((RelativeLayout) rootView, btnTryAgain,
          imgNoInternetGraphic, binding_toolbar, tvNoInternet, tvNoInternetDesc);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
