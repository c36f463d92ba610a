/*
 * Builds ErrorSupportViewModel instances from an Application, an AppStateManager and a
 * UserInfoProvider. The constructor and create store the three providers without resolving them.
 * get() asks each provider on every call and passes the results to newInstance, which calls the
 * view model constructor. newInstance can be called directly when the three objects are already in
 * hand.
 */
package com.android.mcafee.ui.error;

import android.app.Application;

import com.android.mcafee.providers.UserInfoProvider;
import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ErrorSupportViewModel_Factory implements Factory<ErrorSupportViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<UserInfoProvider> userInfoProviderProvider;

  public ErrorSupportViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<UserInfoProvider> userInfoProviderProvider) {
    this.applicationProvider = applicationProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
  }

  @Override
  public ErrorSupportViewModel get() {
    // Providers are asked left to right: application, then app state manager, then user info
    // provider; no view model is cached between calls.
    return newInstance(applicationProvider.get(), appStateManagerProvider.get(), userInfoProviderProvider.get());
  }

  public static ErrorSupportViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<UserInfoProvider> userInfoProviderProvider) {
    return new ErrorSupportViewModel_Factory(applicationProvider, appStateManagerProvider, userInfoProviderProvider);
  }

  public static ErrorSupportViewModel newInstance(Application application,
      AppStateManager appStateManager, UserInfoProvider userInfoProvider) {
    // The arguments go to the constructor in this exact order, so the parameter order here must
    // stay in step with the constructor.
    return new ErrorSupportViewModel(application, appStateManager, userInfoProvider);
  }
}
