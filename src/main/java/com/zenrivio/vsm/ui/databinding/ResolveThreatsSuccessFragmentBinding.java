/*
 * Binds the views of the resolve_threats_success_fragment layout: a button, a divider, an icon and
 * a title under a RelativeLayout root. inflate inflates the layout and delegates to bind, which
 * looks each child up by id and throws NullPointerException naming the first one missing, so every
 * field of a returned instance is non-null.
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
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.vsm.ui.R;

public final class ResolveThreatsSuccessFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnLetsCheckEmailBreaches;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final ImageView threatResolveIcon;

  @NonNull
  public final TextView threatResolveTitle;

  private ResolveThreatsSuccessFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnLetsCheckEmailBreaches, @NonNull View divider,
      @NonNull RelativeLayout layoutParent, @NonNull ImageView threatResolveIcon,
      @NonNull TextView threatResolveTitle) {
    this.rootView = rootView;
    this.btnLetsCheckEmailBreaches = btnLetsCheckEmailBreaches;
    this.divider = divider;
    this.layoutParent = layoutParent;
    this.threatResolveIcon = threatResolveIcon;
    this.threatResolveTitle = threatResolveTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResolveThreatsSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolveThreatsSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; adding with addView afterwards keeps bind
    // working on the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.resolve_threats_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResolveThreatsSuccessFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a check breaks out of this block the id left behind
    // names the missing child.
    missingId: {
      id = R.id.btnLetsCheckEmailBreaches;
      MaterialButton btnLetsCheckEmailBreaches = ViewBindings.findChildViewById(rootView, id);
      if (btnLetsCheckEmailBreaches == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root itself is layoutParent; no lookup is needed, and a root of another type fails
      // this cast.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.threatResolveIcon;
      ImageView threatResolveIcon = ViewBindings.findChildViewById(rootView, id);
      if (threatResolveIcon == null) {
        break missingId;
      }

      // The layout id is threat_resolve_title while the field is threatResolveTitle, so renaming
      // the id in the XML means changing the R.id reference here.
      id = R.id.threat_resolve_title;
      TextView threatResolveTitle = ViewBindings.findChildViewById(rootView, id);
      if (threatResolveTitle == null) {
        break missingId;
      }

      return new ResolveThreatsSuccessFragmentBinding((RelativeLayout) rootView,
          btnLetsCheckEmailBreaches, divider, layoutParent, threatResolveIcon, threatResolveTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
