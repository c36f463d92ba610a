/*
 * Supplies an OkHttpClient by passing an Application, OkHttpConnections, an AccessTokenInterceptor
 * and an AccessTokenAuthenticator to the module's provideOkhttpClient$d3_activation_release. The
 * javax.inject.Named entry in the qualifier metadata marks this binding as qualified by name.
 * get() resolves all four providers on each call, then delegates to the static method, which
 * rejects a null client. No client is kept here, so repeated get() calls build through the module
 * each time.
 */
package com.android.mcafee.activation.udc.dagger;

import android.app.Application;

import com.android.mcafee.network.okhttp.OkHttpConnections;
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator;
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor;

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
public final class UDCSyncModule_ProvideOkhttpClient$d3_activation_releaseFactory implements Factory<OkHttpClient> {
    private final UDCSyncModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<OkHttpConnections> connectionsProvider;

    /**
     * The interceptor and authenticator are fetched on every get() together with the other inputs.
     * This factory does not attach them itself: it only hands them to the module method.
     */
    private final Provider<AccessTokenInterceptor> interceptorProvider;

    private final Provider<AccessTokenAuthenticator> authenticatorProvider;

    /**
     * All five references are stored as given, with no null check.
     */
    public UDCSyncModule_ProvideOkhttpClient$d3_activation_releaseFactory(
            UDCSyncModule module, Provider<Application> applicationProvider,
            Provider<OkHttpConnections> connectionsProvider,
            Provider<AccessTokenInterceptor> interceptorProvider,
            Provider<AccessTokenAuthenticator> authenticatorProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.connectionsProvider = connectionsProvider;
        this.interceptorProvider = interceptorProvider;
        this.authenticatorProvider = authenticatorProvider;
    }

    public static UDCSyncModule_ProvideOkhttpClient$d3_activation_releaseFactory create(
            UDCSyncModule module, Provider<Application> applicationProvider,
            Provider<OkHttpConnections> connectionsProvider,
            Provider<AccessTokenInterceptor> interceptorProvider,
            Provider<AccessTokenAuthenticator> authenticatorProvider) {
        return new UDCSyncModule_ProvideOkhttpClient$d3_activation_releaseFactory(module, applicationProvider, connectionsProvider, interceptorProvider, authenticatorProvider);
    }

    public static OkHttpClient provideOkhttpClient$d3_activation_release(UDCSyncModule instance,
                                                                         Application application, OkHttpConnections connections,
                                                                         AccessTokenInterceptor interceptor,
                                                                         AccessTokenAuthenticator authenticator) {
        // A null return from the module method becomes a NullPointerException here instead of
        // reaching the injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideOkhttpClient$d3_activation_release(application, connections, interceptor, authenticator));
    }

    @Override
    public OkHttpClient get() {
        // The providers are resolved in argument order: application, connections, interceptor,
        // then authenticator. A failure in any of them means the module method is never called.
        return provideOkhttpClient$d3_activation_release(module, applicationProvider.get(), connectionsProvider.get(), interceptorProvider.get(), authenticatorProvider.get());
    }
}
