/*
 * Creates OTPServiceViewModel objects from an Application, an AppStateManager, an AuthOManager and
 * a SafeFamilyService. create and the constructor store the four providers, get() resolves them,
 * and newInstance calls the view-model constructor with them.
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
public final class OTPServiceViewModel_Factory implements Factory<OTPServiceViewModel> {
  /**
   * Fields follow the constructor order, in which AppStateManager comes before AuthOManager;
   * CheckInvitationViewModel_Factory takes the same two in the opposite order, so the two
   * factories' argument lists are not interchangeable.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<AuthOManager> authOManagerProvider;

  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  public OTPServiceViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.authOManagerProvider = authOManagerProvider;
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  /**
   * Each call asks all four providers again and returns a new view model; a provider that throws
   * ends the call with nothing built.
   */
  @Override
  public OTPServiceViewModel get() {
    return newInstance(applicationProvider.get(), appStateManagerProvider.get(), authOManagerProvider.get(), safeFamilyServiceProvider.get());
  }

  public static OTPServiceViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new OTPServiceViewModel_Factory(applicationProvider, appStateManagerProvider, authOManagerProvider, safeFamilyServiceProvider);
  }

  /**
   * Static and free of providers, for callers that already hold the four values.
   */
  public static OTPServiceViewModel newInstance(Application application,
      AppStateManager appStateManager, AuthOManager authOManager,
      SafeFamilyService safeFamilyService) {
    return new OTPServiceViewModel(application, appStateManager, authOManager, safeFamilyService);
  }
}
