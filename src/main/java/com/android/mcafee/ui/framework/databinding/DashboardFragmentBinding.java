/*
 * Binds the dashboard_fragment layout to typed fields: a card frame, a RecyclerView list, a
 * progress container, a FloatingActionButton, and three included layouts wrapped in their own
 * bindings, two animations and a toast. inflate creates the views and passes the root to bind.
 * bind checks each child in a fixed order and builds the holder only once all are found; otherwise
 * it throws a NullPointerException naming the first missing id. frameLayout is the RelativeLayout
 * root itself, so frameLayout and getRoot refer to the same view.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.FrameLayout;
import com.android.mcafee.widget.RelativeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dashboardCardsLayout;

  @NonNull
  public final RecyclerView dashboardList;

  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final AnimationLayoutBinding imgLoadPage;

  @NonNull
  public final AnimationLayoutBinding imgProgressLoadPage;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final ToastLayoutBinding toastContainer;

  @NonNull
  public final FloatingActionButton vpnFloatingStatus;

  private DashboardFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dashboardCardsLayout, @NonNull RecyclerView dashboardList,
      @NonNull RelativeLayout frameLayout, @NonNull AnimationLayoutBinding imgLoadPage,
      @NonNull AnimationLayoutBinding imgProgressLoadPage,
      @NonNull RelativeLayout progressContainer, @NonNull ToastLayoutBinding toastContainer,
      @NonNull FloatingActionButton vpnFloatingStatus) {
    this.rootView = rootView;
    this.dashboardCardsLayout = dashboardCardsLayout;
    this.dashboardList = dashboardList;
    this.frameLayout = frameLayout;
    this.imgLoadPage = imgLoadPage;
    this.imgProgressLoadPage = imgProgressLoadPage;
    this.progressContainer = progressContainer;
    this.toastContainer = toastContainer;
    this.vpnFloatingStatus = vpnFloatingStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent, which bind
    // requires. The manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups search rootView's descendants in declaration order. A layout missing both
      // dashboard_cards_layout and dashboard_List is reported by the first only.
      id = R.id.dashboard_cards_layout;
      FrameLayout dashboardCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCardsLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_List;
      RecyclerView dashboardList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardList == null) {
        break missingId;
      }

      // The root is reused directly rather than looked up, since findChildViewById checks only
      // children. id keeps its previous value because nothing here can be missing.
      RelativeLayout frameLayout = (RelativeLayout) rootView;

      id = R.id.imgLoadPage;
      View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadPage == null) {
        break missingId;
      }
      AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

      id = R.id.imgProgressLoadPage;
      View imgProgressLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgProgressLoadPage == null) {
        break missingId;
      }
      // The two animation includes get separate AnimationLayoutBinding instances, each over its
      // own included root.
      AnimationLayoutBinding binding_imgProgressLoadPage = AnimationLayoutBinding.bind(imgProgressLoadPage);

      id = R.id.progressContainer;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.toastContainer;
      View toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }
      ToastLayoutBinding binding_toastContainer = ToastLayoutBinding.bind(toastContainer);

      id = R.id.vpn_floating_status;
      FloatingActionButton vpnFloatingStatus = ViewBindings.findChildViewById(rootView, id);
      if (vpnFloatingStatus == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException unless the layout's root is this package's
      // RelativeLayout.
      return new DashboardFragmentBinding((RelativeLayout) rootView, dashboardCardsLayout,
          dashboardList, frameLayout, binding_imgLoadPage, binding_imgProgressLoadPage,
          progressContainer, binding_toastContainer, vpnFloatingStatus);
    }
    // Example: if only vpn_floating_status is absent, every earlier check passes, id ends as
    // R.id.vpn_floating_status, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
