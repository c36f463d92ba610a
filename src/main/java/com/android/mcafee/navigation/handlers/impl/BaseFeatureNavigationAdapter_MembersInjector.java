/*
 * Fills the six injected fields of a BaseFeatureNavigationAdapter that has already been
 * constructed. injectMembers takes one value from each provider in a fixed order and writes it
 * through a matching static setter, one setter per field. The setters assign the fields directly,
 * so those fields must be reachable from this package. Each static setter can also be called alone
 * to set a single field, for example when wiring an adapter by hand.
 */
package com.android.mcafee.navigation.handlers.impl;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.android.mcafee.subscription.Subscription;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseFeatureNavigationAdapter_MembersInjector implements MembersInjector<BaseFeatureNavigationAdapter> {
  private final Provider<FeatureManager> mFeatureManagerProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<ConfigManager> mConfigManagerProvider;

  private final Provider<LedgerManager> mLedgerManagerProvider;

  private final Provider<SplitConfigManager> mSplitConfigManagerProvider;

  private final Provider<AppStateManager> mAppStateManagerProvider;

  /**
   * The providers are only stored here; no dependency is fetched until injectMembers runs.
   */
  public BaseFeatureNavigationAdapter_MembersInjector(
      Provider<FeatureManager> mFeatureManagerProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<ConfigManager> mConfigManagerProvider,
      Provider<LedgerManager> mLedgerManagerProvider,
      Provider<SplitConfigManager> mSplitConfigManagerProvider,
      Provider<AppStateManager> mAppStateManagerProvider) {
    this.mFeatureManagerProvider = mFeatureManagerProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mConfigManagerProvider = mConfigManagerProvider;
    this.mLedgerManagerProvider = mLedgerManagerProvider;
    this.mSplitConfigManagerProvider = mSplitConfigManagerProvider;
    this.mAppStateManagerProvider = mAppStateManagerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers of this method see
   * only injectMembers, while the per-field static setters stay reachable through this class.
   */
  public static MembersInjector<BaseFeatureNavigationAdapter> create(
      Provider<FeatureManager> mFeatureManagerProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<ConfigManager> mConfigManagerProvider,
      Provider<LedgerManager> mLedgerManagerProvider,
      Provider<SplitConfigManager> mSplitConfigManagerProvider,
      Provider<AppStateManager> mAppStateManagerProvider) {
    return new BaseFeatureNavigationAdapter_MembersInjector(mFeatureManagerProvider, mSubscriptionProvider, mConfigManagerProvider, mLedgerManagerProvider, mSplitConfigManagerProvider, mAppStateManagerProvider);
  }

  /**
   * Must run after the adapter is constructed and before the adapter uses any of these fields.
   * Calling it again overwrites each field with whatever its provider returns next.
   */
  @Override
  public void injectMembers(BaseFeatureNavigationAdapter instance) {
    // The order of these get() calls sets the order in which the six dependencies are created,
    // when their providers build them on demand.
    injectMFeatureManager(instance, mFeatureManagerProvider.get());
    injectMSubscription(instance, mSubscriptionProvider.get());
    injectMConfigManager(instance, mConfigManagerProvider.get());
    injectMLedgerManager(instance, mLedgerManagerProvider.get());
    injectMSplitConfigManager(instance, mSplitConfigManagerProvider.get());
    injectMAppStateManager(instance, mAppStateManagerProvider.get());
  }

  /**
   * The annotation names the exact target field; the assignment below needs that field to be
   * non-private and visible from this package.
   */
  @InjectedFieldSignature("com.android.mcafee.navigation.handlers.impl.BaseFeatureNavigationAdapter.mFeatureManager")
  public static void injectMFeatureManager(BaseFeatureNavigationAdapter instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.android.mcafee.navigation.handlers.impl.BaseFeatureNavigationAdapter.mSubscription")
  public static void injectMSubscription(BaseFeatureNavigationAdapter instance,
      Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }

  @InjectedFieldSignature("com.android.mcafee.navigation.handlers.impl.BaseFeatureNavigationAdapter.mConfigManager")
  public static void injectMConfigManager(BaseFeatureNavigationAdapter instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.android.mcafee.navigation.handlers.impl.BaseFeatureNavigationAdapter.mLedgerManager")
  public static void injectMLedgerManager(BaseFeatureNavigationAdapter instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.android.mcafee.navigation.handlers.impl.BaseFeatureNavigationAdapter.mSplitConfigManager")
  public static void injectMSplitConfigManager(BaseFeatureNavigationAdapter instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }

  @InjectedFieldSignature("com.android.mcafee.navigation.handlers.impl.BaseFeatureNavigationAdapter.mAppStateManager")
  public static void injectMAppStateManager(BaseFeatureNavigationAdapter instance,
      AppStateManager mAppStateManager) {
    // There is no null check: whatever the provider returned, null included, is stored unchanged.
    instance.mAppStateManager = mAppStateManager;
  }
}
