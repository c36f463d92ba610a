/*
 * Fills seven injectable fields of an existing ProtectionPlanComparisonFragment from Dagger
 * providers that are captured at construction. injectMembers asks each provider for a value in a
 * fixed order and passes it to a static helper that writes one field. Two of the providers supply
 * AppStateManager, and they feed two separate fields, appStateManager and mAppStateManager. Each
 * static helper can be used by itself to set one field without the other providers.
 */
package com.zenrivio.billingui.fragment;

import androidx.lifecycle.ViewModelProvider;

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

@QualifierMetadata
@DaggerGenerated
public final class ProtectionPlanComparisonFragment_MembersInjector implements
    MembersInjector<ProtectionPlanComparisonFragment> {
  /**
   * Keeps the providers unresolved, so no dependency is created or looked up until injectMembers
   * runs.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  /**
   * A second AppStateManager provider that is kept apart from appStateManagerProvider. The two
   * fields receive whatever their own providers return, which may or may not be the same object
   * depending on the bindings.
   */
  private final Provider<AppStateManager> mAppStateManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  public ProtectionPlanComparisonFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<AppStateManager> mAppStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.mAppStateManagerProvider = mAppStateManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  /**
   * Does the same as the constructor. Because the two AppStateManager parameters have the same
   * type, swapping them compiles without error and sends each value to the other field.
   */
  public static MembersInjector<ProtectionPlanComparisonFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<AppStateManager> mAppStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new ProtectionPlanComparisonFragment_MembersInjector(viewModelFactoryProvider, appStateManagerProvider, commonPhoneUtilsProvider, productSettingsProvider, mAppStateManagerProvider, subscriptionProvider, permissionUtilsProvider);
  }

  @Override
  public void injectMembers(ProtectionPlanComparisonFragment instance) {
    // Each call resolves its provider at this point. A provider that throws stops injection there,
    // and the fields later in this sequence keep their previous values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
    injectMProductSettings(instance, productSettingsProvider.get());
    // Fills the m-prefixed AppStateManager field after appStateManager has already been set from
    // the other provider.
    injectMAppStateManager(instance, mAppStateManagerProvider.get());
    injectMSubscription(instance, subscriptionProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment.viewModelFactory")
  public static void injectViewModelFactory(ProtectionPlanComparisonFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, which needs at least package access in the fragment, since this
    // class shares its package.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment.appStateManager")
  public static void injectAppStateManager(ProtectionPlanComparisonFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment.commonPhoneUtils")
  public static void injectCommonPhoneUtils(ProtectionPlanComparisonFragment instance,
      CommonPhoneUtils commonPhoneUtils) {
    instance.commonPhoneUtils = commonPhoneUtils;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment.mProductSettings")
  public static void injectMProductSettings(ProtectionPlanComparisonFragment instance,
      ProductSettings mProductSettings) {
    instance.mProductSettings = mProductSettings;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment.mAppStateManager")
  public static void injectMAppStateManager(ProtectionPlanComparisonFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment.mSubscription")
  public static void injectMSubscription(ProtectionPlanComparisonFragment instance,
      Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment.mPermissionUtils")
  public static void injectMPermissionUtils(ProtectionPlanComparisonFragment instance,
      PermissionUtils mPermissionUtils) {
    // Last step of injectMembers; the value is stored unchecked, so a null from the provider is
    // kept as is.
    instance.mPermissionUtils = mPermissionUtils;
  }
}
