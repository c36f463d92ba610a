/*
 * Builds a Retrofit by passing OkHttpConnections, a Gson, an OkHttpClient and an
 * ExternalDataProvider to the module's provideRetrofit. Like the other factories, get() fetches
 * every input from its provider, then delegates to a static method that throws on a null result.
 * The javax.inject.Named qualifier metadata marks this binding as name-qualified.
 */
package com.android.mcafee.activation.udc.dagger;

import com.android.mcafee.activation.providers.ExternalDataProvider;
import com.android.mcafee.network.okhttp.OkHttpConnections;
import com.google.gson.Gson;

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
public final class UDCSyncModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final UDCSyncModule module;

    private final Provider<OkHttpConnections> connectionsProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * The client is whatever the provider yields for the OkHttpClient input. This factory neither
     * creates nor configures it.
     */
    private final Provider<OkHttpClient> clientProvider;

    /**
     * Holds the provider for the ExternalDataProvider argument. The doubled word in the name comes
     * from the argument's own name.
     */
    private final Provider<ExternalDataProvider> dataProviderProvider;

    public UDCSyncModule_ProvideRetrofitFactory(UDCSyncModule module,
                                                Provider<OkHttpConnections> connectionsProvider, Provider<Gson> gsonProvider,
                                                Provider<OkHttpClient> clientProvider,
                                                Provider<ExternalDataProvider> dataProviderProvider) {
        this.module = module;
        this.connectionsProvider = connectionsProvider;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.dataProviderProvider = dataProviderProvider;
    }

    public static UDCSyncModule_ProvideRetrofitFactory create(UDCSyncModule module,
                                                              Provider<OkHttpConnections> connectionsProvider, Provider<Gson> gsonProvider,
                                                              Provider<OkHttpClient> clientProvider,
                                                              Provider<ExternalDataProvider> dataProviderProvider) {
        return new UDCSyncModule_ProvideRetrofitFactory(module, connectionsProvider, gsonProvider, clientProvider, dataProviderProvider);
    }

    public static Retrofit provideRetrofit(UDCSyncModule instance,
                                           OkHttpConnections connections, Gson gson, OkHttpClient client,
                                           ExternalDataProvider dataProvider) {
        // Throws a NullPointerException if the module returns a null Retrofit.
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(connections, gson, client, dataProvider));
    }

    @Override
    public Retrofit get() {
        // Each call triggers four provider lookups and one module call, and no Retrofit is cached
        // in this class.
        return provideRetrofit(module, connectionsProvider.get(), gsonProvider.get(), clientProvider.get(), dataProviderProvider.get());
    }
}
