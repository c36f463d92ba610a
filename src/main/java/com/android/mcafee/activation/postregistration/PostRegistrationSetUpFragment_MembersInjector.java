/*
 * Fills eight dependency fields of a PostRegistrationSetUpFragment, covering product settings, a
 * view-model factory, managers, phone and permission utilities, and a subscription. The
 * constructor or create stores one provider per field. injectMembers asks each provider for a
 * value and passes it to a matching public static setter, which assigns the field with no checks.
 * Values are fetched when a fragment is filled, not when the injector is built. The setters are
 * declared alphabetically, while injectMembers follows constructor order.
 */
package com.android.mcafee.activation.postregistration;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.subscription.Subscription;
import com.android.mcafee.util.CommonPhoneUtils;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings("WeakerAccess")
public final class PostRegistrationSetUpFragment_MembersInjector implements MembersInjector<PostRegistrationSetUpFragment> {
  /**
   * Held unresolved; productSettings is the first value fetched on each injection.
   */
  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  private final Provider<Subscription> subscriptionProvider;

  /**
   * permissionUtils is the last provider asked, so it is the only field left unset when any
   * earlier provider fails.
   */
  private final Provider<PermissionUtils> permissionUtilsProvider;

  /**
   * All eight parameters have different Provider types, so misordered arguments fail to compile
   * instead of wiring the wrong dependency.
   */
  public PostRegistrationSetUpFragment_MembersInjector(
      Provider<ProductSettings> productSettingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.productSettingsProvider = productSettingsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  /**
   * Performs the same construction as the constructor and adds no checks. A null provider is
   * stored and fails only when injectMembers calls get.
   */
  public static MembersInjector<PostRegistrationSetUpFragment> create(
      Provider<ProductSettings> productSettingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new PostRegistrationSetUpFragment_MembersInjector(productSettingsProvider, viewModelFactoryProvider, ledgerManagerProvider, appStateManagerProvider, featureManagerProvider, commonPhoneUtilsProvider, subscriptionProvider, permissionUtilsProvider);
  }

  @Override
  public void injectMembers(PostRegistrationSetUpFragment instance) {
    // Eight get calls run in constructor order, from productSettings through mPermissionUtils. If,
    // for example, the subscription provider throws at the seventh step, the six fields before it
    // are set and mPermissionUtils keeps its prior value.
    injectProductSettings(instance, productSettingsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
    // The setter called here writes the field named subscription, with no m prefix, unlike most
    // neighbouring fields of this fragment.
    injectSubscription(instance, subscriptionProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
  }

  /**
   * The annotation carries the fully qualified name of the field written below. The direct
   * assignment only compiles while that field is accessible from this package.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment.commonPhoneUtils")
  public static void injectCommonPhoneUtils(PostRegistrationSetUpFragment instance,
      com.android.mcafee.util.CommonPhoneUtils commonPhoneUtils) {
    instance.commonPhoneUtils = commonPhoneUtils;
  }

  /**
   * Stores whatever it is given, including null. A null instance throws at the assignment.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment.mAppStateManager")
  public static void injectMAppStateManager(PostRegistrationSetUpFragment instance,
      com.android.mcafee.storage.AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  /**
   * Receives the fifth value fetched in injectMembers, after the app state manager.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment.mFeatureManager")
  public static void injectMFeatureManager(PostRegistrationSetUpFragment instance,
      com.android.mcafee.features.FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment.mLedgerManager")
  public static void injectMLedgerManager(PostRegistrationSetUpFragment instance,
      com.android.mcafee.ledger.LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  /**
   * Receives the final value fetched; the setter is also usable alone to replace just this field.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment.mPermissionUtils")
  public static void injectMPermissionUtils(PostRegistrationSetUpFragment instance,
      com.android.mcafee.util.PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  /**
   * The first field filled by injectMembers, although its setter appears after the m-prefixed ones
   * here.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment.productSettings")
  public static void injectProductSettings(PostRegistrationSetUpFragment instance,
      com.android.mcafee.productsettings.ProductSettings productSettings) {
    instance.productSettings = productSettings;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment.subscription")
  public static void injectSubscription(PostRegistrationSetUpFragment instance,
      com.android.mcafee.subscription.Subscription subscription) {
    instance.subscription = subscription;
  }

  /**
   * The factory is filled second, right after productSettings. Nothing here checks whether it is
   * null.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment.viewModelFactory")
  public static void injectViewModelFactory(PostRegistrationSetUpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
