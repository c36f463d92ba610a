/*
 * Creates ConfigProviderImpl objects from a single ConfigManager provider: get() fetches the
 * ConfigManager and passes it to newInstance, which calls the constructor.
 */
package com.zenrivio.safe_family_ui.networkservice.provider;

import com.android.mcafee.providers.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConfigProviderImpl_Factory implements Factory<ConfigProviderImpl> {
  private final Provider<ConfigManager> configManagerProvider;

  public ConfigProviderImpl_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  /**
   * No caching happens here: every call yields a new ConfigProviderImpl, though the ConfigManager
   * it wraps is whatever the provider returns, possibly the same object each time.
   */
  @Override
  public ConfigProviderImpl get() {
    return newInstance(configManagerProvider.get());
  }

  public static ConfigProviderImpl_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new ConfigProviderImpl_Factory(configManagerProvider);
  }

  public static ConfigProviderImpl newInstance(ConfigManager configManager) {
    return new ConfigProviderImpl(configManager);
  }
}
