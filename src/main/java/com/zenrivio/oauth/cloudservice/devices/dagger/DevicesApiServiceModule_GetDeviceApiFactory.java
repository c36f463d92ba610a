/*
 * Dagger factory producing the DevicesApi that DevicesApiServiceModule.getDeviceApi creates from a
 * Retrofit instance.
 */
package com.zenrivio.oauth.cloudservice.devices.dagger;

import com.zenrivio.oauth.cloudservice.devices.DevicesApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The Named qualifier recorded here means this binding is matched by its name as well as its type.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DevicesApiServiceModule_GetDeviceApiFactory implements Factory<DevicesApi> {
  private final DevicesApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DevicesApiServiceModule_GetDeviceApiFactory(DevicesApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DevicesApi get() {
    return getDeviceApi(module, retrofitProvider.get());
  }

  public static DevicesApiServiceModule_GetDeviceApiFactory create(
      DevicesApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new DevicesApiServiceModule_GetDeviceApiFactory(module, retrofitProvider);
  }

  public static DevicesApi getDeviceApi(DevicesApiServiceModule instance, Retrofit retrofit) {
    // A null from the module method throws a NullPointerException here rather than being handed to
    // dependents.
    return Preconditions.checkNotNullFromProvides(instance.getDeviceApi(retrofit));
  }
}
