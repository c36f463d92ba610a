/*
 * Gives typed access to the views of the feedback_negative_confirmation_fagment layout: two
 * buttons, a title, a description, an icon and their container, plus two included layouts, a toast
 * container and a toolbar. Both inflate methods inflate that layout and hand the root to bind.
 * bind resolves each child in order, wraps each included layout in its own binding, and throws
 * with the first id it cannot find. Fields are assigned once in the private constructor and stay
 * fixed.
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

public final class FeedbackNegativeConfirmationFagmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionContainer;

  @NonNull
  public final MaterialButton btnContactSupport;

  @NonNull
  public final MaterialButton btnNotNow;

  @NonNull
  public final TextView negativeFeedbackConfirmDesc;

  @NonNull
  public final ImageView negativeFeedbackConfirmIcon;

  @NonNull
  public final TextView negativeFeedbackConfirmTitle;

  /**
   * A binding created from the view with id toast_container, not the view itself.
   */
  @NonNull
  public final ToastLayoutBinding toastContainer;

  @NonNull
  public final PpsToolbarBinding toolbar;

  /**
   * Delegates with no parent and no attach, so the caller must place the returned root itself.
   */
  @NonNull
  public static FeedbackNegativeConfirmationFagmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackNegativeConfirmationFagmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only contributes layout parameters; addView
    // below does the attaching, and only when asked.
    View root = inflater.inflate(R.layout.feedback_negative_confirmation_fagment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FeedbackNegativeConfirmationFagmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionContainer, @NonNull MaterialButton btnContactSupport,
      @NonNull MaterialButton btnNotNow, @NonNull TextView negativeFeedbackConfirmDesc,
      @NonNull ImageView negativeFeedbackConfirmIcon,
      @NonNull TextView negativeFeedbackConfirmTitle, @NonNull ToastLayoutBinding toastContainer,
      @NonNull PpsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.btnContactSupport = btnContactSupport;
    this.btnNotNow = btnNotNow;
    this.negativeFeedbackConfirmDesc = negativeFeedbackConfirmDesc;
    this.negativeFeedbackConfirmIcon = negativeFeedbackConfirmIcon;
    this.negativeFeedbackConfirmTitle = negativeFeedbackConfirmTitle;
    this.toastContainer = toastContainer;
    this.toolbar = toolbar;
  }


  @NonNull
  public static FeedbackNegativeConfirmationFagmentBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id in this variable, so after a break it names the missing
    // view.
    int id;
    // A break from this block skips the return and reaches the throw; completing it means all
    // eight entries were resolved.
    missingId: {
      id = R.id.action_container;
      RelativeLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.btn_contact_support;
      MaterialButton btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      MaterialButton btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.negative_feedback_confirm_desc;
      TextView negativeFeedbackConfirmDesc = ViewBindings.findChildViewById(rootView, id);
      if (negativeFeedbackConfirmDesc == null) {
        break missingId;
      }

      id = R.id.negative_feedback_confirm_icon;
      ImageView negativeFeedbackConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (negativeFeedbackConfirmIcon == null) {
        break missingId;
      }

      id = R.id.negative_feedback_confirm_title;
      TextView negativeFeedbackConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (negativeFeedbackConfirmTitle == null) {
        break missingId;
      }

      id = R.id.toast_container;
      // Fetched as a plain View because it is the root of an included layout. It is wrapped by
      // ToastLayoutBinding.bind before the toolbar is checked, so an exception from that call
      // leaves this method before the toolbar lookup runs.
      View toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }
      ToastLayoutBinding binding_toastContainer = ToastLayoutBinding.bind(toastContainer);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      // The cast requires the root to be this RelativeLayout type; any other type fails with
      // ClassCastException after every lookup has succeeded.
      return new FeedbackNegativeConfirmationFagmentBinding((RelativeLayout) rootView,
          actionContainer, btnContactSupport, btnNotNow, negativeFeedbackConfirmDesc,
          negativeFeedbackConfirmIcon, negativeFeedbackConfirmTitle, binding_toastContainer,
          binding_toolbar);
    }
    // Example: if btn_not_now is missing, id equals R.id.btn_not_now at the break, so the message
    // ends with a resource name of the form package:id/btn_not_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
