/*
 * Supplies an ExternalDataProvider by calling a method on an ExternalDataProviderModule instance
 * rather than a constructor. The factory holds that module together with five dependency
 * providers. get resolves the five providers and passes them, with the module, to the static
 * getExternalDataProvider, which calls the module method and checks that it did not return null.
 * The graph builds the factory through create and then calls get each time the binding is needed.
 */
package com.android.mcafee.activation.providers.dagger;

import com.android.mcafee.activation.providers.ExternalDataProvider;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.providers.UserInfoProvider;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope is only recorded here: get still calls the module method on every call, so any reuse
 * within ActivationScope has to come from whatever holds this factory.
 */
@ScopeMetadata("com.android.mcafee.activation.dagger.ActivationScope")
@QualifierMetadata
@DaggerGenerated
public final class ExternalDataProviderModule_GetExternalDataProviderFactory implements Factory<ExternalDataProvider> {
  /**
   * The same module object is used for every get call, so any state it keeps carries over from one
   * call to the next.
   */
  private final ExternalDataProviderModule module;

  private final Provider<UserInfoProvider> userInfoProvider;

  private final Provider<AppStateManager> appStateManager;

  private final Provider<ConfigManager> configManager;

  private final Provider<LedgerManager> ledgerManager;

  private final Provider<AppLocalStateManager> appLocalStateManager;

  public ExternalDataProviderModule_GetExternalDataProviderFactory(
      ExternalDataProviderModule module, Provider<UserInfoProvider> userInfoProvider,
      Provider<AppStateManager> appStateManager, Provider<ConfigManager> configManager,
      Provider<LedgerManager> ledgerManager, Provider<AppLocalStateManager> appLocalStateManager) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
    this.appStateManager = appStateManager;
    this.configManager = configManager;
    this.ledgerManager = ledgerManager;
    this.appLocalStateManager = appLocalStateManager;
  }

  @Override
  public ExternalDataProvider get() {
    // Each call resolves all five providers again, in the order of the module method's parameters,
    // before invoking that method.
    return getExternalDataProvider(module, userInfoProvider.get(), appStateManager.get(), configManager.get(), ledgerManager.get(), appLocalStateManager.get());
  }

  public static ExternalDataProviderModule_GetExternalDataProviderFactory create(
      ExternalDataProviderModule module, Provider<UserInfoProvider> userInfoProvider,
      Provider<AppStateManager> appStateManager, Provider<ConfigManager> configManager,
      Provider<LedgerManager> ledgerManager, Provider<AppLocalStateManager> appLocalStateManager) {
    return new ExternalDataProviderModule_GetExternalDataProviderFactory(module, userInfoProvider, appStateManager, configManager, ledgerManager, appLocalStateManager);
  }

  public static ExternalDataProvider getExternalDataProvider(ExternalDataProviderModule instance,
      UserInfoProvider userInfoProvider, AppStateManager appStateManager,
      ConfigManager configManager, LedgerManager ledgerManager,
      AppLocalStateManager appLocalStateManager) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so the failure happens at the point of supply and is never passed on to whoever receives the
    // provider.
    return Preconditions.checkNotNullFromProvides(instance.getExternalDataProvider(userInfoProvider, appStateManager, configManager, ledgerManager, appLocalStateManager));
  }
}
