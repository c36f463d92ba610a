/*
 * Binds the childapp_dashboard_fragment layout to typed fields: a card frame, a RecyclerView list,
 * a progress container, and two included layouts wrapped in their own bindings, an animation and a
 * toast. inflate creates the views and passes the root to bind. bind looks up each child in a
 * fixed order and throws on the first missing one. frameLayout is not looked up; it is the
 * RelativeLayout root itself, so frameLayout and getRoot return the same view.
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

public final class ChildappDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dashboardCardsLayout;

  @NonNull
  public final RecyclerView dashboardList;

  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final AnimationLayoutBinding imgProgress;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final ToastLayoutBinding toastContainer;

  private ChildappDashboardFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dashboardCardsLayout, @NonNull RecyclerView dashboardList,
      @NonNull RelativeLayout frameLayout, @NonNull AnimationLayoutBinding imgProgress,
      @NonNull RelativeLayout progressContainer, @NonNull ToastLayoutBinding toastContainer) {
    this.rootView = rootView;
    this.dashboardCardsLayout = dashboardCardsLayout;
    this.dashboardList = dashboardList;
    this.frameLayout = frameLayout;
    this.imgProgress = imgProgress;
    this.progressContainer = progressContainer;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildappDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildappDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root and the parent only shapes layout
    // params. attachToParent true then requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.childapp_dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildappDashboardFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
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

      // The root needs no lookup, and findChildViewById would not return it anyway because it
      // searches children only. id is left unchanged because this step cannot report a missing
      // view.
      RelativeLayout frameLayout = (RelativeLayout) rootView;

      id = R.id.imgProgress;
      View imgProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgProgress == null) {
        break missingId;
      }
      // imgProgress is the root of an included layout, so the field stores an
      // AnimationLayoutBinding around it rather than the raw view.
      AnimationLayoutBinding binding_imgProgress = AnimationLayoutBinding.bind(imgProgress);

      id = R.id.progressContainer;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.toastContainer;
      // Example: if toastContainer is missing but all earlier views exist, the break leaves id at
      // R.id.toastContainer and the exception names that id.
      View toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }
      ToastLayoutBinding binding_toastContainer = ToastLayoutBinding.bind(toastContainer);

      return new ChildappDashboardFragmentBinding((RelativeLayout) rootView, dashboardCardsLayout,
          dashboardList, frameLayout, binding_imgProgress, progressContainer, binding_toastContainer);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
