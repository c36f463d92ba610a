package com.zenrivio.safewifi.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.mcafee.widget.EditText;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.TextInputLayout;
import com.android.mcafee.widget.TextView;
import com.zenrivio.safewifi.ui.R;

/**
 * View binding for R.layout.trusted_wifi_rename_bottom_sheet, written by hand in the form of the checked-in bindings (the data
 * binding compiler is not run). bind() throws if any listed id is absent.
 */
public final class TrustedWifiRenameBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final TextView nameAlreadyExist;

  @NonNull
  public final TextInputLayout twEmailEdittext;

  @NonNull
  public final EditText twRenameEditext;

  @NonNull
  public final TextView twRenameTitle;

  private TrustedWifiRenameBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSave, @NonNull ImageView cancelImage, @NonNull TextView nameAlreadyExist, @NonNull TextInputLayout twEmailEdittext, @NonNull EditText twRenameEditext, @NonNull TextView twRenameTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.cancelImage = cancelImage;
    this.nameAlreadyExist = nameAlreadyExist;
    this.twEmailEdittext = twEmailEdittext;
    this.twRenameEditext = twRenameEditext;
    this.twRenameTitle = twRenameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrustedWifiRenameBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrustedWifiRenameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trusted_wifi_rename_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrustedWifiRenameBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cancel_image;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.name_already_exist;
      TextView nameAlreadyExist = ViewBindings.findChildViewById(rootView, id);
      if (nameAlreadyExist == null) {
        break missingId;
      }

      id = R.id.tw_email_edittext;
      TextInputLayout twEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (twEmailEdittext == null) {
        break missingId;
      }

      id = R.id.tw_rename_editext;
      EditText twRenameEditext = ViewBindings.findChildViewById(rootView, id);
      if (twRenameEditext == null) {
        break missingId;
      }

      id = R.id.tw_rename_title;
      TextView twRenameTitle = ViewBindings.findChildViewById(rootView, id);
      if (twRenameTitle == null) {
        break missingId;
      }
      return new TrustedWifiRenameBottomSheetBinding((LinearLayout) rootView, btnCancel, btnSave, cancelImage, nameAlreadyExist, twEmailEdittext, twRenameEditext, twRenameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
