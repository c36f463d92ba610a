/*
 * Assembles an OkHttpClient by handing the module three collaborators: an OkHttpConnections, an
 * access-token interceptor and an access-token authenticator. Each is drawn from its own provider
 * at the moment get() runs. The module method does the building; this class only gathers the
 * arguments and rejects a null result. The empty scope metadata marks the binding as unscoped, so
 * every get() calls the module method again.
 */
package com.zenrivio.safe_family_ui.dagger;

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
public final class ChildDeleteAccountModule_ProvideOkhttpClient$d3_safe_family_ui_releaseFactory implements Factory<OkHttpClient> {
  private final ChildDeleteAccountModule module;

  private final Provider<OkHttpConnections> connectionsProvider;

  private final Provider<AccessTokenInterceptor> interceptorProvider;

  private final Provider<AccessTokenAuthenticator> authenticatorProvider;

  public ChildDeleteAccountModule_ProvideOkhttpClient$d3_safe_family_ui_releaseFactory(
      ChildDeleteAccountModule module, Provider<OkHttpConnections> connectionsProvider,
      Provider<AccessTokenInterceptor> interceptorProvider,
      Provider<AccessTokenAuthenticator> authenticatorProvider) {
    this.module = module;
    this.connectionsProvider = connectionsProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  /**
   * Providers are read in argument order: connections, interceptor, then authenticator. An
   * exception from any of them stops the call before the module is reached.
   */
  @Override
  public OkHttpClient get() {
    return provideOkhttpClient$d3_safe_family_ui_release(module, connectionsProvider.get(), interceptorProvider.get(), authenticatorProvider.get());
  }

  public static ChildDeleteAccountModule_ProvideOkhttpClient$d3_safe_family_ui_releaseFactory create(
      ChildDeleteAccountModule module, Provider<OkHttpConnections> connectionsProvider,
      Provider<AccessTokenInterceptor> interceptorProvider,
      Provider<AccessTokenAuthenticator> authenticatorProvider) {
    return new ChildDeleteAccountModule_ProvideOkhttpClient$d3_safe_family_ui_releaseFactory(module, connectionsProvider, interceptorProvider, authenticatorProvider);
  }

  /**
   * Static so the component can call the module directly when it already holds the three
   * arguments. A null client from the module raises a NullPointerException here instead of
   * reaching consumers.
   */
  public static OkHttpClient provideOkhttpClient$d3_safe_family_ui_release(
      ChildDeleteAccountModule instance, OkHttpConnections connections,
      AccessTokenInterceptor interceptor, AccessTokenAuthenticator authenticator) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkhttpClient$d3_safe_family_ui_release(connections, interceptor, authenticator));
  }
}
