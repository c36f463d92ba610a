/*
 * Supplies RefreshTokenInterceptor instances to Dagger from three providers: an
 * AccessTokenProvider, an AppStateManager and a GetCSPTokensProvider. create stores the providers
 * without calling them. get then resolves all three and passes them to newInstance, which runs the
 * constructor directly. No instance is kept, so every get yields a separate interceptor.
 */
package com.zenrivio.oauth.interceptor;

import com.android.mcafee.plugincsp.security.GetCSPTokensProvider;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.oauth.tokenproviders.AccessTokenProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RefreshTokenInterceptor_Factory implements Factory<RefreshTokenInterceptor> {
  private final Provider<AccessTokenProvider> accessTokenProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<GetCSPTokensProvider> cspTokensProvider;

  public RefreshTokenInterceptor_Factory(Provider<AccessTokenProvider> accessTokenProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<GetCSPTokensProvider> cspTokensProvider) {
    this.accessTokenProvider = accessTokenProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.cspTokensProvider = cspTokensProvider;
  }

  /**
   * Providers are resolved left to right at call time. If one throws, the later ones are never
   * asked and no interceptor is built.
   */
  @Override
  public RefreshTokenInterceptor get() {
    return newInstance(accessTokenProvider.get(), appStateManagerProvider.get(), cspTokensProvider.get());
  }

  public static RefreshTokenInterceptor_Factory create(
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<GetCSPTokensProvider> cspTokensProvider) {
    return new RefreshTokenInterceptor_Factory(accessTokenProvider, appStateManagerProvider, cspTokensProvider);
  }

  /**
   * Lets callers build the interceptor from ready objects, bypassing the providers.
   */
  public static RefreshTokenInterceptor newInstance(AccessTokenProvider accessTokenProvider,
      AppStateManager appStateManager, GetCSPTokensProvider cspTokensProvider) {
    return new RefreshTokenInterceptor(accessTokenProvider, appStateManager, cspTokensProvider);
  }
}
