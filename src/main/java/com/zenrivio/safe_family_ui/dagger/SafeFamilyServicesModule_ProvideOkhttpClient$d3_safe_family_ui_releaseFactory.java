/*
 * Builds an OkHttpClient from four inputs: an OkHttpConnections, an access-token interceptor, an
 * access-token authenticator and the Android Application. get() draws one value from each provider
 * in that order and forwards them to the module's provideOkhttpClient$d3_safe_family_ui_release,
 * which does the construction. The binding is unscoped, so each get() runs the module method
 * again; whether clients are shared is left to the module or the component. A null return is
 * rejected with a NullPointerException.
 */
package com.zenrivio.safe_family_ui.dagger;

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
public final class SafeFamilyServicesModule_ProvideOkhttpClient$d3_safe_family_ui_releaseFactory implements Factory<OkHttpClient> {
  private final SafeFamilyServicesModule module;

  private final Provider<OkHttpConnections> connectionsProvider;

  private final Provider<AccessTokenInterceptor> interceptorProvider;

  private final Provider<AccessTokenAuthenticator> authenticatorProvider;

  /**
   * The Application is the one input this factory takes beyond those of the
   * ChildDeleteAccountModule client factory. It is passed to the module untouched.
   */
  private final Provider<Application> applicationProvider;

  public SafeFamilyServicesModule_ProvideOkhttpClient$d3_safe_family_ui_releaseFactory(
      SafeFamilyServicesModule module, Provider<OkHttpConnections> connectionsProvider,
      Provider<AccessTokenInterceptor> interceptorProvider,
      Provider<AccessTokenAuthenticator> authenticatorProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.connectionsProvider = connectionsProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * All four providers are queried before the module runs, so an exception from any one of them
   * means no client is built.
   */
  @Override
  public OkHttpClient get() {
    return provideOkhttpClient$d3_safe_family_ui_release(module, connectionsProvider.get(), interceptorProvider.get(), authenticatorProvider.get(), applicationProvider.get());
  }

  public static SafeFamilyServicesModule_ProvideOkhttpClient$d3_safe_family_ui_releaseFactory create(
      SafeFamilyServicesModule module, Provider<OkHttpConnections> connectionsProvider,
      Provider<AccessTokenInterceptor> interceptorProvider,
      Provider<AccessTokenAuthenticator> authenticatorProvider,
      Provider<Application> applicationProvider) {
    return new SafeFamilyServicesModule_ProvideOkhttpClient$d3_safe_family_ui_releaseFactory(module, connectionsProvider, interceptorProvider, authenticatorProvider, applicationProvider);
  }

  /**
   * Static so the component can skip the factory object when it already holds the inputs. Argument
   * order must match the module method's signature.
   */
  public static OkHttpClient provideOkhttpClient$d3_safe_family_ui_release(
      SafeFamilyServicesModule instance, OkHttpConnections connections,
      AccessTokenInterceptor interceptor, AccessTokenAuthenticator authenticator,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkhttpClient$d3_safe_family_ui_release(connections, interceptor, authenticator, application));
  }
}
