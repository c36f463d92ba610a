/*
 * Creates ServicesViewModel instances from an Application and a FeatureManager. get() resolves
 * both providers on each call and passes them to newInstance, which just calls the view model's
 * constructor. newInstance can also be used directly when both arguments are already available.
 */
package com.android.mcafee.ui.dashboard.services;

import android.app.Application;

import com.android.mcafee.features.FeatureManager;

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
public final class ServicesViewModel_Factory implements Factory<ServicesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public ServicesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public ServicesViewModel get() {
    // Nothing is cached here, so every get() call builds a separate ServicesViewModel from fresh
    // provider lookups.
    return newInstance(applicationProvider.get(), featureManagerProvider.get());
  }

  public static ServicesViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new ServicesViewModel_Factory(applicationProvider, featureManagerProvider);
  }

  public static ServicesViewModel newInstance(Application application,
      FeatureManager featureManager) {
    // Arguments go to the constructor in the same order, application first, then the feature
    // manager.
    return new ServicesViewModel(application, featureManager);
  }
}
