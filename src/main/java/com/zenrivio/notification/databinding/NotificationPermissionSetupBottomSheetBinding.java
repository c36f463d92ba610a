/*
 * Binds the views of the notification-permission bottom sheet layout into final fields so callers
 * avoid repeated lookups. Both inflate overloads funnel into bind, which finds each required child
 * by id in a fixed order. If any child is absent, bind throws a NullPointerException naming the
 * first missing id. The root RelativeLayout doubles as parentView, so getRoot() and parentView
 * refer to the same view.
 */
package com.zenrivio.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.notification.R;

public final class NotificationPermissionSetupBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnNoThanks;

  @NonNull
  public final MaterialButton btnTurnOnNotifications;

  @NonNull
  public final ImageView pageCancelImage;

  @NonNull
  public final RelativeLayout parentView;

  @NonNull
  public final TextView permissionDetailTextview;

  @NonNull
  public final ImageView permissionImage;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView permissionTitleTextview1;

  /**
   * Private, so instances come only from bind, which guarantees every field is non-null before
   * construction.
   */
  private NotificationPermissionSetupBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNoThanks, @NonNull MaterialButton btnTurnOnNotifications,
      @NonNull ImageView pageCancelImage, @NonNull RelativeLayout parentView,
      @NonNull TextView permissionDetailTextview, @NonNull ImageView permissionImage,
      @NonNull TextView permissionTitle, @NonNull TextView permissionTitleTextview1) {
    this.rootView = rootView;
    this.btnNoThanks = btnNoThanks;
    this.btnTurnOnNotifications = btnTurnOnNotifications;
    this.pageCancelImage = pageCancelImage;
    this.parentView = parentView;
    this.permissionDetailTextview = permissionDetailTextview;
    this.permissionImage = permissionImage;
    this.permissionTitle = permissionTitle;
    this.permissionTitleTextview1 = permissionTitleTextview1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPermissionSetupBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPermissionSetupBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the view itself below, so bind always receives
    // the layout root rather than the parent returned by an attaching inflate.
    View root = inflater.inflate(R.layout.notification_permission_setup_bottom_sheet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPermissionSetupBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. Because id is
    // assigned before every lookup, it still holds the failing id after the break. For example, if
    // btnNoThanks is found but btnTurnOnNotifications is not, id equals
    // R.id.btnTurnOnNotifications when the block exits.
    missingId: {
      id = R.id.btnNoThanks;
      MaterialButton btnNoThanks = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btnTurnOnNotifications;
      MaterialButton btnTurnOnNotifications = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOnNotifications == null) {
        break missingId;
      }

      id = R.id.page_cancel_image;
      ImageView pageCancelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pageCancelImage == null) {
        break missingId;
      }

      // Not looked up as a child: the root itself is cast and reused. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout parentView = (RelativeLayout) rootView;

      id = R.id.permission_detail_textview;
      TextView permissionDetailTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionDetailTextview == null) {
        break missingId;
      }

      id = R.id.permission_image;
      ImageView permissionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.permission_title_textview1;
      TextView permissionTitleTextview1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionTitleTextview1 == null) {
        break missingId;
      }

      return new NotificationPermissionSetupBottomSheetBinding((RelativeLayout) rootView,
          btnNoThanks, btnTurnOnNotifications, pageCancelImage, parentView,
          permissionDetailTextview, permissionImage, permissionTitle, permissionTitleTextview1);
    }
    // getResourceName turns the failing id into its resource name for the message. An id unknown
    // to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
