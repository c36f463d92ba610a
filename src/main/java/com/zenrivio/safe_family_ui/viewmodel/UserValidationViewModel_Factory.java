/*
 * Builds UserValidationViewModel instances for Dagger from four providers. The factory keeps the
 * providers, and each get() pulls one value from every provider and passes them to the view
 * model's constructor through newInstance(). create() and the public constructor do the same
 * wiring. newInstance() lets a caller that already holds the four values build a view model
 * directly, without providers.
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
public final class UserValidationViewModel_Factory implements Factory<UserValidationViewModel> {
  /**
   * Providers are held, not their values, so nothing is resolved until get() runs; the other three
   * fields follow the same rule.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AuthOManager> authOManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  public UserValidationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.authOManagerProvider = authOManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  @Override
  public UserValidationViewModel get() {
    // Each call asks all four providers again, in argument order; whether the same objects come
    // back depends on how the providers are bound.
    return newInstance(applicationProvider.get(), authOManagerProvider.get(), appStateManagerProvider.get(), safeFamilyServiceProvider.get());
  }

  public static UserValidationViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<AuthOManager> authOManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new UserValidationViewModel_Factory(applicationProvider, authOManagerProvider, appStateManagerProvider, safeFamilyServiceProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order, with no null checks here.
   */
  public static UserValidationViewModel newInstance(Application application,
      AuthOManager authOManager, AppStateManager appStateManager,
      SafeFamilyService safeFamilyService) {
    return new UserValidationViewModel(application, authOManager, appStateManager, safeFamilyService);
  }
}
