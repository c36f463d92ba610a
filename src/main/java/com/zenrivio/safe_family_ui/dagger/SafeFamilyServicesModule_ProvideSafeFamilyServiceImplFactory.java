/*
 * Provides the concrete SafeFamilyServiceImpl type with the same three inputs as the
 * SafeFamilyService factory: a ConfigProvider, an AppStateManager and an OkHttpClient. These are
 * read from providers when get() runs and passed to the module's provideSafeFamilyServiceImpl. The
 * two bindings come from separate module methods and neither is scoped here. A consumer asking for
 * the concrete type and one asking for the service type therefore each trigger their own module
 * call.
 */
package com.zenrivio.safe_family_ui.dagger;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyServiceImpl;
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
public final class SafeFamilyServicesModule_ProvideSafeFamilyServiceImplFactory implements Factory<SafeFamilyServiceImpl> {
  private final SafeFamilyServicesModule module;

  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<OkHttpClient> clientProvider;

  public SafeFamilyServicesModule_ProvideSafeFamilyServiceImplFactory(
      SafeFamilyServicesModule module, Provider<ConfigProvider> configProviderProvider,
      Provider<AppStateManager> appStateManagerProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProviderProvider = configProviderProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Reads the three providers in declaration order. An exception from one stops the rest and the
   * module call.
   */
  @Override
  public SafeFamilyServiceImpl get() {
    return provideSafeFamilyServiceImpl(module, configProviderProvider.get(), appStateManagerProvider.get(), clientProvider.get());
  }

  public static SafeFamilyServicesModule_ProvideSafeFamilyServiceImplFactory create(
      SafeFamilyServicesModule module, Provider<ConfigProvider> configProviderProvider,
      Provider<AppStateManager> appStateManagerProvider, Provider<OkHttpClient> clientProvider) {
    return new SafeFamilyServicesModule_ProvideSafeFamilyServiceImplFactory(module, configProviderProvider, appStateManagerProvider, clientProvider);
  }

  /**
   * Static shortcut for the component. A null result is rejected with a NullPointerException, as
   * in the other factories.
   */
  public static SafeFamilyServiceImpl provideSafeFamilyServiceImpl(SafeFamilyServicesModule instance,
      ConfigProvider configProvider, AppStateManager appStateManager, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideSafeFamilyServiceImpl(configProvider, appStateManager, client));
  }
}
