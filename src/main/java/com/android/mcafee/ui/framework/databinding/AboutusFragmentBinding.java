/*
 * Binds the views of the aboutus_fragment layout to typed fields so callers skip repeated lookups.
 * inflate builds the view tree from the layout and passes its root to bind. bind looks up each
 * required child by id in a fixed order, wraps the included toolbar in its own PpsToolbarBinding,
 * and builds the holder only when every view is found. The root must be this package's
 * RelativeLayout because bind casts it. Once built, the final fields all point into that one view
 * tree.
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

import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class AboutusFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSecondaryLogo;

  @NonNull
  public final LinearLayout llPageHeader;

  @NonNull
  public final LinearLayout llSecondaryLogo;

  @NonNull
  public final ImageView mfeLogo;

  @NonNull
  public final RecyclerView rvAboutUs;

  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvCopyWrite;

  @NonNull
  public final TextView tvProvidedBy;

  @NonNull
  public final TextView tvVersionName;

  private AboutusFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSecondaryLogo, @NonNull LinearLayout llPageHeader,
      @NonNull LinearLayout llSecondaryLogo, @NonNull ImageView mfeLogo,
      @NonNull RecyclerView rvAboutUs, @NonNull PpsToolbarBinding toolbar,
      @NonNull TextView tvCopyWrite, @NonNull TextView tvProvidedBy,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.imgSecondaryLogo = imgSecondaryLogo;
    this.llPageHeader = llPageHeader;
    this.llSecondaryLogo = llSecondaryLogo;
    this.mfeLogo = mfeLogo;
    this.rvAboutUs = rvAboutUs;
    this.toolbar = toolbar;
    this.tvCopyWrite = tvCopyWrite;
    this.tvProvidedBy = tvProvidedBy;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a parent and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static AboutusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root rather than
    // parent, which bind needs. parent only supplies layout params, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.aboutus_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutusFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.img_secondaryLogo;
      // findChildViewById searches below rootView, not the root itself. Checks run top to bottom,
      // so if several views are missing only the first one reached, here img_secondaryLogo, is
      // reported.
      ImageView imgSecondaryLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSecondaryLogo == null) {
        break missingId;
      }

      id = R.id.llPageHeader;
      LinearLayout llPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (llPageHeader == null) {
        break missingId;
      }

      id = R.id.ll_secondaryLogo;
      LinearLayout llSecondaryLogo = ViewBindings.findChildViewById(rootView, id);
      if (llSecondaryLogo == null) {
        break missingId;
      }

      id = R.id.mfeLogo;
      ImageView mfeLogo = ViewBindings.findChildViewById(rootView, id);
      if (mfeLogo == null) {
        break missingId;
      }

      id = R.id.rvAboutUs;
      RecyclerView rvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (rvAboutUs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar id marks an included layout, so the field holds that layout's binding rather
      // than the bare view.
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tvCopyWrite;
      TextView tvCopyWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyWrite == null) {
        break missingId;
      }

      id = R.id.tv_provided_by;
      TextView tvProvidedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvProvidedBy == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast needs rootView to be this package's RelativeLayout. Any other type throws
      // ClassCastException here, even though every lookup succeeded.
      return new AboutusFragmentBinding((RelativeLayout) rootView, imgSecondaryLogo, llPageHeader,
          llSecondaryLogo, mfeLogo, rvAboutUs, binding_toolbar, tvCopyWrite, tvProvidedBy,
          tvVersionName);
    }
    // Example: if only tvCopyWrite is absent, id still holds R.id.tvCopyWrite, so the message ends
    // with a name of the form package:id/tvCopyWrite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
