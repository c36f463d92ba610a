/*
 * Dagger factory for the @Named OkHttpClient that RetrofitModule builds from an
 * OkHttpClient.Builder. get() takes a builder from its Provider and passes it with the module to
 * the static provide method, which lets the module produce the client and throws through
 * Preconditions.checkNotNullFromProvides if the module returns null.
 */
package com.android.mcafee.activation.dagger;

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
public final class RetrofitModule_ProvideSMTOkhttpClient$d3_activation_releaseFactory implements Factory<OkHttpClient> {
    /**
     * The builder comes from another binding and is fetched anew on each get().
     */
    private final Provider<OkHttpClient.Builder> builderProvider;
    private final RetrofitModule retrofitModule;

    public RetrofitModule_ProvideSMTOkhttpClient$d3_activation_releaseFactory(RetrofitModule retrofitModule2, Provider<OkHttpClient.Builder> provider) {
        this.retrofitModule = retrofitModule2;
        this.builderProvider = provider;
    }

    public static RetrofitModule_ProvideSMTOkhttpClient$d3_activation_releaseFactory create(RetrofitModule retrofitModule2, Provider<OkHttpClient.Builder> provider) {
        return new RetrofitModule_ProvideSMTOkhttpClient$d3_activation_releaseFactory(retrofitModule2, provider);
    }

    /**
     * Static so that callers holding a module and a builder can get the checked client without a
     * factory instance.
     */
    public static OkHttpClient provideSMTOkhttpClient$d3_activation_release(RetrofitModule retrofitModule2, OkHttpClient.Builder builder) {
        return Preconditions.checkNotNullFromProvides(retrofitModule2.provideSMTOkhttpClient$d3_activation_release(builder));
    }

    @Override
    public OkHttpClient get() {
        // The ScopeMetadata names no scope and nothing is cached here, so each call produces a
        // client through the module.
        return provideSMTOkhttpClient$d3_activation_release(this.retrofitModule, this.builderProvider.get());
    }
}
