/*
 * Fills the injectable fields of a ChildSubscriptionExpiredFragment that already exists, using six
 * Dagger providers. The providers are captured once at construction, and nothing is resolved until
 * injectMembers runs. Each injectMembers call then asks every provider for a value and hands it to
 * a static helper that assigns exactly one fragment field, in the order the calls are written. The
 * static helpers can also be called directly to set a single field without touching the providers.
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
 * Field injection fits here because the fragment object exists before injectMembers is called, and
 * this class never constructs it.
 */
@QualifierMetadata
@DaggerGenerated
public final class ChildSubscriptionExpiredFragment_MembersInjector implements
    MembersInjector<ChildSubscriptionExpiredFragment> {
  /**
   * Holds one provider per target field; storing the provider rather than its value defers every
   * lookup to injection time.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public ChildSubscriptionExpiredFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  /**
   * Does the same as the constructor and adds no checks, so a null provider is only noticed when
   * injectMembers calls get on it.
   */
  public static MembersInjector<ChildSubscriptionExpiredFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ChildSubscriptionExpiredFragment_MembersInjector(viewModelFactoryProvider, commonPhoneUtilsProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(ChildSubscriptionExpiredFragment instance) {
    // Every get happens on each injectMembers call, so the fragment receives whatever its provider
    // returns at that moment. Whether that object is shared or new depends on the provider's
    // binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ChildSubscriptionExpiredFragment.viewModelFactory")
  public static void injectViewModelFactory(ChildSubscriptionExpiredFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, so the field cannot be private; this works because the fragment
    // is in this same package.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ChildSubscriptionExpiredFragment.commonPhoneUtils")
  public static void injectCommonPhoneUtils(ChildSubscriptionExpiredFragment instance,
      CommonPhoneUtils commonPhoneUtils) {
    instance.commonPhoneUtils = commonPhoneUtils;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ChildSubscriptionExpiredFragment.mLedgerManager")
  public static void injectMLedgerManager(ChildSubscriptionExpiredFragment instance,
      LedgerManager mLedgerManager) {
    // The value is stored without validation, so a null from the provider ends up in the field as
    // is.
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ChildSubscriptionExpiredFragment.mConfigManager")
  public static void injectMConfigManager(ChildSubscriptionExpiredFragment instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ChildSubscriptionExpiredFragment.mSplitConfigManager")
  public static void injectMSplitConfigManager(ChildSubscriptionExpiredFragment instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }

  @InjectedFieldSignature("com.zenrivio.billingui.fragment.ChildSubscriptionExpiredFragment.mAppStateManager")
  public static void injectMAppStateManager(ChildSubscriptionExpiredFragment instance,
      AppStateManager mAppStateManager) {
    // This is the last assignment in injectMembers, so it is the final field set on the fragment.
    instance.mAppStateManager = mAppStateManager;
  }
}
