/*
 * Turns a ConfigManager into the ConfigProvider binding by delegating to the module's
 * getConfigProvider. The binding carries no scope, so get() reads the manager from its provider
 * each time and calls the module method again. The result must be non-null.
 */
package com.zenrivio.safe_family_ui.dagger;

import com.android.mcafee.providers.ConfigManager;
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SafeFamilyServicesModule_GetConfigProviderFactory implements Factory<ConfigProvider> {
  /**
   * Fixed at construction, so every ConfigProvider this factory returns comes from the same module
   * object.
   */
  private final SafeFamilyServicesModule module;

  private final Provider<ConfigManager> managerProvider;

  public SafeFamilyServicesModule_GetConfigProviderFactory(SafeFamilyServicesModule module,
      Provider<ConfigManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public ConfigProvider get() {
    return getConfigProvider(module, managerProvider.get());
  }

  public static SafeFamilyServicesModule_GetConfigProviderFactory create(
      SafeFamilyServicesModule module, Provider<ConfigManager> managerProvider) {
    return new SafeFamilyServicesModule_GetConfigProviderFactory(module, managerProvider);
  }

  /**
   * Usable without a factory instance. A null from the module method ends in a
   * NullPointerException.
   */
  public static ConfigProvider getConfigProvider(SafeFamilyServicesModule instance,
      ConfigManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.getConfigProvider(manager));
  }
}
