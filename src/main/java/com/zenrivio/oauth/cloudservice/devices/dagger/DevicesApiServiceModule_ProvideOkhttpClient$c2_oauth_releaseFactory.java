/*
 * Dagger factory for the OkHttpClient that DevicesApiServiceModule builds from shared connections,
 * an access-token interceptor, an access-token authenticator and the application. get() resolves
 * the four providers and delegates to the static method of the same name, which forwards to the
 * module and rejects null. The Named qualifier marks this client as a distinct binding from other
 * OkHttpClient bindings in the graph.
 */
package com.zenrivio.oauth.cloudservice.devices.dagger;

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

/**
 * The empty scope means this factory adds no caching: each get() asks the module to build a
 * client.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DevicesApiServiceModule_ProvideOkhttpClient$c2_oauth_releaseFactory implements Factory<OkHttpClient> {
  private final DevicesApiServiceModule module;

  private final Provider<OkHttpConnections> connectionsProvider;

  private final Provider<AccessTokenInterceptor> interceptorProvider;

  private final Provider<AccessTokenAuthenticator> authenticatorProvider;

  private final Provider<Application> applicationProvider;

  public DevicesApiServiceModule_ProvideOkhttpClient$c2_oauth_releaseFactory(
      DevicesApiServiceModule module, Provider<OkHttpConnections> connectionsProvider,
      Provider<AccessTokenInterceptor> interceptorProvider,
      Provider<AccessTokenAuthenticator> authenticatorProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.connectionsProvider = connectionsProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor and authenticator providers are resolved on every call, before the module is
    // invoked.
    return provideOkhttpClient$c2_oauth_release(module, connectionsProvider.get(), interceptorProvider.get(), authenticatorProvider.get(), applicationProvider.get());
  }

  public static DevicesApiServiceModule_ProvideOkhttpClient$c2_oauth_releaseFactory create(
      DevicesApiServiceModule module, Provider<OkHttpConnections> connectionsProvider,
      Provider<AccessTokenInterceptor> interceptorProvider,
      Provider<AccessTokenAuthenticator> authenticatorProvider,
      Provider<Application> applicationProvider) {
    return new DevicesApiServiceModule_ProvideOkhttpClient$c2_oauth_releaseFactory(module, connectionsProvider, interceptorProvider, authenticatorProvider, applicationProvider);
  }

  /**
   * Usable without a factory instance, for example when generated component code already holds the
   * dependencies.
   */
  public static OkHttpClient provideOkhttpClient$c2_oauth_release(DevicesApiServiceModule instance,
      OkHttpConnections connections, AccessTokenInterceptor interceptor,
      AccessTokenAuthenticator authenticator, Application application) {
    // A null client from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkhttpClient$c2_oauth_release(connections, interceptor, authenticator, application));
  }
}
