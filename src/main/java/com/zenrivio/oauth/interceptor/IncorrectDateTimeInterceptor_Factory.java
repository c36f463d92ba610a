/*
 * Builds IncorrectDateTimeInterceptor objects for Dagger from an AppStateManager provider and a
 * GetCSPTokensProvider provider. The static create method stores both providers. get resolves them
 * and hands the results to newInstance, which calls the constructor directly. Nothing is cached
 * here.
 */
package com.zenrivio.oauth.interceptor;

import com.android.mcafee.plugincsp.security.GetCSPTokensProvider;
import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IncorrectDateTimeInterceptor_Factory implements Factory<IncorrectDateTimeInterceptor> {
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<GetCSPTokensProvider> cspTokensProvider;

  public IncorrectDateTimeInterceptor_Factory(Provider<AppStateManager> appStateManagerProvider,
      Provider<GetCSPTokensProvider> cspTokensProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.cspTokensProvider = cspTokensProvider;
  }

  /**
   * Each call builds a new interceptor. The providers are queried only here, at call time and left
   * to right, not when the factory is constructed.
   */
  @Override
  public IncorrectDateTimeInterceptor get() {
    return newInstance(appStateManagerProvider.get(), cspTokensProvider.get());
  }

  public static IncorrectDateTimeInterceptor_Factory create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<GetCSPTokensProvider> cspTokensProvider) {
    return new IncorrectDateTimeInterceptor_Factory(appStateManagerProvider, cspTokensProvider);
  }

  public static IncorrectDateTimeInterceptor newInstance(AppStateManager appStateManager,
      GetCSPTokensProvider cspTokensProvider) {
    return new IncorrectDateTimeInterceptor(appStateManager, cspTokensProvider);
  }
}
