/*
 * Dagger-generated injector that fills two fields of a GetCSPTokensAction after it is constructed.
 * create wraps the two providers, and injectMembers asks each provider for an instance at call
 * time and assigns it through the static per-field helpers. The token manager is assigned first,
 * then the app state manager.
 */
package com.zenrivio.csp.action;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.csp.services.CSPTokenManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetCSPTokensAction_MembersInjector implements MembersInjector<GetCSPTokensAction> {
  private final Provider<CSPTokenManager> cspManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public GetCSPTokensAction_MembersInjector(
      Provider<CSPTokenManager> cspManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.cspManagerProvider = cspManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<GetCSPTokensAction> create(
      Provider<CSPTokenManager> cspManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new GetCSPTokensAction_MembersInjector(cspManagerProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(GetCSPTokensAction instance) {
    // Values are fetched from the providers on every call, so whether the action gets a shared or
    // a new instance depends on each provider's binding.
    injectCspManager(instance, cspManagerProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
  }

  // Static, so a value can be assigned without an injector instance; the annotation names the
  // field it writes.
  @InjectedFieldSignature("com.zenrivio.csp.action.GetCSPTokensAction.cspManager")
  public static void injectCspManager(GetCSPTokensAction instance, CSPTokenManager cspManager) {
    instance.cspManager = cspManager;
  }

  @InjectedFieldSignature("com.zenrivio.csp.action.GetCSPTokensAction.appStateManager")
  public static void injectAppStateManager(
      GetCSPTokensAction instance, AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }
}
