/*
 * Builds ExternalDataProviderImpl objects for a Dagger graph from five dependencies, each held
 * behind its own Provider. The graph calls create once to wrap the providers, then calls get
 * whenever it needs an object. get resolves every provider and passes the values to newInstance,
 * which makes the constructor call; newInstance can also be called directly by code that already
 * holds the five values.
 */
package com.android.mcafee.activation.providers;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.providers.UserInfoProvider;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty ScopeMetadata records no scope, and get keeps no reference to what it builds, so each
 * call returns a new ExternalDataProviderImpl.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExternalDataProviderImpl_Factory implements Factory<ExternalDataProviderImpl> {
  /**
   * Providers are stored rather than resolved values, so each get call asks every provider again
   * and never reuses a dependency from an earlier call.
   */
  private final Provider<UserInfoProvider> userInfoProvider;

  private final Provider<AppStateManager> appStateManager;

  private final Provider<ConfigManager> configManager;

  private final Provider<LedgerManager> ledgerManager;

  private final Provider<AppLocalStateManager> appLocalStateManager;

  public ExternalDataProviderImpl_Factory(Provider<UserInfoProvider> userInfoProvider,
      Provider<AppStateManager> appStateManager, Provider<ConfigManager> configManager,
      Provider<LedgerManager> ledgerManager, Provider<AppLocalStateManager> appLocalStateManager) {
    this.userInfoProvider = userInfoProvider;
    this.appStateManager = appStateManager;
    this.configManager = configManager;
    this.ledgerManager = ledgerManager;
    this.appLocalStateManager = appLocalStateManager;
  }

  @Override
  public ExternalDataProviderImpl get() {
    // The providers are resolved left to right in constructor order; if one of them throws, the
    // ones after it are never asked and no object is built.
    return newInstance(userInfoProvider.get(), appStateManager.get(), configManager.get(), ledgerManager.get(), appLocalStateManager.get());
  }

  public static ExternalDataProviderImpl_Factory create(
      Provider<UserInfoProvider> userInfoProvider, Provider<AppStateManager> appStateManager,
      Provider<ConfigManager> configManager, Provider<LedgerManager> ledgerManager,
      Provider<AppLocalStateManager> appLocalStateManager) {
    return new ExternalDataProviderImpl_Factory(userInfoProvider, appStateManager, configManager, ledgerManager, appLocalStateManager);
  }

  public static ExternalDataProviderImpl newInstance(UserInfoProvider userInfoProvider,
      AppStateManager appStateManager, ConfigManager configManager, LedgerManager ledgerManager,
      AppLocalStateManager appLocalStateManager) {
    return new ExternalDataProviderImpl(userInfoProvider, appStateManager, configManager, ledgerManager, appLocalStateManager);
  }
}
