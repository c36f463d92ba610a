/*
 * Produces AccessTokenFactory objects for Dagger from six providers covering app state, the
 * AuthOManager, custom-claims management, the ledger, the Application and product settings. create
 * only stores the providers. get resolves each one and forwards the values to newInstance, which
 * calls the constructor in the same parameter order. The ScopeMetadata annotation records the
 * Singleton scope, yet this class holds no instance of its own, so each get call constructs a
 * fresh AccessTokenFactory.
 */
package com.zenrivio.oauth.tokenproviders;

import android.app.Application;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.oauth.auth0.AuthOManager;
import com.zenrivio.oauth.cloudservice.auth0customclaims.Auth0CustomClaimsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AccessTokenFactory_Factory implements Factory<AccessTokenFactory> {
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<AuthOManager> authOManagerProvider;

  private final Provider<Auth0CustomClaimsManager> auth0CustomClaimsManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  /**
   * Keeps the six providers as given, without calling them, so dependency lookup is deferred until
   * get runs.
   */
  public AccessTokenFactory_Factory(Provider<AppStateManager> appStateManagerProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<Auth0CustomClaimsManager> auth0CustomClaimsManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider, Provider<Application> applicationProvider,
      Provider<ProductSettings> productSettingsProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.authOManagerProvider = authOManagerProvider;
    this.auth0CustomClaimsManagerProvider = auth0CustomClaimsManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.applicationProvider = applicationProvider;
    this.productSettingsProvider = productSettingsProvider;
  }

  /**
   * All six providers are queried on every call, in argument order from app state through product
   * settings. If one throws, the later providers are not reached and nothing is constructed.
   */
  @Override
  public AccessTokenFactory get() {
    return newInstance(appStateManagerProvider.get(), authOManagerProvider.get(), auth0CustomClaimsManagerProvider.get(), ledgerManagerProvider.get(), applicationProvider.get(), productSettingsProvider.get());
  }

  public static AccessTokenFactory_Factory create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<Auth0CustomClaimsManager> auth0CustomClaimsManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider, Provider<Application> applicationProvider,
      Provider<ProductSettings> productSettingsProvider) {
    return new AccessTokenFactory_Factory(appStateManagerProvider, authOManagerProvider, auth0CustomClaimsManagerProvider, ledgerManagerProvider, applicationProvider, productSettingsProvider);
  }

  /**
   * Direct construction path used by get, also usable with already-built dependencies; arguments
   * go in this exact order.
   */
  public static AccessTokenFactory newInstance(AppStateManager appStateManager,
      AuthOManager authOManager, Auth0CustomClaimsManager auth0CustomClaimsManager,
      LedgerManager ledgerManager, Application application, ProductSettings productSettings) {
    return new AccessTokenFactory(appStateManager, authOManager, auth0CustomClaimsManager, ledgerManager, application, productSettings);
  }
}
