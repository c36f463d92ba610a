/*
 * Builds SafeFamilySetUpViewModel objects from five dependencies: Application, AppStateManager,
 * FeatureManager, AuthOManager and SafeFamilyService. The providers are kept by the constructor or
 * create. get() resolves each one and passes the results to newInstance, which invokes the
 * constructor with them in the same order.
 */
package com.zenrivio.safe_family_ui.viewmodel;

import android.app.Application;

import com.android.mcafee.features.FeatureManager;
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
public final class SafeFamilySetUpViewModel_Factory implements Factory<SafeFamilySetUpViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  /**
   * Among these view-model factories, FeatureManager is supplied only to this one.
   */
  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<AuthOManager> authOManagerProvider;

  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  /**
   * Arguments must stay in step with create, get and newInstance; because each Provider is of a
   * different type, a mismatch shows up as a compile error.
   */
  public SafeFamilySetUpViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.authOManagerProvider = authOManagerProvider;
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  @Override
  public SafeFamilySetUpViewModel get() {
    // A new view model comes from every call; if featureManagerProvider.get() throws, the
    // AuthOManager and SafeFamilyService providers are never asked.
    return newInstance(applicationProvider.get(), appStateManagerProvider.get(), featureManagerProvider.get(), authOManagerProvider.get(), safeFamilyServiceProvider.get());
  }

  public static SafeFamilySetUpViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AuthOManager> authOManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new SafeFamilySetUpViewModel_Factory(applicationProvider, appStateManagerProvider, featureManagerProvider, authOManagerProvider, safeFamilyServiceProvider);
  }

  /**
   * Callers that already hold the five values can build the view model here without providers.
   */
  public static SafeFamilySetUpViewModel newInstance(Application application,
      AppStateManager appStateManager, FeatureManager featureManager, AuthOManager authOManager,
      SafeFamilyService safeFamilyService) {
    return new SafeFamilySetUpViewModel(application, appStateManager, featureManager, authOManager, safeFamilyService);
  }
}
