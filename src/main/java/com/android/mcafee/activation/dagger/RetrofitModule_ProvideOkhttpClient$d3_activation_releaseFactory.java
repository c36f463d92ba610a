/*
 * Dagger factory that supplies the OkHttpClient declared by RetrofitModule, a binding tied to
 * ActivationScope. get() takes an OkHttpConnections from its Provider and passes it with the
 * module to the static provide method. That method lets the module build the client and rejects a
 * null through Preconditions.checkNotNullFromProvides.
 */
package com.android.mcafee.activation.dagger;

import com.android.mcafee.network.okhttp.OkHttpConnections;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("com.android.mcafee.activation.dagger.ActivationScope")
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideOkhttpClient$d3_activation_releaseFactory implements Factory<OkHttpClient> {
    /**
     * The connections dependency is resolved only inside get(), not when the factory is built.
     */
    private final Provider<OkHttpConnections> okHttpConnectionsProvider;
    private final RetrofitModule retrofitModule;

    public RetrofitModule_ProvideOkhttpClient$d3_activation_releaseFactory(RetrofitModule retrofitModule2, Provider<OkHttpConnections> provider) {
        this.retrofitModule = retrofitModule2;
        this.okHttpConnectionsProvider = provider;
    }

    public static RetrofitModule_ProvideOkhttpClient$d3_activation_releaseFactory create(RetrofitModule retrofitModule2, Provider<OkHttpConnections> provider) {
        return new RetrofitModule_ProvideOkhttpClient$d3_activation_releaseFactory(retrofitModule2, provider);
    }

    /**
     * Static so that callers holding a module and an OkHttpConnections can get the checked client
     * directly.
     */
    public static OkHttpClient provideOkhttpClient$d3_activation_release(RetrofitModule retrofitModule2, OkHttpConnections okHttpConnections) {
        return Preconditions.checkNotNullFromProvides(retrofitModule2.provideOkhttpClient$d3_activation_release(okHttpConnections));
    }

    @Override
    public OkHttpClient get() {
        // The factory caches nothing, so each call reaches the module again.
        return provideOkhttpClient$d3_activation_release(this.retrofitModule, this.okHttpConnectionsProvider.get());
    }
}
