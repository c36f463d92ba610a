/*
 * Dagger factory that produces the EinsteinPaymentManager binding. get() resolves the application,
 * API, external dependency provider and app state manager from their providers and passes them to
 * the module's getEinsteinPaymentManager. The Singleton scope metadata only describes the binding;
 * this factory keeps no instance, so each get() calls the module again and any caching is done by
 * the component that wraps it.
 */
package com.zenrivio.einstein.payment.dagger;

import android.app.Application;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.einstein.payment.impl.EinsteinPaymentApi;
import com.zenrivio.einstein.payment.impl.EinsteinPaymentManager;
import com.zenrivio.ispsdk.provider.ExternalDependencyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata(
        value = "javax.inject.Singleton"
)
@DaggerGenerated
@QualifierMetadata
public final class EinsteinPaymentModule_GetEinsteinPaymentManagerFactory implements Factory<EinsteinPaymentManager> {

  /**
   * Module whose provides method builds the manager; it is held directly, not through a Provider.
   */
  private final EinsteinPaymentModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<EinsteinPaymentApi> apiProvider;

  private final Provider<ExternalDependencyProvider> externalDependencyProviderSource;

  private final Provider<AppStateManager> appStateManagerSource;

  public EinsteinPaymentModule_GetEinsteinPaymentManagerFactory(EinsteinPaymentModule module,
      Provider<Application> applicationProvider, Provider<EinsteinPaymentApi> apiProvider,
      Provider<ExternalDependencyProvider> externalDependencyProviderSource,
      Provider<AppStateManager> appStateManagerSource) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
    this.externalDependencyProviderSource = externalDependencyProviderSource;
    this.appStateManagerSource = appStateManagerSource;
  }

  @Override
  public EinsteinPaymentManager get() {
    // All four providers are resolved on every call, in argument order, before the module method
    // runs.
    return getEinsteinPaymentManager(module, applicationProvider.get(), apiProvider.get(), externalDependencyProviderSource.get(), appStateManagerSource.get());
  }

  public static EinsteinPaymentModule_GetEinsteinPaymentManagerFactory create(
      EinsteinPaymentModule module, Provider<Application> applicationProvider,
      Provider<EinsteinPaymentApi> apiProvider,
      Provider<ExternalDependencyProvider> externalDependencyProviderSource,
      Provider<AppStateManager> appStateManagerSource) {
    return new EinsteinPaymentModule_GetEinsteinPaymentManagerFactory(module, applicationProvider, apiProvider, externalDependencyProviderSource, appStateManagerSource);
  }

  public static EinsteinPaymentManager getEinsteinPaymentManager(EinsteinPaymentModule instance,
      Application application, EinsteinPaymentApi api,
      ExternalDependencyProvider externalDependencyProviderSource,
      AppStateManager appStateManagerSource) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(instance.getEinsteinPaymentManager(application, api, externalDependencyProviderSource, appStateManagerSource));
  }
}
