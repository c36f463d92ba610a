/*
 * Binds the views of the my_account_fragment layout into one object of final fields, so callers
 * can reach each widget without doing their own id lookups. Callers either use an inflate
 * overload, which inflates the layout and passes the new root to bind, or call bind directly on a
 * view tree they already have. bind resolves every required id under the root in a fixed order,
 * wraps the two included sub-layouts in their own binding classes, and hands all results to the
 * private constructor. If any id resolves to nothing, no binding is created and a
 * NullPointerException names the first missing id.
 */
package com.android.mcafee.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.mcafee.framework.databinding.AnimationLayoutBinding;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.usermanagement.R;
import com.android.mcafee.widget.CardView;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.MaterialButton;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;
import com.android.mcafee.widget.View;

/**
 * Every field is final and set once by the private constructor, so a binding reflects the view
 * tree as it was at bind time; views added or replaced later are not picked up. All fields except
 * the root are public, so callers read widgets directly rather than through getters.
 */
public final class MyAccountFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to this RelativeLayout
   * type, so a layout whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a Lottie animation view rather than a project widget type. Each field type must match
   * the class the layout declares for its id, because bind casts the generic lookup result to it.
   */
  @NonNull
  public final LottieAnimationView biometricSwitchView;

  @NonNull
  public final MaterialButton btnSyncSubscription;

  @NonNull
  public final MaterialButton btnSyncSubscriptionChild;

  @NonNull
  public final MaterialButton btnUpgrade;

  @NonNull
  public final CardView cvAccountDeletionList;

  @NonNull
  public final LinearLayout deleteAccountLayout;

  @NonNull
  public final View deleteAccountView;

  @NonNull
  public final View emailAddressView;

  /**
   * Uses the platform LinearLayout, unlike the project's LinearLayout used for the other linear
   * containers here. Changing this type without the matching layout change makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout faceContainer;

  @NonNull
  public final ImageView faceId;

  @NonNull
  public final View idpsDivider;

  @NonNull
  public final View idpsDividerDown;

  @NonNull
  public final RecyclerView idpsPlansList;

  /**
   * Not a plain view but the binding of an included layout, built in bind from the view found
   * under this id; the included layout's own views are reached through this object.
   */
  @NonNull
  public final AnimationLayoutBinding imgLoadPage;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final ImageView ivSwitchAccount;

  @NonNull
  public final LinearLayout linearLayoutSwitch;

  @NonNull
  public final LinearLayout llAccountInfoContainer;

  @NonNull
  public final LinearLayout llAdminLayout;

  @NonNull
  public final LinearLayout llFreezesContainer;

  @NonNull
  public final LinearLayout llMyAccountPhoneContainer;

  @NonNull
  public final ImageView myAccountLink;

  @NonNull
  public final RelativeLayout myAccountLinkCell;

  @NonNull
  public final View myAccountView;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final RelativeLayout rlAddDevice;

  @NonNull
  public final RelativeLayout rlPhoneNumber;

  @NonNull
  public final RecyclerView rvAccountDeletion;

  @NonNull
  public final LinearLayout subscriptionContent;

  @NonNull
  public final TextView subscriptionDesc;

  @NonNull
  public final LinearLayout subscriptionIncludesContainer;

  @NonNull
  public final RelativeLayout subscriptionRl;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final View subscriptionView;

  /**
   * Like imgLoadPage, this is a nested binding of an included layout, so toolbar widgets are
   * reached through toolbar rather than as fields of this class.
   */
  @NonNull
  public final PpsToolbarBinding toolbar;

  @NonNull
  public final TextView tvAccountDesc;

  @NonNull
  public final TextView tvAccountInfo;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvAdminDesc;

  @NonNull
  public final TextView tvAdminEmailAddress;

  @NonNull
  public final TextView tvAdminInfo;

  @NonNull
  public final TextView tvBiometric;

  @NonNull
  public final TextView tvDeleteAccountTitle;

  @NonNull
  public final TextView tvDeleteAnotherAcc;

  @NonNull
  public final TextView tvEmailAddress;

  @NonNull
  public final TextView tvManageAccountTitle;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvSubscriptionIncludes;

  @NonNull
  public final RelativeLayout tvSubscriptionLayout;

  @NonNull
  public final TextView tvSubscriptionStatusName;

  @NonNull
  public final TextView tvSubscriptionTypeName;

  /**
   * Declared as the platform TextView, unlike the other text fields, which use the project's
   * TextView; bind's lookup for this id uses the same platform type.
   */
  @NonNull
  public final android.widget.TextView tvSwitchAccount;

  @NonNull
  public final TextView userRole;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor itself only stores them. The argument order must match the call in bind
   * exactly. Because many arguments share a type, a swapped pair would still compile and silently
   * bind the wrong widget to a field.
   */
  private MyAccountFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView biometricSwitchView, @NonNull MaterialButton btnSyncSubscription,
      @NonNull MaterialButton btnSyncSubscriptionChild, @NonNull MaterialButton btnUpgrade,
      @NonNull CardView cvAccountDeletionList, @NonNull LinearLayout deleteAccountLayout,
      @NonNull View deleteAccountView, @NonNull View emailAddressView,
      @NonNull android.widget.LinearLayout faceContainer, @NonNull ImageView faceId, @NonNull View idpsDivider,
      @NonNull View idpsDividerDown, @NonNull RecyclerView idpsPlansList,
      @NonNull AnimationLayoutBinding imgLoadPage, @NonNull ImageView ivAddDevice,
      @NonNull ImageView ivOption, @NonNull ImageView ivSwitchAccount,
      @NonNull LinearLayout linearLayoutSwitch, @NonNull LinearLayout llAccountInfoContainer,
      @NonNull LinearLayout llAdminLayout, @NonNull LinearLayout llFreezesContainer,
      @NonNull LinearLayout llMyAccountPhoneContainer, @NonNull ImageView myAccountLink,
      @NonNull RelativeLayout myAccountLinkCell, @NonNull View myAccountView,
      @NonNull RelativeLayout progressContainer, @NonNull RelativeLayout rlAddDevice,
      @NonNull RelativeLayout rlPhoneNumber, @NonNull RecyclerView rvAccountDeletion,
      @NonNull LinearLayout subscriptionContent, @NonNull TextView subscriptionDesc,
      @NonNull LinearLayout subscriptionIncludesContainer, @NonNull RelativeLayout subscriptionRl,
      @NonNull TextView subscriptionTitle, @NonNull View subscriptionView,
      @NonNull PpsToolbarBinding toolbar, @NonNull TextView tvAccountDesc,
      @NonNull TextView tvAccountInfo, @NonNull TextView tvAddDevice, @NonNull TextView tvAdminDesc,
      @NonNull TextView tvAdminEmailAddress, @NonNull TextView tvAdminInfo,
      @NonNull TextView tvBiometric, @NonNull TextView tvDeleteAccountTitle,
      @NonNull TextView tvDeleteAnotherAcc, @NonNull TextView tvEmailAddress,
      @NonNull TextView tvManageAccountTitle, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvSubscriptionIncludes, @NonNull RelativeLayout tvSubscriptionLayout,
      @NonNull TextView tvSubscriptionStatusName, @NonNull TextView tvSubscriptionTypeName,
      @NonNull android.widget.TextView tvSwitchAccount, @NonNull TextView userRole) {
    // The @NonNull annotations are not enforced at runtime; non-null holds only because bind
    // breaks out before reaching the constructor whenever any lookup returns null.
    this.rootView = rootView;
    this.biometricSwitchView = biometricSwitchView;
    this.btnSyncSubscription = btnSyncSubscription;
    this.btnSyncSubscriptionChild = btnSyncSubscriptionChild;
    this.btnUpgrade = btnUpgrade;
    this.cvAccountDeletionList = cvAccountDeletionList;
    this.deleteAccountLayout = deleteAccountLayout;
    this.deleteAccountView = deleteAccountView;
    this.emailAddressView = emailAddressView;
    this.faceContainer = faceContainer;
    this.faceId = faceId;
    this.idpsDivider = idpsDivider;
    this.idpsDividerDown = idpsDividerDown;
    this.idpsPlansList = idpsPlansList;
    this.imgLoadPage = imgLoadPage;
    this.ivAddDevice = ivAddDevice;
    this.ivOption = ivOption;
    this.ivSwitchAccount = ivSwitchAccount;
    this.linearLayoutSwitch = linearLayoutSwitch;
    this.llAccountInfoContainer = llAccountInfoContainer;
    this.llAdminLayout = llAdminLayout;
    this.llFreezesContainer = llFreezesContainer;
    this.llMyAccountPhoneContainer = llMyAccountPhoneContainer;
    this.myAccountLink = myAccountLink;
    this.myAccountLinkCell = myAccountLinkCell;
    this.myAccountView = myAccountView;
    this.progressContainer = progressContainer;
    this.rlAddDevice = rlAddDevice;
    this.rlPhoneNumber = rlPhoneNumber;
    this.rvAccountDeletion = rvAccountDeletion;
    this.subscriptionContent = subscriptionContent;
    this.subscriptionDesc = subscriptionDesc;
    this.subscriptionIncludesContainer = subscriptionIncludesContainer;
    this.subscriptionRl = subscriptionRl;
    this.subscriptionTitle = subscriptionTitle;
    this.subscriptionView = subscriptionView;
    this.toolbar = toolbar;
    this.tvAccountDesc = tvAccountDesc;
    this.tvAccountInfo = tvAccountInfo;
    this.tvAddDevice = tvAddDevice;
    this.tvAdminDesc = tvAdminDesc;
    this.tvAdminEmailAddress = tvAdminEmailAddress;
    this.tvAdminInfo = tvAdminInfo;
    this.tvBiometric = tvBiometric;
    this.tvDeleteAccountTitle = tvDeleteAccountTitle;
    this.tvDeleteAnotherAcc = tvDeleteAnotherAcc;
    this.tvEmailAddress = tvEmailAddress;
    this.tvManageAccountTitle = tvManageAccountTitle;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSubscriptionIncludes = tvSubscriptionIncludes;
    this.tvSubscriptionLayout = tvSubscriptionLayout;
    this.tvSubscriptionStatusName = tvSubscriptionStatusName;
    this.tvSubscriptionTypeName = tvSubscriptionTypeName;
    this.tvSwitchAccount = tvSwitchAccount;
    this.userRole = userRole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Overrides the ViewBinding method with the narrower RelativeLayout return type, so callers
    // get the root without a cast.
    return rootView;
  }

  @NonNull
  public static MyAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater cannot turn the root element's layout_ attributes
    // into layout params. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies the layout params for the root even if attachToParent is
   * false. The parent must be non-null whenever attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static MyAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the call returns the layout root rather than
    // the parent, and that root is what bind needs. Attaching, when asked for, is done by hand
    // with addView below.
    android.view.View root = inflater.inflate(R.layout.my_account_fragment, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so if bind then throws for a missing id, the root
      // has already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is this layout's RelativeLayout, including one inflated
   * elsewhere. Each id is looked up once, and the first null ends the labeled block, so later ids
   * are never looked up and the error names only that first one. For example, if both btnUpgrade
   * and tvEmailAddress were absent, the message would name btnUpgrade, which is looked up earlier.
   */
  @NonNull
  public static MyAccountFragmentBinding bind(@NonNull android.view.View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name below.
    int id;
    // The labeled block is a single exit for every failure: break missingId jumps straight to the
    // error after the block, and the only normal way out is the return at its end. The label
    // shares its name with the String declared after the block, which Java allows because labels
    // and variables live in separate namespaces.
    missingId: {
      id = R.id.biometricSwitchView;
      // findChildViewById is generic, so its result is cast to the declared local type at this
      // assignment. A view of another class under this id throws ClassCastException here instead
      // of yielding null.
      LottieAnimationView biometricSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (biometricSwitchView == null) {
        break missingId;
      }

      // btnSyncSubscription and btnSyncSubscriptionChild are separate ids checked separately, so
      // the layout must contain both or bind fails.
      id = R.id.btnSyncSubscription;
      MaterialButton btnSyncSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncSubscription == null) {
        break missingId;
      }

      id = R.id.btnSyncSubscriptionChild;
      MaterialButton btnSyncSubscriptionChild = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncSubscriptionChild == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      MaterialButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.cv_account_deletion_list;
      CardView cvAccountDeletionList = ViewBindings.findChildViewById(rootView, id);
      if (cvAccountDeletionList == null) {
        break missingId;
      }

      id = R.id.deleteAccountLayout;
      LinearLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.deleteAccountView;
      View deleteAccountView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountView == null) {
        break missingId;
      }

      id = R.id.emailAddressView;
      View emailAddressView = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressView == null) {
        break missingId;
      }

      id = R.id.face_container;
      android.widget.LinearLayout faceContainer = ViewBindings.findChildViewById(rootView, id);
      if (faceContainer == null) {
        break missingId;
      }

      id = R.id.face_id;
      ImageView faceId = ViewBindings.findChildViewById(rootView, id);
      if (faceId == null) {
        break missingId;
      }

      id = R.id.idpsDivider;
      View idpsDivider = ViewBindings.findChildViewById(rootView, id);
      if (idpsDivider == null) {
        break missingId;
      }

      id = R.id.idpsDividerDown;
      View idpsDividerDown = ViewBindings.findChildViewById(rootView, id);
      if (idpsDividerDown == null) {
        break missingId;
      }

      id = R.id.idpsPlansList;
      // The binding only finds this list, as it does rvAccountDeletion further down; it sets no
      // adapter or layout manager on either, so the caller has to configure them before they show
      // items.
      RecyclerView idpsPlansList = ViewBindings.findChildViewById(rootView, id);
      if (idpsPlansList == null) {
        break missingId;
      }

      id = R.id.imgLoadPage;
      // Fetched as a plain view because only its binding class is stored. The null check must come
      // before AnimationLayoutBinding.bind, so that call never receives a null root.
      android.view.View imgLoadPage = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadPage == null) {
        break missingId;
      }
      // Nothing here catches errors, so any exception thrown while binding the included layout
      // propagates straight out of this method.
      AnimationLayoutBinding binding_imgLoadPage = AnimationLayoutBinding.bind(imgLoadPage);

      id = R.id.ivAddDevice;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.ivOption;
      ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.iv_switch_account;
      ImageView ivSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchAccount == null) {
        break missingId;
      }

      id = R.id.linear_layout_switch;
      LinearLayout linearLayoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSwitch == null) {
        break missingId;
      }

      id = R.id.llAccountInfoContainer;
      LinearLayout llAccountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAccountInfoContainer == null) {
        break missingId;
      }

      id = R.id.llAdminLayout;
      LinearLayout llAdminLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAdminLayout == null) {
        break missingId;
      }

      id = R.id.llFreezesContainer;
      LinearLayout llFreezesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFreezesContainer == null) {
        break missingId;
      }

      id = R.id.llMyAccountPhoneContainer;
      LinearLayout llMyAccountPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMyAccountPhoneContainer == null) {
        break missingId;
      }

      id = R.id.myAccountLink;
      ImageView myAccountLink = ViewBindings.findChildViewById(rootView, id);
      if (myAccountLink == null) {
        break missingId;
      }

      id = R.id.myAccountLinkCell;
      RelativeLayout myAccountLinkCell = ViewBindings.findChildViewById(rootView, id);
      if (myAccountLinkCell == null) {
        break missingId;
      }

      id = R.id.myAccountView;
      View myAccountView = ViewBindings.findChildViewById(rootView, id);
      if (myAccountView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.rlAddDevice;
      RelativeLayout rlAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDevice == null) {
        break missingId;
      }

      id = R.id.rlPhoneNumber;
      RelativeLayout rlPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rv_account_deletion;
      RecyclerView rvAccountDeletion = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountDeletion == null) {
        break missingId;
      }

      id = R.id.subscriptionContent;
      LinearLayout subscriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContent == null) {
        break missingId;
      }

      id = R.id.subscriptionDesc;
      TextView subscriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDesc == null) {
        break missingId;
      }

      id = R.id.subscriptionIncludesContainer;
      LinearLayout subscriptionIncludesContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionIncludesContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionRl;
      RelativeLayout subscriptionRl = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRl == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionView;
      View subscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Handled the same way as imgLoadPage: the raw view is checked for null, then only its
      // PpsToolbarBinding is kept.
      android.view.View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PpsToolbarBinding binding_toolbar = PpsToolbarBinding.bind(toolbar);

      id = R.id.tvAccountDesc;
      TextView tvAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDesc == null) {
        break missingId;
      }

      id = R.id.tvAccountInfo;
      TextView tvAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInfo == null) {
        break missingId;
      }

      id = R.id.tvAddDevice;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tvAdminDesc;
      TextView tvAdminDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminDesc == null) {
        break missingId;
      }

      id = R.id.tvAdminEmailAddress;
      TextView tvAdminEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminEmailAddress == null) {
        break missingId;
      }

      id = R.id.tvAdminInfo;
      TextView tvAdminInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminInfo == null) {
        break missingId;
      }

      id = R.id.tv_biometric;
      TextView tvBiometric = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometric == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountTitle;
      TextView tvDeleteAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvDeleteAnotherAcc;
      TextView tvDeleteAnotherAcc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAnotherAcc == null) {
        break missingId;
      }

      id = R.id.tvEmailAddress;
      TextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.tvManageAccountTitle;
      TextView tvManageAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManageAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionIncludes;
      TextView tvSubscriptionIncludes = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionIncludes == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionLayout;
      RelativeLayout tvSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionStatusName;
      TextView tvSubscriptionStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionStatusName == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTypeName;
      TextView tvSubscriptionTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTypeName == null) {
        break missingId;
      }

      id = R.id.tv_switch_account;
      android.widget.TextView tvSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAccount == null) {
        break missingId;
      }

      // This is the last lookup; getting past this check means every id above has resolved to a
      // non-null view.
      id = R.id.user_role;
      TextView userRole = ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) {
        break missingId;
      }

      // None of the lookups check the root's own class, so a root that is not a RelativeLayout
      // fails at this cast with ClassCastException, even after all ids have resolved. Arguments
      // follow the constructor's order, with the two nested bindings passed in place of their raw
      // views.
      return new MyAccountFragmentBinding((RelativeLayout) rootView, biometricSwitchView,
          btnSyncSubscription, btnSyncSubscriptionChild, btnUpgrade, cvAccountDeletionList,
          deleteAccountLayout, deleteAccountView, emailAddressView, faceContainer, faceId,
          idpsDivider, idpsDividerDown, idpsPlansList, binding_imgLoadPage, ivAddDevice, ivOption,
          ivSwitchAccount, linearLayoutSwitch, llAccountInfoContainer, llAdminLayout,
          llFreezesContainer, llMyAccountPhoneContainer, myAccountLink, myAccountLinkCell,
          myAccountView, progressContainer, rlAddDevice, rlPhoneNumber, rvAccountDeletion,
          subscriptionContent, subscriptionDesc, subscriptionIncludesContainer, subscriptionRl,
          subscriptionTitle, subscriptionView, binding_toolbar, tvAccountDesc, tvAccountInfo,
          tvAddDevice, tvAdminDesc, tvAdminEmailAddress, tvAdminInfo, tvBiometric,
          tvDeleteAccountTitle, tvDeleteAnotherAcc, tvEmailAddress, tvManageAccountTitle,
          tvPhoneNumber, tvSubscriptionIncludes, tvSubscriptionLayout, tvSubscriptionStatusName,
          tvSubscriptionTypeName, tvSwitchAccount, userRole);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    // getResourceName turns it into its full resource name, in the package:id/name form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no try block. A
    // missing view fails the whole bind here, at inflate or bind time, rather than later when a
    // field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
