/*
 * Dagger factory that builds a new CSPTokenManager from a GetCSPTokensProvider on every get(),
 * caching nothing itself. create() wraps a provider for use by the component, while newInstance()
 * constructs directly from an already resolved provider.
 */
package com.zenrivio.csp.services;

import com.android.mcafee.plugincsp.security.GetCSPTokensProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CSPTokenManager_Factory implements Factory<CSPTokenManager> {
  private final Provider<GetCSPTokensProvider> tokensProvider;

  public CSPTokenManager_Factory(Provider<GetCSPTokensProvider> tokensProvider) {
    this.tokensProvider = tokensProvider;
  }

  @Override
  public CSPTokenManager get() {
    // The provider is resolved on every call, so whether the token provider is shared depends on
    // the provider passed to create().
    return newInstance(tokensProvider.get());
  }

  public static CSPTokenManager_Factory create(Provider<GetCSPTokensProvider> tokensProvider) {
    return new CSPTokenManager_Factory(tokensProvider);
  }

  public static CSPTokenManager newInstance(GetCSPTokensProvider tokensProvider) {
    return new CSPTokenManager(tokensProvider);
  }
}
