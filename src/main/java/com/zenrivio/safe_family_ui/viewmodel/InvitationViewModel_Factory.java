/*
 * Supplies InvitationViewModel objects that need five dependencies: Application, AuthOManager,
 * ProductSettings, AppStateManager and SafeFamilyService. The constructor and create store one
 * Provider for each. get() resolves them all and newInstance forwards the values to the view
 * model's constructor in that same order. Nothing is cached, so each get() yields a new view
 * model.
 */
package com.zenrivio.safe_family_ui.viewmodel;

import android.app.Application;

import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.oauth.auth0.AuthOManager;
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InvitationViewModel_Factory implements Factory<InvitationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AuthOManager> authOManagerProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  /**
   * All five Provider types differ, so the compiler rejects a call that passes them out of order;
   * when adding a dependency, keep this order, create's and newInstance's the same.
   */
  public InvitationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.authOManagerProvider = authOManagerProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  @Override
  public InvitationViewModel get() {
    // Resolution runs left to right; a failure in productSettingsProvider.get(), for example,
    // stops the call before AppStateManager and SafeFamilyService are requested.
    return newInstance(applicationProvider.get(), authOManagerProvider.get(), productSettingsProvider.get(), appStateManagerProvider.get(), safeFamilyServiceProvider.get());
  }

  public static InvitationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new InvitationViewModel_Factory(applicationProvider, authOManagerProvider, productSettingsProvider, appStateManagerProvider, safeFamilyServiceProvider);
  }

  /**
   * Lets a caller with resolved values build the view model without any Provider.
   */
  public static InvitationViewModel newInstance(Application application, AuthOManager authOManager,
      ProductSettings productSettings, AppStateManager appStateManager,
      SafeFamilyService safeFamilyService) {
    return new InvitationViewModel(application, authOManager, productSettings, appStateManager, safeFamilyService);
  }
}
