/*
 * Injects nine dependencies into a VSMMainScanFragment, the eight held by the
 * HandleThreatsLaterFragment injector plus permission utilities. The caller builds the injector
 * with one Provider per dependency through create or the constructor. injectMembers pulls a value
 * from each provider and forwards it to a static method that assigns one field on the fragment
 * directly. The fragment fields therefore need to stay reachable from this package. The nine
 * providers are the injector's only state and never change after construction.
 */
package com.zenrivio.vsm.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.android.mcafee.subscription.Subscription;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The injector keeps providers, not values, so a single instance may inject many fragments. Every
 * injectMembers call asks each provider again.
 */
@DaggerGenerated
@QualifierMetadata
public final class VSMMainScanFragment_MembersInjector implements MembersInjector<VSMMainScanFragment> {
  /**
   * The providers are stored unchecked. A null provider is detected only when injectMembers calls
   * get on it and a NullPointerException results.
   */
  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  /**
   * The argument order starts with permission utilities and the view model factory, unlike the
   * sibling injectors, and create depends on this exact order. All nine types differ, so a
   * misordered call would not compile.
   */
  public VSMMainScanFragment_MembersInjector(Provider<PermissionUtils> permissionUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  /**
   * Hands its nine providers unchanged to the constructor and exposes the result as a
   * MembersInjector.
   */
  public static MembersInjector<VSMMainScanFragment> create(
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new VSMMainScanFragment_MembersInjector(permissionUtilsProvider, viewModelFactoryProvider, appStateManagerProvider, subscriptionProvider, productSettingsProvider, featureManagerProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider);
  }

  /**
   * The nine assignments run in this order and are not rolled back. For example, if the product
   * settings provider, the fifth, throws, the permission utils, view model factory, app state
   * manager and subscription fields are set, while the feature manager, ledger, config and split
   * config fields are not. A null fragment throws on the first assignment, after the permission
   * utils provider has been queried once. Injecting the same fragment twice replaces every field
   * with the providers' later results.
   */
  @Override
  public void injectMembers(VSMMainScanFragment instance) {
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMSubscription(instance, subscriptionProvider.get());
    injectMProductSettings(instance, productSettingsProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field being written. A rename of
   * mAppStateManager on the fragment must be mirrored in this string and in the assignment. The
   * method is public and static, so other code can set just this field.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mAppStateManager")
  public static void injectMAppStateManager(VSMMainScanFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mConfigManager")
  public static void injectMConfigManager(VSMMainScanFragment instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mFeatureManager")
  public static void injectMFeatureManager(VSMMainScanFragment instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mLedgerManager")
  public static void injectMLedgerManager(VSMMainScanFragment instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mPermissionUtils")
  public static void injectMPermissionUtils(VSMMainScanFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mProductSettings")
  public static void injectMProductSettings(VSMMainScanFragment instance,
      ProductSettings mProductSettings) {
    instance.mProductSettings = mProductSettings;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mSplitConfigManager")
  public static void injectMSplitConfigManager(VSMMainScanFragment instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }

  /**
   * The parameter list fits on one line here, but the method behaves like its siblings: it stores
   * the given subscription, null included, into mSubscription.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mSubscription")
  public static void injectMSubscription(VSMMainScanFragment instance, Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMMainScanFragment.mViewModelFactory")
  public static void injectMViewModelFactory(VSMMainScanFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
