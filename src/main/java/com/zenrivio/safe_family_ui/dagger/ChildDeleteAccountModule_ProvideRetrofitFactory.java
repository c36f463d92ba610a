/*
 * Produces a Retrofit instance by calling the module's provideRetrofit with an OkHttpConnections,
 * an OkHttpClient and a ConfigProvider, all fetched from providers when get() runs. The scope
 * metadata is empty, so every get() reaches the module anew. The qualifier metadata shows that a
 * Named qualifier takes part in this binding's wiring.
 */
package com.zenrivio.safe_family_ui.dagger;

import com.android.mcafee.network.okhttp.OkHttpConnections;
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ChildDeleteAccountModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ChildDeleteAccountModule module;

  private final Provider<OkHttpConnections> connectionsProvider;

  /**
   * Which OkHttpClient this provider yields is decided by the component, including any Named
   * qualifier, not by this class.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConfigProvider> configProviderProvider;

  public ChildDeleteAccountModule_ProvideRetrofitFactory(ChildDeleteAccountModule module,
      Provider<OkHttpConnections> connectionsProvider, Provider<OkHttpClient> clientProvider,
      Provider<ConfigProvider> configProviderProvider) {
    this.module = module;
    this.connectionsProvider = connectionsProvider;
    this.clientProvider = clientProvider;
    this.configProviderProvider = configProviderProvider;
  }

  /**
   * All three providers are queried before the module runs, so a failure in any one of them means
   * no Retrofit is built.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, connectionsProvider.get(), clientProvider.get(), configProviderProvider.get());
  }

  public static ChildDeleteAccountModule_ProvideRetrofitFactory create(
      ChildDeleteAccountModule module, Provider<OkHttpConnections> connectionsProvider,
      Provider<OkHttpClient> clientProvider, Provider<ConfigProvider> configProviderProvider) {
    return new ChildDeleteAccountModule_ProvideRetrofitFactory(module, connectionsProvider, clientProvider, configProviderProvider);
  }

  /**
   * A null result from the module triggers a NullPointerException rather than being handed on.
   */
  public static Retrofit provideRetrofit(ChildDeleteAccountModule instance,
      OkHttpConnections connections, OkHttpClient client, ConfigProvider configProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(connections, client, configProvider));
  }
}
