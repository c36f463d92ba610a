/*
 * Dagger factory for the Retrofit instance that DevicesApiServiceModule builds from shared
 * connections, a Gson instance, an OkHttpClient and the OAuth config provider. get() resolves all
 * four providers and hands them to the module through the static provideRetrofit. The produced
 * Retrofit type is what the getDeviceApi factory in this package consumes to create a DevicesApi.
 */
package com.zenrivio.oauth.cloudservice.devices.dagger;

import com.android.mcafee.network.okhttp.OkHttpConnections;
import com.google.gson.Gson;
import com.zenrivio.oauth.providers.OauthConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The empty scope means no caching here; a Named qualifier distinguishes this Retrofit binding by
 * name.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DevicesApiServiceModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final DevicesApiServiceModule module;

  private final Provider<OkHttpConnections> connectionsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<OauthConfigProvider> configProviderProvider;

  public DevicesApiServiceModule_ProvideRetrofitFactory(DevicesApiServiceModule module,
      Provider<OkHttpConnections> connectionsProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider, Provider<OauthConfigProvider> configProviderProvider) {
    this.module = module;
    this.connectionsProvider = connectionsProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.configProviderProvider = configProviderProvider;
  }

  @Override
  public Retrofit get() {
    // Each call resolves the client provider afresh, so the Retrofit built uses whatever
    // OkHttpClient that binding yields at that moment.
    return provideRetrofit(module, connectionsProvider.get(), gsonProvider.get(), clientProvider.get(), configProviderProvider.get());
  }

  public static DevicesApiServiceModule_ProvideRetrofitFactory create(
      DevicesApiServiceModule module, Provider<OkHttpConnections> connectionsProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider,
      Provider<OauthConfigProvider> configProviderProvider) {
    return new DevicesApiServiceModule_ProvideRetrofitFactory(module, connectionsProvider, gsonProvider, clientProvider, configProviderProvider);
  }

  public static Retrofit provideRetrofit(DevicesApiServiceModule instance,
      OkHttpConnections connections, Gson gson, OkHttpClient client,
      OauthConfigProvider configProvider) {
    // Throws a NullPointerException if the module returns null instead of a Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(connections, gson, client, configProvider));
  }
}
