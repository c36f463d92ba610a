/*
 * Builds CoppaPrivacyViewModel objects from an Application and a UserInfoProvider: get() resolves
 * both providers and hands them to newInstance, which calls the constructor.
 */
package com.zenrivio.safe_family_ui.viewmodel;

import android.app.Application;

import com.android.mcafee.providers.UserInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoppaPrivacyViewModel_Factory implements Factory<CoppaPrivacyViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * A Provider of UserInfoProvider; its get() yields the object the view model receives.
   */
  private final Provider<UserInfoProvider> userInfoProviderProvider;

  public CoppaPrivacyViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserInfoProvider> userInfoProviderProvider) {
    this.applicationProvider = applicationProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
  }

  /**
   * A new view model results from every call, and both providers are asked again each time, the
   * Application first.
   */
  @Override
  public CoppaPrivacyViewModel get() {
    return newInstance(applicationProvider.get(), userInfoProviderProvider.get());
  }

  public static CoppaPrivacyViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserInfoProvider> userInfoProviderProvider) {
    return new CoppaPrivacyViewModel_Factory(applicationProvider, userInfoProviderProvider);
  }

  /**
   * Usable without Provider objects when both values are already at hand.
   */
  public static CoppaPrivacyViewModel newInstance(Application application,
      UserInfoProvider userInfoProvider) {
    return new CoppaPrivacyViewModel(application, userInfoProvider);
  }
}
