/*
 * Supplies SettingsViewModel instances built from the Application alone. get() resolves the
 * application provider on each call and passes it to newInstance, which calls the constructor.
 */
package com.android.mcafee.ui.dashboard.settings;

import android.app.Application;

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
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  public SettingsViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsViewModel get() {
    // No instance is kept, so each call returns a new view model.
    return newInstance(applicationProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Application> applicationProvider) {
    return new SettingsViewModel_Factory(applicationProvider);
  }

  // Usable on its own when an Application is already in hand.
  public static SettingsViewModel newInstance(Application application) {
    return new SettingsViewModel(application);
  }
}
