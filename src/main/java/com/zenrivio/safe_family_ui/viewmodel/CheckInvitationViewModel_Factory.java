/*
 * Supplies CheckInvitationViewModel objects built from an Application, an AuthOManager, an
 * AppStateManager and a SafeFamilyService. The four providers are stored by the constructor or
 * create, get() resolves them in that order, and newInstance passes the values to the view model's
 * constructor. get() builds a fresh view model on each call, and this class keeps no reference to
 * it.
 */
package com.zenrivio.safe_family_ui.viewmodel;

import android.app.Application;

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
public final class CheckInvitationViewModel_Factory implements Factory<CheckInvitationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AuthOManager> authOManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  public CheckInvitationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.authOManagerProvider = authOManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  @Override
  public CheckInvitationViewModel get() {
    // Providers are resolved left to right; if authOManagerProvider.get() throws, the
    // AppStateManager and SafeFamilyService providers are not asked and no view model is made.
    return newInstance(applicationProvider.get(), authOManagerProvider.get(), appStateManagerProvider.get(), safeFamilyServiceProvider.get());
  }

  public static CheckInvitationViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<AuthOManager> authOManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new CheckInvitationViewModel_Factory(applicationProvider, authOManagerProvider, appStateManagerProvider, safeFamilyServiceProvider);
  }

  /**
   * Static, so callers holding ready values can build the view model without any Provider; the
   * argument order matches the constructor call below.
   */
  public static CheckInvitationViewModel newInstance(Application application,
      AuthOManager authOManager, AppStateManager appStateManager,
      SafeFamilyService safeFamilyService) {
    return new CheckInvitationViewModel(application, authOManager, appStateManager, safeFamilyService);
  }
}
