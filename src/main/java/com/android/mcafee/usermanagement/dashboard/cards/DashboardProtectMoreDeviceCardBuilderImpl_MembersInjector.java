/*
 * Supplies the five injected dependencies of a DashboardProtectMoreDeviceCardBuilderImpl after it
 * has been constructed: a ledger manager, an app state manager, product settings, a config manager
 * and a split config manager. The constructor, or the create factory that wraps it, stores one
 * Provider per dependency. Each injectMembers call pulls a value from every provider in turn and
 * passes it to a static setter that assigns the matching field on the builder. The builder's
 * fields hold whatever the providers returned, so they are ready to read only after injectMembers
 * has finished.
 */
package com.android.mcafee.usermanagement.dashboard.cards;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DashboardProtectMoreDeviceCardBuilderImpl_MembersInjector implements MembersInjector<DashboardProtectMoreDeviceCardBuilderImpl> {
  /**
   * Providers, not the values, are stored, so each injection asks them again; whether the result
   * is shared or fresh is decided by their bindings, not here.
   */
  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  public DashboardProtectMoreDeviceCardBuilderImpl_MembersInjector(
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same five providers in the
   * same order.
   */
  public static MembersInjector<DashboardProtectMoreDeviceCardBuilderImpl> create(
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new DashboardProtectMoreDeviceCardBuilderImpl_MembersInjector(ledgerManagerProvider, appStateManagerProvider, productSettingsProvider, configManagerProvider, splitConfigManagerProvider);
  }

  @Override
  public void injectMembers(DashboardProtectMoreDeviceCardBuilderImpl instance) {
    // Assignment runs ledger, app state, product settings, config, then split config, with one get
    // per provider per call; an exception from any get stops the fields after it from being set.
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectProductSettings(instance, productSettingsProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.mcafee.usermanagement.dashboard.cards.DashboardProtectMoreDeviceCardBuilderImpl.mLedgerManager")
  public static void injectMLedgerManager(DashboardProtectMoreDeviceCardBuilderImpl instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.android.mcafee.usermanagement.dashboard.cards.DashboardProtectMoreDeviceCardBuilderImpl.mAppStateManager")
  public static void injectMAppStateManager(DashboardProtectMoreDeviceCardBuilderImpl instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  /**
   * This setter targets a field named productSettings, without the m prefix the other four use, so
   * the name in its signature has to match the builder's field exactly.
   */
  @InjectedFieldSignature("com.android.mcafee.usermanagement.dashboard.cards.DashboardProtectMoreDeviceCardBuilderImpl.productSettings")
  public static void injectProductSettings(DashboardProtectMoreDeviceCardBuilderImpl instance,
      ProductSettings productSettings) {
    instance.productSettings = productSettings;
  }

  @InjectedFieldSignature("com.android.mcafee.usermanagement.dashboard.cards.DashboardProtectMoreDeviceCardBuilderImpl.mConfigManager")
  public static void injectMConfigManager(DashboardProtectMoreDeviceCardBuilderImpl instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.android.mcafee.usermanagement.dashboard.cards.DashboardProtectMoreDeviceCardBuilderImpl.mSplitConfigManager")
  public static void injectMSplitConfigManager(DashboardProtectMoreDeviceCardBuilderImpl instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }
}
