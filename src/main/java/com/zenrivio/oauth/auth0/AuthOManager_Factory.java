/*
 * Dagger factory that builds an AuthOManager from five providers, covering config, stored auth
 * data, user info, app state and product settings. get() resolves each provider and passes the
 * results to newInstance. newInstance simply calls the AuthOManager constructor, so the
 * constructor's parameter order must match. The static create and newInstance methods let
 * generated component code build either the factory or the object directly.
 */
package com.zenrivio.oauth.auth0;

import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.providers.UserInfoProvider;
import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded as metadata only. get() below builds a new AuthOManager on every
 * call, so any single shared instance depends on the component wrapping this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AuthOManager_Factory implements Factory<AuthOManager> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<AuthOStorage> authOStorageProvider;

  private final Provider<UserInfoProvider> userInfoProviderProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  public AuthOManager_Factory(Provider<ConfigManager> configManagerProvider,
      Provider<AuthOStorage> authOStorageProvider, Provider<UserInfoProvider> userInfoProviderProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ProductSettings> productSettingsProvider) {
    this.configManagerProvider = configManagerProvider;
    this.authOStorageProvider = authOStorageProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.productSettingsProvider = productSettingsProvider;
  }

  @Override
  public AuthOManager get() {
    // Providers are resolved in constructor-parameter order, and each get() call fetches all five
    // again.
    return newInstance(configManagerProvider.get(), authOStorageProvider.get(), userInfoProviderProvider.get(), appStateManagerProvider.get(), productSettingsProvider.get());
  }

  public static AuthOManager_Factory create(Provider<ConfigManager> configManagerProvider,
      Provider<AuthOStorage> authOStorageProvider, Provider<UserInfoProvider> userInfoProviderProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ProductSettings> productSettingsProvider) {
    return new AuthOManager_Factory(configManagerProvider, authOStorageProvider, userInfoProviderProvider, appStateManagerProvider, productSettingsProvider);
  }

  /**
   * Builds the manager from already-resolved dependencies without any null checks.
   */
  public static AuthOManager newInstance(ConfigManager configManager, AuthOStorage authOStorage,
      UserInfoProvider userInfoProvider, AppStateManager appStateManager,
      ProductSettings productSettings) {
    return new AuthOManager(configManager, authOStorage, userInfoProvider, appStateManager, productSettings);
  }
}
