/*
 * Dagger-generated factory for ConfigProviderImpl. get takes a ConfigManager from the provider on
 * every call and hands it to newInstance, which calls the constructor, so each get builds a new
 * ConfigProviderImpl. create wraps a provider in a factory, and newInstance builds an instance
 * directly from a ConfigManager.
 */
package com.zenrivio.ispsdk.provider;

import com.android.mcafee.providers.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigProviderImpl_Factory implements Factory<ConfigProviderImpl> {
  private final Provider<ConfigManager> configManagerProvider;

  public ConfigProviderImpl_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ConfigProviderImpl get() {
    return newInstance(configManagerProvider.get());
  }

  public static ConfigProviderImpl_Factory create(
      Provider<ConfigManager> configManagerProvider) {
    return new ConfigProviderImpl_Factory(configManagerProvider);
  }

  public static ConfigProviderImpl newInstance(ConfigManager configManager) {
    return new ConfigProviderImpl(configManager);
  }
}
