/*
 * Binds the views of the storage_permission_celebration_fragment layout: an icon and a title under
 * a LinearLayout root, which is also exposed as layoutParent. inflate builds the view tree and
 * calls bind, and bind fails with NullPointerException naming the first required child not found,
 * so a returned instance has no null fields.
 */
package com.zenrivio.vsm.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

public final class StoragePermissionCelebrationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThreatStatusIcon;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final TextView vsmPerCelebrationTitle;

  private StoragePermissionCelebrationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgThreatStatusIcon, @NonNull LinearLayout layoutParent,
      @NonNull TextView vsmPerCelebrationTitle) {
    this.rootView = rootView;
    this.imgThreatStatusIcon = imgThreatStatusIcon;
    this.layoutParent = layoutParent;
    this.vsmPerCelebrationTitle = vsmPerCelebrationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoragePermissionCelebrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoragePermissionCelebrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes the returned object wrap
    // the layout root, not the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.storage_permission_celebration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoragePermissionCelebrationFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block can name the missing
    // view.
    int id;
    missingId: {
      id = R.id.imgThreatStatusIcon;
      ImageView imgThreatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgThreatStatusIcon == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.vsm_per_celebration_title;
      TextView vsmPerCelebrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (vsmPerCelebrationTitle == null) {
        break missingId;
      }

      return new StoragePermissionCelebrationFragmentBinding((LinearLayout) rootView,
          imgThreatStatusIcon, layoutParent, vsmPerCelebrationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
