/*
 * Fills six injectable fields of an existing SubscriptionExpireFragment from providers that are
 * captured at construction. It injects the same set of types as the child-expiry injector but in a
 * different order: AppStateManager is set third here, not last. Every injectMembers call resolves
 * all providers afresh and assigns each value through a static helper that writes one field. The
 * helpers can also be called directly to set a single field.
 */
package com.zenrivio.billingui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.android.mcafee.util.CommonPhoneUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The fragment is created elsewhere, and this class only writes into fields of an instance that
 * already exists.
 */
@QualifierMetadata
@DaggerGenerated
public final class SubscriptionExpireFragment_MembersInjector implements
    MembersInjector<SubscriptionExpireFragment> {
  /**
   * The providers are stored unresolved, so injection cost and any failure in a provider happen
   * only inside injectMembers.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  public SubscriptionExpireFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  /**
   * Does the same as the constructor and adds no null checks; a missing provider fails later, at
   * get.
   */
  public static MembersInjector<SubscriptionExpireFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new SubscriptionExpireFragment_MembersInjector(viewModelFactoryProvider, commonPhoneUtilsProvider, appStateManagerProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionExpireFragment instance) {
    // The calls run in the order written. If an earlier provider throws, the later fields remain
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.SubscriptionExpireFragment.viewModelFactory")
  public static void injectViewModelFactory(SubscriptionExpireFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field must be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.SubscriptionExpireFragment.commonPhoneUtils")
  public static void injectCommonPhoneUtils(SubscriptionExpireFragment instance,
      CommonPhoneUtils commonPhoneUtils) {
    instance.commonPhoneUtils = commonPhoneUtils;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.SubscriptionExpireFragment.mAppStateManager")
  public static void injectMAppStateManager(SubscriptionExpireFragment instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.SubscriptionExpireFragment.mLedgerManager")
  public static void injectMLedgerManager(SubscriptionExpireFragment instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.SubscriptionExpireFragment.mConfigManager")
  public static void injectMConfigManager(SubscriptionExpireFragment instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.SubscriptionExpireFragment.mSplitConfigManager")
  public static void injectMSplitConfigManager(SubscriptionExpireFragment instance,
      SplitConfigManager mSplitConfigManager) {
    // Last assignment in injectMembers; no validation is done, so a null value from the provider
    // is stored unchanged.
    instance.mSplitConfigManager = mSplitConfigManager;
  }
}
