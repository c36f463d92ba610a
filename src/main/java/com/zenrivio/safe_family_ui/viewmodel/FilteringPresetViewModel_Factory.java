/*
 * Creates FilteringPresetViewModel objects from an Application and a SafeFamilyService. get()
 * resolves both providers in order and newInstance passes them to the constructor; create only
 * wraps the two providers in a new factory.
 */
package com.zenrivio.safe_family_ui.viewmodel;

import android.app.Application;

import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FilteringPresetViewModel_Factory implements Factory<FilteringPresetViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Read only inside get(), so the service is fetched once per view model built, not once for the
   * factory.
   */
  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  public FilteringPresetViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  /**
   * No state is kept between calls, so two calls give two distinct view models.
   */
  @Override
  public FilteringPresetViewModel get() {
    return newInstance(applicationProvider.get(), safeFamilyServiceProvider.get());
  }

  public static FilteringPresetViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new FilteringPresetViewModel_Factory(applicationProvider, safeFamilyServiceProvider);
  }

  public static FilteringPresetViewModel newInstance(Application application,
      SafeFamilyService safeFamilyService) {
    return new FilteringPresetViewModel(application, safeFamilyService);
  }
}
