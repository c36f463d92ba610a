/*
 * Supplies the SafeFamilyService binding. get() collects a ConfigProvider, an AppStateManager and
 * an OkHttpClient from their providers and passes them, in that order, to the module's
 * provideSafeFamilyService. The result has the SafeFamilyService type, which is the type the
 * action injectors receive through their providers. No scope is recorded, so each get() reaches
 * the module again and the module decides whether the instance is new.
 */
package com.zenrivio.safe_family_ui.dagger;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService;
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SafeFamilyServicesModule_ProvideSafeFamilyServiceFactory implements Factory<SafeFamilyService> {
  private final SafeFamilyServicesModule module;

  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  /**
   * The client consumed here is selected by the component, which may apply the Named qualifier
   * recorded on this class.
   */
  private final Provider<OkHttpClient> clientProvider;

  public SafeFamilyServicesModule_ProvideSafeFamilyServiceFactory(SafeFamilyServicesModule module,
      Provider<ConfigProvider> configProviderProvider,
      Provider<AppStateManager> appStateManagerProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProviderProvider = configProviderProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Every call reads all three providers before building, so each inner dependency is resolved
   * again too.
   */
  @Override
  public SafeFamilyService get() {
    return provideSafeFamilyService(module, configProviderProvider.get(), appStateManagerProvider.get(), clientProvider.get());
  }

  public static SafeFamilyServicesModule_ProvideSafeFamilyServiceFactory create(
      SafeFamilyServicesModule module, Provider<ConfigProvider> configProviderProvider,
      Provider<AppStateManager> appStateManagerProvider, Provider<OkHttpClient> clientProvider) {
    return new SafeFamilyServicesModule_ProvideSafeFamilyServiceFactory(module, configProviderProvider, appStateManagerProvider, clientProvider);
  }

  /**
   * A null from the module becomes a NullPointerException, so a missing service shows up at
   * creation rather than at first use.
   */
  public static SafeFamilyService provideSafeFamilyService(SafeFamilyServicesModule instance,
      ConfigProvider configProvider, AppStateManager appStateManager, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideSafeFamilyService(configProvider, appStateManager, client));
  }
}
