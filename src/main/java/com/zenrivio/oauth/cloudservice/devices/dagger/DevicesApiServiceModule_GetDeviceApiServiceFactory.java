/*
 * Dagger factory that asks DevicesApiServiceModule for a DevicesApiService, passing it the
 * application, a DevicesApi, the app state manager, the ledger manager and the external data
 * providers. get() resolves all five providers on each call and delegates to the static
 * getDeviceApiService, which rejects a null result. The DevicesApi it consumes has the same type
 * as the one the getDeviceApi factory in this package produces. Which binding actually supplies it
 * is decided by the component.
 */
package com.zenrivio.oauth.cloudservice.devices.dagger;

import android.app.Application;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.oauth.cloudservice.devices.DevicesApi;
import com.zenrivio.oauth.cloudservice.devices.DevicesApiService;
import com.zenrivio.oauth.providers.ExternalDataProviders;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope is recorded as metadata only; get() itself calls the module method again on every
 * call.
 */
@ScopeMetadata("com.zenrivio.oauth.dagger.OauthScope")
@QualifierMetadata
@DaggerGenerated
public final class DevicesApiServiceModule_GetDeviceApiServiceFactory implements Factory<DevicesApiService> {
  private final DevicesApiServiceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DevicesApi> devicesApiProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ExternalDataProviders> externalDataProvidersProvider;

  public DevicesApiServiceModule_GetDeviceApiServiceFactory(DevicesApiServiceModule module,
      Provider<Application> applicationProvider, Provider<DevicesApi> devicesApiProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ExternalDataProviders> externalDataProvidersProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.devicesApiProvider = devicesApiProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.externalDataProvidersProvider = externalDataProvidersProvider;
  }

  @Override
  public DevicesApiService get() {
    // Argument order follows the module method's signature; all five providers are fetched on each
    // call.
    return getDeviceApiService(module, applicationProvider.get(), devicesApiProvider.get(), appStateManagerProvider.get(), ledgerManagerProvider.get(), externalDataProvidersProvider.get());
  }

  public static DevicesApiServiceModule_GetDeviceApiServiceFactory create(
      DevicesApiServiceModule module, Provider<Application> applicationProvider,
      Provider<DevicesApi> devicesApiProvider, Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ExternalDataProviders> externalDataProvidersProvider) {
    return new DevicesApiServiceModule_GetDeviceApiServiceFactory(module, applicationProvider, devicesApiProvider, appStateManagerProvider, ledgerManagerProvider, externalDataProvidersProvider);
  }

  public static DevicesApiService getDeviceApiService(DevicesApiServiceModule instance,
      Application application, DevicesApi devicesApi, AppStateManager appStateManager,
      LedgerManager ledgerManager, ExternalDataProviders providers) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.getDeviceApiService(application, devicesApi, appStateManager, ledgerManager, providers));
  }
}
