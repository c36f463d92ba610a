/*
 * Produces ChildPermissionSlipViewModel objects from three providers: Application, AppStateManager
 * and SafeFamilyService. create or the constructor stores them, get() resolves each one, and
 * newInstance calls the view-model constructor with the values in that order.
 */
package com.zenrivio.safe_family_ui.viewmodel;

import android.app.Application;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChildPermissionSlipViewModel_Factory implements Factory<ChildPermissionSlipViewModel> {
  /**
   * Held as a Provider rather than an Application, so the value is read only when get() runs, not
   * when the factory is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  public ChildPermissionSlipViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  /**
   * Returns a new view model on every call; this class keeps no reference to earlier results, and
   * it makes no null check on what the providers return.
   */
  @Override
  public ChildPermissionSlipViewModel get() {
    return newInstance(applicationProvider.get(), appStateManagerProvider.get(), safeFamilyServiceProvider.get());
  }

  public static ChildPermissionSlipViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new ChildPermissionSlipViewModel_Factory(applicationProvider, appStateManagerProvider, safeFamilyServiceProvider);
  }

  public static ChildPermissionSlipViewModel newInstance(Application application,
      AppStateManager appStateManager, SafeFamilyService safeFamilyService) {
    return new ChildPermissionSlipViewModel(application, appStateManager, safeFamilyService);
  }
}
