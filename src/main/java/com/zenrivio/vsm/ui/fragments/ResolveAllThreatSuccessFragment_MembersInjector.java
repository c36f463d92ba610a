/*
 * Populates the eight dependency fields of a ResolveAllThreatSuccessFragment from javax.inject
 * providers. The factory method create, or the constructor, stores one Provider per dependency.
 * injectMembers then takes a fragment, draws a value from each provider and routes it through a
 * static per-field inject method that assigns it directly. This injector takes the same eight
 * dependency types, in the same order, as the HandleThreatsLaterFragment injector in this package.
 * Edits to the fragment's injected fields therefore need matching edits in this constructor, in
 * create and in injectMembers.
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

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Instances keep no per-fragment state, only the providers, so reusing one injector for several
 * fragments is fine. Every injection queries each provider afresh.
 */
@DaggerGenerated
@QualifierMetadata
public final class ResolveAllThreatSuccessFragment_MembersInjector implements MembersInjector<ResolveAllThreatSuccessFragment> {
  /**
   * Each provider is stored without a null check. A missing provider is noticed only at injection
   * time, when its get call throws.
   */
  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  /**
   * The parameter order here is the contract that create relies on. All eight types differ, so
   * passing them out of order would fail to compile rather than wire the wrong value.
   */
  public ResolveAllThreatSuccessFragment_MembersInjector(
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  /**
   * Simply calls the constructor with its arguments unchanged. It exists so that injection code
   * can obtain the injector through the MembersInjector type.
   */
  public static MembersInjector<ResolveAllThreatSuccessFragment> create(
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<Subscription> subscriptionProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new ResolveAllThreatSuccessFragment_MembersInjector(featureManagerProvider, appStateManagerProvider, subscriptionProvider, productSettingsProvider, viewModelFactoryProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider);
  }

  /**
   * Assignments happen strictly in this order, with no rollback. If the ledger manager provider
   * throws, the first five fields are already set and the config and split config fields are not.
   * A null fragment throws on the first assignment, after the feature manager provider has been
   * queried. Injecting the same fragment again replaces all eight fields with whatever the
   * providers return that time.
   */
  @Override
  public void injectMembers(ResolveAllThreatSuccessFragment instance) {
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMSubscription(instance, subscriptionProvider.get());
    injectMProductSettings(instance, productSettingsProvider.get());
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
  }

  /**
   * The annotation string names the exact fragment field this method writes. Renaming
   * mAppStateManager on the fragment requires updating both this string and the assignment. Being
   * public and static, the method can also be called on its own to set just this field.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment.mAppStateManager")
  public static void injectMAppStateManager(ResolveAllThreatSuccessFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment.mConfigManager")
  public static void injectMConfigManager(ResolveAllThreatSuccessFragment instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment.mFeatureManager")
  public static void injectMFeatureManager(ResolveAllThreatSuccessFragment instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment.mLedgerManager")
  public static void injectMLedgerManager(ResolveAllThreatSuccessFragment instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment.mProductSettings")
  public static void injectMProductSettings(ResolveAllThreatSuccessFragment instance,
      ProductSettings mProductSettings) {
    instance.mProductSettings = mProductSettings;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment.mSplitConfigManager")
  public static void injectMSplitConfigManager(ResolveAllThreatSuccessFragment instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }

  /**
   * The subscription value is written as received, with no null check, so a provider that yields
   * null leaves mSubscription null.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment.mSubscription")
  public static void injectMSubscription(ResolveAllThreatSuccessFragment instance,
      Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment.mViewModelFactory")
  public static void injectMViewModelFactory(ResolveAllThreatSuccessFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
