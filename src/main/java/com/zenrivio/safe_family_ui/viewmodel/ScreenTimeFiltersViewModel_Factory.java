/*
 * Makes ScreenTimeFiltersViewModel objects from an Application and an AppStateManager: get()
 * resolves both stored providers and newInstance passes them to the constructor.
 */
package com.zenrivio.safe_family_ui.viewmodel;

import android.app.Application;

import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScreenTimeFiltersViewModel_Factory implements Factory<ScreenTimeFiltersViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Apart from CoppaPrivacyViewModel_Factory, this is the only view-model factory here with no
   * SafeFamilyService; the view model gets only the application and the state manager.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  public ScreenTimeFiltersViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  /**
   * Nothing is cached, so each call returns a distinct view model built from fresh get() results.
   */
  @Override
  public ScreenTimeFiltersViewModel get() {
    return newInstance(applicationProvider.get(), appStateManagerProvider.get());
  }

  public static ScreenTimeFiltersViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ScreenTimeFiltersViewModel_Factory(applicationProvider, appStateManagerProvider);
  }

  public static ScreenTimeFiltersViewModel newInstance(Application application,
      AppStateManager appStateManager) {
    return new ScreenTimeFiltersViewModel(application, appStateManager);
  }
}
